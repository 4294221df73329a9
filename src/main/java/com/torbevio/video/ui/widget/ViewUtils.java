package com.torbevio.video.ui.widget;

import android.view.View;

final class ViewUtils {

	/**
	 * Sets the view GONE or VISIBLE and returns it.
	 */
	static View setGone(View view, boolean gone) {
		view.setVisibility(gone ? View.GONE : View.VISIBLE);
		return view;
	}
}
