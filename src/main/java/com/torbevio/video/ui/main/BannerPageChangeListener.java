/*
 * Listens to page changes on the banner pager but only acts while a page is scrolling. On releases
 * whose version string contains "2.3", it asks the pager's parent not to intercept the touch.
 */
package com.torbevio.video.ui.main;

import android.os.Build;
import android.support.v4.view.ViewPager.OnPageChangeListener;

final class BannerPageChangeListener implements OnPageChangeListener {

	final MainUiActivity activity;
	
	BannerPageChangeListener(MainUiActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int arg0) {

	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {

		// lastIndexOf >= 0 is a substring test, so any release string containing "2.3" anywhere
		// matches.
		if (Build.VERSION.RELEASE.lastIndexOf("2.3") >= 0) {
			// 2.3系统上禁止viewpage滑动时事件被父控件拦截
			activity.bannerPager.getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	public final void onPageSelected(int arg0) {

	}
}
