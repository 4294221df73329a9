/*
 * Holds one report's values so AdReporter's executor can run the upload later on its worker
 * thread.
 */
package com.fentara.video.adfetch;

class ReportTask implements Runnable {
	
	final AdReporter reporter;
	final String adId;
	final String type;
	final String time;
	
	ReportTask(AdReporter reporter, String adId, String type, String time){
		this.reporter = reporter;
		this.adId = adId;
		this.type = type;
		this.time = time;
	}

	@Override
	public void run() {
		reporter.upload(adId, type, time);
	}

}
