/*
 * Progress-dialog cancel callback for the category list; on cancel it calls the activity's onPause
 * and then onResume directly, in that order.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

final class VideoCategoryCancelListener
    implements ProgressDialog.ProgressDialogCancleLinster
{

    final VideoCategoryListUi ui;

    VideoCategoryCancelListener(VideoCategoryListUi video_categorylist_ui)
    {
        ui = video_categorylist_ui;
    }

    @Override
    public final void cancleSuccess()
    {
        ui.onPause();
        ui.onResume();
    }
}
