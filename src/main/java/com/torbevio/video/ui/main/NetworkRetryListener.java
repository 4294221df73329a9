/*
 * Button listener for the episode grid's offline dialog; a tap only cancels the dialog, and the
 * stored fragment is kept but not used.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class NetworkRetryListener
    implements android.view.View.OnClickListener
{

    final CommonDialog dialog;
    final EpisodeFragment fragment;

    NetworkRetryListener(EpisodeFragment episodefragment, CommonDialog commondialog)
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
