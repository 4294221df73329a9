/*
 * When playback completes, steps back to the previous entry of the detail's source list and
 * requests its URL. It finishes the player when that is not possible.
 */
package com.torbevio.video.ui.play;

import com.torbevio.video.model.Source;
import com.torbevio.video.util.CommonUtil;

import io.vov.vitamio.MediaPlayer;

final class PreviousSourceOnCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final VideoViewBuffer buffer;

	PreviousSourceOnCompletionListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Only vType 2, 3 or 4 continue. A missing detail or empty type counts as 0 and finishes
		// the activity.
		int vType = VideoViewBuffer.videoDetail == null || CommonUtil.isEmpty(VideoViewBuffer.videoDetail.getVType()) ? 0
				: Integer.parseInt(VideoViewBuffer.videoDetail.getVType());
		if (VideoViewBuffer.videoDetail == null
				|| ((vType != 2
						&& vType != 3
						&& vType != 4) )) {

			buffer.finish();
			return;
		}
		if (VideoViewBuffer.videoDetail.getSources() == null
				|| VideoViewBuffer.videoDetail.getSources().size() <= 1) {
			buffer.finish();
			return;
		}
		// Takes the index before the current source, so a current source at 2 plays index 1. A
		// current source at 0 gives -1 and finishes.
		int previousIndex = VideoViewBuffer.indexOfSource(VideoViewBuffer.videoDetail.getCurrentSource()) - 1;
		if (previousIndex < 0) {
			buffer.finish();
			return;
		}
		Source currentSource = VideoViewBuffer.videoDetail.getSources().get(previousIndex);
		VideoViewBuffer.videoDetail.setCurrentSource(currentSource);

		buffer.requestPlayUrl(VideoViewBuffer.videoDetail.getCurrentVideoSource(),
				currentSource);
		buffer.sourceListView.setSelection(previousIndex);
	}

}
