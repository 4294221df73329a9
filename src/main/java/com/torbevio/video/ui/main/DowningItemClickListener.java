/*
 * Handles taps on the in-progress downloads list. In select mode it toggles the tapped video's
 * flag, redraws the list through setSelectMode, rebuilds the shared selectedIds and updates the
 * delete button's count. Outside select mode a tap does nothing.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.DownVideo;

final  class DowningItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final OfflineDowningFragment fragment;
	DowningItemClickListener(OfflineDowningFragment fragment) {
		this.fragment = fragment;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DownVideo downVideo = fragment.downVideos.get(position);

		if (fragment.inSelectMode) {
			// Matches by id, so every entry sharing the tapped id flips together.
			for (int i = 0; i < fragment.downVideos.size(); i++) {
				DownVideo tempVideo = fragment.downVideos.get(i);
				if (downVideo.getId() == tempVideo.getId()) {
					tempVideo.setIsselect(!tempVideo.isIsselect());
					fragment.downVideos.set(i, tempVideo);
				}
			}
			// inSelectMode is true here, so this keeps the in-memory list and only rebuilds the
			// adapter to show the new flags.
			fragment.setSelectMode(fragment.inSelectMode);

			// collectSelected only appends, so the list is cleared first; with two items selected
			// the button reads 删除(2).
			OfflineDowningFragment.selectedIds.clear();
			fragment.collectSelected();
			if (OfflineDowningFragment.selectedIds.size() > 0) {
				OfflineDownloadManagerUi.delSelectView.setText("删除("
						+ OfflineDowningFragment.selectedIds.size() + ")");
			} else {
				OfflineDownloadManagerUi.delSelectView.setText("删除");
			}
		}
	}
}
