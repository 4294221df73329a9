/*
 * Hides the light panel whenever the video surface reports a click, ignoring the clicked flag, so
 * tapping the video closes that panel.
 */
package com.torbevio.video.ui.play;

import android.view.View;

import io.vov.vitamio.widget.VideoView.OnVideoViewClickListener;

final class HideControlsOnVideoClickListener implements OnVideoViewClickListener {
	final VideoViewBuffer buffer;

	HideControlsOnVideoClickListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onVideoViewClick(boolean clicked) {
		VideoViewBuffer.lightLayout.setVisibility(View.GONE);
	}
}
