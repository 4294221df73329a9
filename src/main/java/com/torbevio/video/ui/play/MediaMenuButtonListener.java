/*
 * Handles the media controller's menu buttons. Light and sound each toggle their own panel. Pause
 * saves the playback position and toggles the pause overlay. The two list buttons toggle their
 * popups. The light and sound panels are kept mutually exclusive by closing the other one whenever
 * one is toggled, and the source list and video source popups are handled the same way.
 */
package com.torbevio.video.ui.play;

import android.view.Gravity;
import android.view.View;

import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.helper.YtvideoApplication;

import io.vov.vitamio.widget.MediaController.OnClickMenuBtnListener;

final class MediaMenuButtonListener implements
		OnClickMenuBtnListener {
	final VideoViewBuffer buffer;

	MediaMenuButtonListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onClickOnLight() {
		// Closes the sound panel first so only one slider panel is open; the light panel then
		// flips between visible and gone.
		VideoViewBuffer.soundLayout.setVisibility(View.GONE);
		VideoViewBuffer.lightLayout
				.setVisibility(VideoViewBuffer.lightLayout.getVisibility() != View.VISIBLE ? View.VISIBLE
						: View.GONE);
	}

	@Override
	public final void onClickOnPause() {
		VideoViewBuffer.lightLayout.setVisibility(View.GONE);
		VideoViewBuffer.soundLayout.setVisibility(View.GONE);
		// Stores the current playback position in preferences before toggling the pause overlay,
		// so a later start can resume from that point.
		SettingsPrefs sharedPreferences = new SettingsPrefs();
		sharedPreferences.setCurrentPos(buffer.videoView
				.getCurrentPosition());
		buffer.onPauseLayout
				.setVisibility(buffer.onPauseLayout.getVisibility() != View.VISIBLE ? View.VISIBLE
						: View.GONE);
	}

	@Override
	public final void onClickOnSound() {
		VideoViewBuffer.lightLayout.setVisibility(View.GONE);
		VideoViewBuffer.soundLayout
				.setVisibility(VideoViewBuffer.soundLayout.getVisibility() != View.VISIBLE ? View.VISIBLE
						: View.GONE);
	}

	@Override
	public final void onClickOnVideoList(View view) {
		// 显示视频列表
		if ((VideoViewBuffer.sourceWidget != null) && VideoViewBuffer.sourceWidget.isShowing()) {
			VideoViewBuffer.sourceWidget.dismiss();
		} else {
			// The popup is anchored to the video view at the top, offset horizontally by the full
			// screen width held by the application.
			VideoViewBuffer.sourceWidget.showAtLocation(buffer.videoView,
					Gravity.TOP,
					YtvideoApplication.getInstance().screenWidth, 0);
		}

		// 关闭清晰度
		if ((VideoViewBuffer.videoSourceWidget != null) && VideoViewBuffer.videoSourceWidget.isShowing()) {
			VideoViewBuffer.videoSourceWidget.dismiss();
		}
	}

	@Override
	public final void onClickOnVideoSource(View view) {
		// 显示清晰度
		if ((VideoViewBuffer.videoSourceWidget != null) && VideoViewBuffer.videoSourceWidget.isShowing()) {
			VideoViewBuffer.videoSourceWidget.dismiss();
		} else {
			VideoViewBuffer.videoSourceWidget.showAtLocation(buffer.videoView,
					Gravity.TOP,
					YtvideoApplication.getInstance().screenWidth, 0);
		}

		// 关闭视频列表
		if ((VideoViewBuffer.sourceWidget != null) && VideoViewBuffer.sourceWidget.isShowing()) {
			VideoViewBuffer.sourceWidget.dismiss();
		}
	}
}
