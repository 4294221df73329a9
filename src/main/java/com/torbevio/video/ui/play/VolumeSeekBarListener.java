/*
 * Sets the music stream volume to the seek bar's progress, then reads the volume back and sets the
 * bar to it, so the bar shows the level actually applied.
 */
package com.torbevio.video.ui.play;

import android.media.AudioManager;
import android.widget.SeekBar;

//音量 seekbar 监听
final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoViewBuffer buffer;

	VolumeSeekBarListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		buffer.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
				progress, 0);
		int volume = buffer.audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		buffer.soundSeekBar.setProgress(volume);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
