/*
 * Click handler for the confirm button of a CommonDialog on VideoDetailUi; it opens that screen's
 * episode list. Both the screen and the dialog are fixed when the listener is built.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class OfflineConfirmListener
    implements android.view.View.OnClickListener
{

    final CommonDialog dialog;
    final VideoDetailUi ui;

    OfflineConfirmListener(VideoDetailUi video_detailui, CommonDialog commondialog)
    {
        ui = video_detailui;
        dialog = commondialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Confirming opens the episode list first, then closes the dialog.
        ui.openEpisodeList();
        dialog.cancelDialog();
    }
}
