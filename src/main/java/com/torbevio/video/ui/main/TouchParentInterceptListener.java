/*
 * Touch listener that asks the touched view's parent not to intercept the gesture, so the view
 * keeps receiving it.
 */
package com.torbevio.video.ui.main;

import android.view.MotionEvent;
import android.view.View;

final class TouchParentInterceptListener implements View.OnTouchListener {

	final MainUiActivity activity;
	
	TouchParentInterceptListener(MainUiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		//请求父控件不要拦截触摸事件
		v.getParent().requestDisallowInterceptTouchEvent(true);
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
	
	
}
