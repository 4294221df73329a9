/*
 * Cancel button of the episode grid's mobile-data prompt; it closes the dialog, so the tapped
 * episode is not played.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class PlayCancelListener
    implements android.view.View.OnClickListener
{

    final CommonDialog dialog;
    final EpisodeFragment fragment;

    PlayCancelListener(EpisodeFragment episodefragment, CommonDialog commondialog)
    {
        fragment = episodefragment;
        dialog = commondialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.cancelDialog();
    }
}
