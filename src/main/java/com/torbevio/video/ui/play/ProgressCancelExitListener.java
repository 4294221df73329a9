/*
 * When the progress dialog reports a cancel, runs the player's pause and resume callbacks in that
 * order and then finishes the activity.
 */
package com.torbevio.video.ui.play;

import com.torbevio.video.ui.widget.ProgressDialog.ProgressDialogCancleLinster;

final class ProgressCancelExitListener implements
		ProgressDialogCancleLinster {
	final VideoViewBuffer buffer;

	ProgressCancelExitListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void cancleSuccess() {
		// 暂停
		buffer.onPause();
		// 重启动
		buffer.onResume();
		// 结束当前Activity
		buffer.finish();
	}
}
