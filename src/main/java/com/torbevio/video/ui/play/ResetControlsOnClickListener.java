/*
 * On click, closes the light panel, the sound panel and the pause overlay, then calls start on the
 * video view so playback continues.
 */
package com.torbevio.video.ui.play;

import android.view.View;

final class ResetControlsOnClickListener implements View.OnClickListener {
	final VideoViewBuffer buffer;

	ResetControlsOnClickListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onClick(View v) {
		VideoViewBuffer.lightLayout.setVisibility(View.GONE);
		VideoViewBuffer.soundLayout.setVisibility(View.GONE);
		buffer.onPauseLayout.setVisibility(View.GONE);
		buffer.videoView.start();
	}
}
