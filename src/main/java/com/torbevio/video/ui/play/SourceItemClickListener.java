/*
 * Switches playback to the tapped entry of the source list while keeping the current video source.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoSource;

//播放列表 item 点击监听
final class SourceItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final VideoViewBuffer buffer;

	SourceItemClickListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The list position is used directly as an index into the detail's sources, so the adapter
		// must list them in the same order.
		Source source = VideoViewBuffer.videoDetail.getSources().get(position);
		VideoSource videoSource = VideoViewBuffer.videoDetail.getCurrentVideoSource();
		VideoViewBuffer.videoDetail.setCurrentSource(source);
		// The title becomes the detail name followed by the new source's pname in full-width
		// parentheses.
		buffer.mediaController.setVideoName(VideoViewBuffer.videoDetail
				.getName()
				+ " （"
				+ VideoViewBuffer.videoDetail.getCurrentSource().getPname()
				+ "）");
		VideoViewBuffer.skipResume = true;
		// Resets the saved position to 0 so the new source starts from the beginning instead of
		// the old source's position.
		SettingsPrefs prefs = new SettingsPrefs();
		prefs.setCurrentPos(0);
		buffer.requestPlayUrl(videoSource, source);
	}
}
