/*
 * Opens the video detail screen for the banner at a fixed position by looking up that banner's vid
 * in the activity's bannerList.
 */
package com.torbevio.video.ui.main;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {

	final int position;
	
	final BannerPagerAdapter adapter;
	
	BannerClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		// The lookup happens at click time, so it uses whatever bannerList holds at that index
		// then.
		VideoDetailUi.start(adapter.activity,adapter.activity.bannerList.get(position).getVid());
	}

}
