/*
 * Confirm button of the episode grid's mobile-data prompt; it keeps the Source tapped when the
 * prompt was built, plays it through the fragment, and then closes the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.Source;
import com.torbevio.video.ui.widget.CommonDialog;

final class PlaySourceConfirmListener
    implements android.view.View.OnClickListener
{

    final CommonDialog dialog;
    final EpisodeFragment fragment;
    final Source source;

    PlaySourceConfirmListener(EpisodeFragment episodefragment, Source source1, CommonDialog commondialog)
    {
        fragment = episodefragment;
        source = source1;
        dialog = commondialog;
    }

    @Override
    public final void onClick(View view)
    {
        // Uses the captured source rather than re-reading the static list, so a list refresh in
        // between does not change what plays.
        fragment.playSource(source);
        dialog.cancelDialog();
    }
}
