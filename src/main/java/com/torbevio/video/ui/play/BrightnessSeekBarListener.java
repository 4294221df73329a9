/*
 * Writes the seek bar value into the system screen brightness setting, reads it back, and applies
 * it to the player window.
 */
package com.torbevio.video.ui.play;

import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;

//亮度 seekbar 监听
final class BrightnessSeekBarListener implements
		SeekBar.OnSeekBarChangeListener {
	final VideoViewBuffer buffer;

	BrightnessSeekBarListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar,
			int progress, boolean fromUser) {
		Settings.System.putInt(buffer.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, progress);
		int brightness = Settings.System.getInt(
				buffer.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, -1);

		WindowManager.LayoutParams winParms = buffer.getWindow()
				.getAttributes();

		// The setting is divided by 255 to get the window's 0..1 range, so 128 becomes about 0.50.
		// A failed read returns -1, which fails the check below and leaves the window brightness
		// unchanged.
		float windowBrightness = brightness / 255.0f;

		if (windowBrightness > 0 && windowBrightness <= 1.0) {
			winParms.screenBrightness = windowBrightness;
		}
		buffer.getWindow().setAttributes(winParms);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
