/*
 * Runnable for the welcome screen that opens MainUiActivity and finishes the welcome activity, so
 * it is not left in the back stack.
 */
package com.torbevio.video.ui.main;

final class WelcomeJumpRunnable
    implements Runnable
{

    final WelcomeUI activity;

    WelcomeJumpRunnable(WelcomeUI welcomeui)
    {
        activity = welcomeui;
    }

    @Override
    public final void run()
    {
        activity.startActivityOf(MainUiActivity.class);
        activity.finish();
    }
}
