/*
 * On click, dismisses the shared source list popup only when its content view is currently
 * visible; both are static fields of the player.
 */
package com.torbevio.video.ui.play;

import android.view.View;

final class DismissListPopupOnClickListener implements
		View.OnClickListener {
	final VideoViewBuffer buffer;

	DismissListPopupOnClickListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onClick(View v) {
		if (VideoViewBuffer.sourceView.getVisibility() == View.VISIBLE) {
			// 关闭视频列表
			VideoViewBuffer.sourceWidget.dismiss();
		}
	}
}
