/*
 * Requests focus for the web view on each touch, returning false so the web view still handles the
 * event.
 */
package com.torbevio.video.ui.play;

import android.view.MotionEvent;
import android.view.View;

final class WebviewFocusTouchListener
	implements
		View.OnTouchListener
{

	final WebviewUi	ui;

	WebviewFocusTouchListener(WebviewUi ui)
	{
		this.ui = ui;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		ui.webView.requestFocus();
		return false;
	}
}
