/*
 * Progress-dialog cancel callback for the detail screen; it calls onPause and then onResume on the
 * activity directly.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

final class VideoDetailCancelListener
    implements ProgressDialog.ProgressDialogCancleLinster
{

    final VideoDetailUi ui;

    VideoDetailCancelListener(VideoDetailUi video_detailui)
    {
        ui = video_detailui;
    }

    @Override
    public final void cancleSuccess()
    {
        ui.onPause();
        ui.onResume();
    }
}
