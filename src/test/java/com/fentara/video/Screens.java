package com.fentara.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.ui.main.MainUiActivity;
import com.torbevio.video.ui.main.WelcomeUI;
import com.torbevio.video.ui.widget.CommonDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubServer;

/**
 * Drives the app as a user would: starts the stub server, follows each started activity, runs the
 * main looper while the app's background HTTP threads work, and reads what the screen shows.
 */
public final class Screens {

    /** The app's singletons, which outlive a test's Application. */
    private static final String[] SINGLETONS = {"com.torbevio.video.db.DbHelper", "com.torbevio.video.db.CollectDao",
            "com.torbevio.video.db.PlayHistoryDao", "com.torbevio.video.db.SearchHistoryDao",
            "com.torbevio.video.db.DownVideoDao", "com.fentara.video.data.AdDao", "com.fentara.video.data.AppSettings",
            "com.torbevio.video.util.NetworkHelper",
            "z.hol.net.download.file.FileDownloadManager"};

    private Screens() {
    }

    /** Starts the server and forgets the singletons of an earlier test. */
    public static void reset() {
        StubServer.start();
        for (String name : SINGLETONS) {
            try {
                for (Field f : Class.forName(name).getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType().getName().equals(name)) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 s of real time. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets the app's delayed work of the given time run. */
    public static void pass(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Builds and shows the activity of the intent. */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Builds and shows the activity the app started last, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    /** A later run from the launcher to the home screen, with the home feed loaded. */
    public static MainUiActivity home() {
        new SettingsPrefs().setVersionCode(1);
        open(LaunchActivity.class, new Intent());
        next(WelcomeUI.class);
        pass(1000);
        MainUiActivity home = next(MainUiActivity.class);
        AdapterView<?> tvs = home.findViewById(R.id.play_tv_gridview);
        waitUntil(() -> tvs.getAdapter() != null);
        if (StubServer.catalogue().getJSONObject("version").getIntValue("versionCode") > 1) {
            // The update check answers on its own time; waiting for its dialog keeps later dialogs in order.
            waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        }
        return home;
    }

    /** Opens the more menu from the title bar and taps the entry; the menu closes. */
    public static void menu(MainUiActivity home, int entry) {
        home.findViewById(R.id.right_icon_more_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(entry).performClick();
        assertFalse(popup.isShowing());
    }

    /** The texts of the visible TextViews below the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The visible texts of the activity's window. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Clicks the item of an adapter view at the adapter position. */
    public static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }
}
