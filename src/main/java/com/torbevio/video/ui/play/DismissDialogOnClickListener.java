/*
 * On click, dismisses the shared video source popup, but only while its content view is visible.
 * Both are static fields of the player.
 */
package com.torbevio.video.ui.play;

import android.view.View;

//关闭对话框
final class DismissDialogOnClickListener implements
		android.view.View.OnClickListener {
	final VideoViewBuffer buffer;

	DismissDialogOnClickListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onClick(View v) {
		if (VideoViewBuffer.videoSourceView.getVisibility() == View.VISIBLE) {
			VideoViewBuffer.videoSourceWidget.dismiss();
		}
	}
}
