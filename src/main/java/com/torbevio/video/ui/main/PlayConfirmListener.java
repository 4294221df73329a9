/*
 * Click handler for the confirm button of a CommonDialog on VideoDetailUi; it starts playback on
 * that screen. The screen and the dialog are fixed at construction.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class PlayConfirmListener
    implements android.view.View.OnClickListener
{

    final CommonDialog dialog;
    final VideoDetailUi ui;

    PlayConfirmListener(VideoDetailUi video_detailui, CommonDialog commondialog)
    {
        ui = video_detailui;
        dialog = commondialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Confirming starts playback first, then closes the dialog.
        ui.startPlayback();
        dialog.cancelDialog();
    }
}
