/*
 * Gives the owner's web view focus on every touch and returns false, so the view still receives
 * and handles the touch itself.
 */
package com.torbevio.video.ui.play;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
    FocusTouchListener(PlayVideoWebviewUi outer) {
		owner = outer;
	}

    final PlayVideoWebviewUi owner;

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		owner.webView.requestFocus();
		return false;
	}

}
