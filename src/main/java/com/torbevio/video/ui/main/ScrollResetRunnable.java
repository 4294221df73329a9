/*
 * Scrolls the activity's mainScrollView back to its top-left corner, (0, 0), when run.
 */
package com.torbevio.video.ui.main;

final class ScrollResetRunnable implements Runnable {

	final MainUiActivity activity;
	
	ScrollResetRunnable(MainUiActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		activity.mainScrollView.scrollTo(0, 0);
	}

}
