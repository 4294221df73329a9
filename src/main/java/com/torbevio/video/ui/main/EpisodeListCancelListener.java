/*
 * Handles cancellation of the progress dialog shown over the episode list by calling that screen's
 * onPause and then onResume directly, re-running their work.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

final class EpisodeListCancelListener implements ProgressDialog.ProgressDialogCancleLinster {
    final EpisodeListUi episodeList;

    EpisodeListCancelListener(EpisodeListUi ui) {
        this.episodeList = ui;
    }

    @Override
    public final void cancleSuccess() {
        this.episodeList.onPause();
        this.episodeList.onResume();
    }
}
