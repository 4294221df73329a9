/*
 * Handles taps in the offline (downloaded) episode list in one of two modes, chosen by the
 * screen's editing flag. In editing mode, a tap toggles the selection of every entry that shares
 * the tapped item's id. It then rebuilds the screen's selected id set and relabels the delete
 * button with the count. Otherwise it rebuilds a VideoDetail from the saved download record and
 * starts playback of the local file.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.play.VideoViewBuffer;

final class OfflineEpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final OfflineEpisodeListUi episodeListUi;

    OfflineEpisodeItemClickListener(OfflineEpisodeListUi ui) {
        this.episodeListUi = ui;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        DownVideo downVideo = (DownVideo) this.episodeListUi.downVideos.get(position);
        if (this.episodeListUi.editing) {
            for (int index = 0; index < this.episodeListUi.downVideos.size(); ++index) {
                DownVideo current = (DownVideo) this.episodeListUi.downVideos.get(index);
                // Matches by id rather than by position, so any duplicate entries with the same id
                // flip together.
                if (downVideo.getId() == current.getId()) {
                    current.setIsselect(!current.isIsselect());
                    this.episodeListUi.downVideos.set(index, current);
                }
            }

            // The set is cleared before collectSelectedIds refills it, so deselected items drop
            // out; e.g. two selected items give the label 删除(2), and none gives plain 删除.
            this.episodeListUi.selectedIds.clear();
            this.episodeListUi.collectSelectedIds();
            if (this.episodeListUi.selectedIds.size() > 0) {
                this.episodeListUi.delSelectView.setText("删除(" + this.episodeListUi.selectedIds.size() + ")");
            } else {
                this.episodeListUi.delSelectView.setText("删除");
            }

            this.episodeListUi.refreshAdapter();
        } else {
            VideoDetail videoDetail = new VideoDetail();
            videoDetail.setVid(downVideo.getVid());
            videoDetail.setName(downVideo.getVideoName());
            videoDetail.setVType(downVideo.getVType());
            videoDetail.setLastNum(downVideo.getLastNum());
            Source source = new Source();
            source.setPname(downVideo.getPname());
            source.setPvideourl(downVideo.getPvideourl());
            source.setPdataurl(downVideo.getPdataurl());
            source.setOrderid(downVideo.getOrderid());
            VideoSource videoSource = new VideoSource();
            videoSource.setEid(downVideo.getEid());
            videoSource.setHost(downVideo.getHost());
            videoSource.setTitle(downVideo.getTitle());
            videoSource.setWebType(downVideo.getWebType());
            videoDetail.setCurrentSource(source);
            videoDetail.setCurrentVideoSource(videoSource);
            // The record's local save path is passed as the play address, and the rebuilt source
            // objects carry the download's metadata into the player.
            VideoViewBuffer.launch(this.episodeListUi, downVideo.getLocalSaveFilePath(), videoDetail, true);
        }
    }
}
