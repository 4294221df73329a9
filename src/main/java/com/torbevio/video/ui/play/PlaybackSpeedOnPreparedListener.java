/*
 * Once the player has prepared a stream, resets its playback speed to 1.0, so each newly prepared
 * source starts at normal speed.
 */
package com.torbevio.video.ui.play;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;

final class PlaybackSpeedOnPreparedListener implements OnPreparedListener {
	final VideoViewBuffer buffer;

	PlaybackSpeedOnPreparedListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		// set play speed
		mp.setPlaybackSpeed(1.0f);
	}
}
