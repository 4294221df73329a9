/*
 * Dialog button listener on the detail screen that only cancels its dialog; the VideoDetailUi
 * reference is stored but not read.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class VideoDetailCloseListener
    implements android.view.View.OnClickListener
{

    final CommonDialog dialog;
    final VideoDetailUi ui;

    VideoDetailCloseListener(VideoDetailUi video_detailui, CommonDialog commondialog)
    {
        ui = video_detailui;
        dialog = commondialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.cancelDialog();
    }
}
