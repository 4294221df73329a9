package com.torbevio.video.ui.main;

final class BannerSwitchTask implements Runnable {
	
	final MainUiActivity activity;
	
	BannerSwitchTask(MainUiActivity activity){
		this.activity = activity;
	}

	public final void run() {
		// Sends the current page as arg1 of MSG_SWITCH_PAGE, then advances it, wrapping after the last
		// banner: 0, 1, 2, 0 for three banners.
		synchronized (activity.bannerPager) {
			activity.pendingMessage = activity.mHandler.obtainMessage();
			activity.pendingMessage.what = activity.MSG_SWITCH_PAGE;
			activity.pendingMessage.arg1 = activity.currentPage;
			
			activity.mHandler.sendMessage(activity.pendingMessage);
	
			activity.currentPage++;
			if (activity.currentPage == activity.bannerList.size()) {
				activity.currentPage = 0;
			}
		}
	}

}
