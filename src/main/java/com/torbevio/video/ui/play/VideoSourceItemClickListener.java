/*
 * Switches to the tapped video source. It keeps the previous one in fallbackVideoSource, marks the
 * new one, refreshes the title and the list adapter, then requests that source's entries by its
 * eid and closes the popup.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoPlaySourceAdapter;

final class VideoSourceItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final VideoViewBuffer buffer;

	VideoSourceItemClickListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// The current video source is stored before being replaced, so it stays reachable after
		// the switch.
		buffer.fallbackVideoSource = VideoViewBuffer.videoDetail.getCurrentVideoSource();
		VideoViewBuffer.videoDetail.setCurrentVideoSource(VideoViewBuffer.videoDetail.getVideoSources().get(
				position));
		VideoSource vSource = VideoViewBuffer.videoDetail.getVideoSources().get(position);

		VideoViewBuffer.markSelectedVideoSource();

		// The retry counter starts again at 1 for the newly chosen source.
		buffer.retryCount = 1;

		VideoViewBuffer.sourceName = buffer.mediaController.setVideoSourceName();

		VideoPlaySourceAdapter adapter = new VideoPlaySourceAdapter(buffer,
				VideoViewBuffer.videoDetail.getVideoSources());
		buffer.videoSourceListView.setAdapter(adapter);

		SettingsPrefs prefs = new SettingsPrefs();

		// 设置播放开始位置
		prefs.setCurrentPos(0);
		VideoViewBuffer.isBobaSource = false;

		VideoViewBuffer.skipResume = true;
		buffer.requestSources(vSource.getEid());
		VideoViewBuffer.videoSourceWidget.dismiss();

	}
}
