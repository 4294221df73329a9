/*
 * Pages through the activity's prebuilt bannerImages, one ImageView per page, loading each with
 * its banner's icon and making it open that banner's detail screen on click. The page count comes
 * from bannerImages, while icons and click targets come from bannerList at the same index. Both
 * must stay aligned, and bannerList must be at least as long.
 */
package com.torbevio.video.ui.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbevio.video.helper.ImageDisplayHelper;

public final class BannerPagerAdapter extends PagerAdapter {

	final MainUiActivity activity;
	
	public BannerPagerAdapter(MainUiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return activity.bannerImages.length;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// 给ImageView设置资源，并添加到容器
		ImageView v = activity.bannerImages[position];
		// A fresh listener is attached every time a page is built, capturing this page's index.
		v.setOnClickListener(new BannerClickListener(this, position));
		ImageDisplayHelper.displayImage(activity.bannerList.get(position)
				.getIcon(), v, 0);
		container.addView(v, 0);
		// The page object is the view itself, which is what lets isViewFromObject match by
		// identity and destroyItem remove it directly.
		return v;
	}

	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
