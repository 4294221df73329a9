/*
 * Click listener for the confirm button of an episode-list dialog. It holds the list screen, the
 * Source chosen when the dialog was built, and the dialog itself, so a tap acts on that captured
 * source.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.Source;
import com.torbevio.video.ui.widget.CommonDialog;

final class EpisodeConfirmListener
    implements android.view.View.OnClickListener
{

    final CommonDialog dialog;
    final Source source;
    final EpisodeListUi ui;

    EpisodeConfirmListener(EpisodeListUi episodelistui, Source source1, CommonDialog commondialog)
    {
        ui = episodelistui;
        source = source1;
        dialog = commondialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Downloads the source captured at tap time, then closes the dialog.
        ui.downloadSource(source);
        dialog.cancelDialog();
    }
}
