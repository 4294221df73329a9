/*
 * Click listener for an episode-list dialog button that only cancels its dialog; the EpisodeListUi
 * reference is stored but not read.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class EpisodeDismissListener
    implements android.view.View.OnClickListener
{

    final CommonDialog dialog;
    final EpisodeListUi ui;

    EpisodeDismissListener(EpisodeListUi episodelistui, CommonDialog commondialog)
    {
        ui = episodelistui;
        dialog = commondialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.cancelDialog();
    }
}
