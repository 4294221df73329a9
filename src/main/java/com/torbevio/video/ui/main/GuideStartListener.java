/*
 * Click listener on the guide screen that opens MainUiActivity, then finishes the guide so Back
 * does not return to it.
 */
package com.torbevio.video.ui.main;

import android.view.View;

final class GuideStartListener
    implements android.view.View.OnClickListener
{

    final GuideViewUi ui;

    GuideStartListener(GuideViewUi guideviewui)
    {
        ui = guideviewui;
    }

    @Override
    public final void onClick(View view)
    {
        ui.startActivityOf(MainUiActivity.class);
        ui.finish();
    }
}
