/*
 * Re-posts itself on the activity's mHandler every 1000 ms, so once posted it repeats until
 * removed from that handler.
 */
package com.torbevio.video.ui.main;

final class BannerAutoScrollRunnable implements Runnable {

	final MainUiActivity activity;
	
	BannerAutoScrollRunnable(MainUiActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.mHandler.postDelayed(this, 1000);
	}

}
