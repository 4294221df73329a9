/*
 * Splash screen that dims its background, then either opens the guide when the app's version code
 * has risen, or runs jumpRunnable after a one-second delay. Leaving early cancels that delayed
 * run.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.View;

import com.fentara.video.R;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.ui.base.BaseTitleActivity;

import org.apache.http.Header;

public class WelcomeUI extends BaseTitleActivity {
    private View backgroundView;
    private Runnable jumpRunnable = new WelcomeJumpRunnable(this);
    private Handler handler = new Handler();

    @Override
    protected final void initViews() {
        setContentView(R.layout.welcome_ui);
        this.backgroundView = findViewById(R.id.bg_view);
        // Alpha 200 on the 0–255 scale leaves the background about 78% opaque.
        this.backgroundView.getBackground().setAlpha(200);
        hideTitlePanel();
        if (isNewVersion()) {
            Intent intent = new Intent(this, GuideViewUi.class);
            startActivity(intent);
            finish();
        } else {
            handler.postDelayed(jumpRunnable, 1000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving within the delay must not open the main screen after all.
        handler.removeCallbacks(jumpRunnable);
    }

    /**
     * Saves the current version code on every call, so it returns true only on the first launch
     * after the code rises; e.g. saved 3 and installed 4 gives true, then false on the next
     * launch. A failed package lookup returns false.
     */
    private boolean isNewVersion() {
        boolean isNewVersion = false;
        try {
            SettingsPrefs settings = new SettingsPrefs();
            int savedCode = settings.getVersionCode();
            int current = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            settings.setVersionCode(current);
            isNewVersion = (current > savedCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isNewVersion;
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] header, String response) {
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] header, String response) {
    }
}
