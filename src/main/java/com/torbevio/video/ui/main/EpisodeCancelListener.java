/*
 * Click listener for an episode-list dialog button that only cancels the dialog it was built with;
 * the stored EpisodeListUi is kept but not read.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class EpisodeCancelListener
    implements android.view.View.OnClickListener
{

    final CommonDialog dialog;
    final EpisodeListUi ui;

    EpisodeCancelListener(EpisodeListUi episodelistui, CommonDialog commondialog)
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
