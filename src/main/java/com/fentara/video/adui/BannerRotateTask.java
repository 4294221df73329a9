/*
 * Timer task that posts message 1002 so the banner's handler rotates to the next ad on its own
 * thread.
 */
package com.fentara.video.adui;

import java.util.TimerTask;

class BannerRotateTask extends TimerTask {
	
	final FloatBanner banner;
	
	BannerRotateTask(FloatBanner banner){
		this.banner = banner;
	}

	@Override
	public void run() {
		
		banner.handler.sendEmptyMessage(1002);
	}
	
}
