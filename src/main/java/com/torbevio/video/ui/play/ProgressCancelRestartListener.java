/*
 * Handles a cancelled progress dialog by calling pause, then resume, then finishing the player
 * activity, in that fixed order.
 */
package com.torbevio.video.ui.play;

import com.torbevio.video.ui.widget.ProgressDialog.ProgressDialogCancleLinster;

final class ProgressCancelRestartListener implements
		ProgressDialogCancleLinster {
	final VideoViewBuffer buffer;

	ProgressCancelRestartListener(VideoViewBuffer buffer) {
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
