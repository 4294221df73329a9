/*
 * Pages through the views held in GuideViewUi.guideViews, adding each to the ViewPager when it is
 * needed and removing it by position when it is destroyed. Each page object is the view itself, so
 * isViewFromObject compares by identity. No state is saved or restored, and the update start and
 * finish hooks do nothing.
 */
package com.torbevio.video.ui.main;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 指引界面ViewPage的适配器类。
 */
final class GuideViewPagerAdapter extends PagerAdapter {

	/**整个Activity的引用*/
	final GuideViewUi guideUi;

	/**
	 * 构造方法。
	 * @param ui GuideViewUi 对象
	 */
	GuideViewPagerAdapter(GuideViewUi ui) {
		this.guideUi = ui;
	}

	/**
	 * Removes the view at the same index in guideViews rather than the passed object, so that list
	 * must not change while pages are shown.
	 */
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(guideUi.guideViews.get(position));
	}

	@Override
	public final void finishUpdate(View container) {

	}

	@Override
	public final int getCount() {
		return guideUi.guideViews.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		// The base class reports every item as unchanged, so notifyDataSetChanged does not rebuild
		// pages that already exist.
		return super.getItemPosition(object);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(guideUi.guideViews.get(position));
		return guideUi.guideViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public final Parcelable saveState() {
		// Returning null means the pager saves no adapter state.
		return null;
	}

	@Override
	public final void startUpdate(View arg0) {

	}

}
