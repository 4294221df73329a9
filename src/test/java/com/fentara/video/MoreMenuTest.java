/*
 * Covers home's title-bar menu, the back-key exit dialog, the update check that home runs on
 * start, and the update download service, all under Robolectric. The stub server supplies the
 * version entry; setUp saves it and tearDown restores it, since some tests change its fields.
 * Static helpers read started intents, dialogs, toasts and the kill record, and DetailTest also
 * reuses dialog(). Home shows its update dialog on start, so tests that need other dialogs close
 * it first.
 */
package com.fentara.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torbevio.video.helper.VersionUpdateService;
import com.torbevio.video.ui.main.MainUiActivity;
import com.torbevio.video.ui.more.FeedbackUi;
import com.torbevio.video.ui.more.MycollectUi;
import com.torbevio.video.ui.more.PlayVideoHistroyUi;
import com.torbevio.video.ui.more.SettingUi;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.QRCodeShareDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Jobs 3, 4 and 5: the title bar's more menu, the exit dialog and the update check on home.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    private String version;

    @Before
    public void setUp() {
        Screens.reset();
        // The version entry is kept as a string and parsed back in tearDown, so a test that sets
        // updateType or toMarket leaves the original for the next one.
        version = StubServer.catalogue().getJSONObject("version").toJSONString();
    }

    @After
    public void tearDown() {
        StubServer.catalogue().put("version", JSONObject.parseObject(version));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent started() {
        // Pops the next started activity intent, or returns null when none was started, so each
        // call accounts for one start.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The showing CommonDialog, once it is up. */
    static CommonDialog dialog() {
        // Waits for a CommonDialog that is showing, since the latest dialog may be of another kind
        // or already dismissed.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog().isShowing());
        return (CommonDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String toast() {
        // Unlike DetailTest's helper, this reads the message through the toast's tv_message view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    static void back(android.app.Activity activity) {
        // A full back press needs both the down and the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void moreMenuEntriesOpenTheirScreensShareAndRate() {
        MainUiActivity home = Screens.home();
        Screens.menu(home, R.id.ll_my_private_in);
        assertEquals(MycollectUi.class.getName(), started().getComponent().getClassName());
        Screens.menu(home, R.id.ll_play_histroy);
        assertEquals(PlayVideoHistroyUi.class.getName(), started().getComponent().getClassName());
        Screens.menu(home, R.id.ll_setting);
        assertEquals(SettingUi.class.getName(), started().getComponent().getClassName());
        Screens.menu(home, R.id.ll_feedback_view);
        Screens.next(FeedbackUi.class);

        Screens.menu(home, R.id.ll_new_found_view);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(home.getString(R.string.vitamio_demo_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(home.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));

        Screens.menu(home, R.id.qr_code_share_layout);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(qr instanceof QRCodeShareDialog && qr.isShowing());
        qr.findViewById(R.id.qr_close_btn).performClick();
        assertFalse(qr.isShowing());

        Screens.menu(home, R.id.ll_like);
        assertEquals("market://details?id=com.torbevio.video", started().getDataString());
        // checkActivities(true) makes a start fail unless some activity resolves the intent. The
        // second rate tap therefore starts nothing and falls back to the install toast.
        shadowOf(app()).checkActivities(true);
        Screens.menu(home, R.id.ll_like);
        assertNull(started());
        assertEquals(home.getString(R.string.install_text), toast());
    }

    @Test
    public void backOnHomeAsksThenExitsOrRates() {
        MainUiActivity home = Screens.home();
        // Closes the update dialog home opens on start, so that back reaches the exit dialog.
        dialog().findViewById(R.id.close_btn).performClick();
        back(home);
        CommonDialog exit = dialog();
        assertEquals(home.getString(R.string.exit_tips), text(exit, R.id.tv_tips));
        exit.findViewById(R.id.close_btn).performClick();
        assertFalse(exit.isShowing());
        // Close only hides the dialog; the app neither finishes nor kills its process.
        assertFalse(home.isFinishing() || killed());

        back(home);
        exit = dialog();
        assertEquals(home.getString(R.string.exit), text(exit, R.id.tv_cancel));
        exit.findViewById(R.id.tv_cancel).performClick();
        // The exit button finishes home and kills the process without starting anything.
        assertTrue(home.isFinishing() && killed());
        assertNull(started());

        // Clears the kill record so the next killed() check sees only the next exit.
        ShadowProcess.clearKilledProcesses();
        MainUiActivity again = Screens.home();
        dialog().findViewById(R.id.close_btn).performClick();
        back(again);
        exit = dialog();
        assertEquals(home.getString(R.string.like), text(exit, R.id.tv_confirm));
        exit.findViewById(R.id.tv_confirm).performClick();
        assertEquals("market://details?id=com.torbevio.video", started().getDataString());
        // The like button opens the store page and then exits as well.
        assertTrue(again.isFinishing() && killed());
    }

    @Test
    public void homeOffersTheNewerVersionAndOpensItsPackage() {
        JSONObject latest = StubServer.catalogue().getJSONObject("version");
        MainUiActivity home = Screens.home();
        CommonDialog update = dialog();
        assertEquals("版本检测", text(update, R.id.tv_title));
        assertEquals(latest.getString("updateInfo"), text(update, R.id.tv_tips));
        assertEquals("立即更新", text(update, R.id.tv_confirm));
        // Confirm closes the dialog and opens packageUrl with ACTION_VIEW, leaving home running.
        update.findViewById(R.id.tv_confirm).performClick();
        assertFalse(update.isShowing());
        Intent open = started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(latest.getString("packageUrl"), open.getDataString());
        assertFalse(home.isFinishing());
    }

    @Test
    public void laterClosesTheDialogButEndsTheAppOnAForcedUpdate() {
        MainUiActivity home = Screens.home();
        CommonDialog update = dialog();
        assertEquals("稍后更新", text(update, R.id.tv_cancel));
        update.findViewById(R.id.tv_cancel).performClick();
        assertFalse(update.isShowing());
        assertFalse(home.isFinishing() || killed());

        // With updateType 1 and toMarket "1", confirm goes to the store page and keeps home open,
        // while cancel ends the app.
        StubServer.catalogue().getJSONObject("version").put("updateType", 1);
        StubServer.catalogue().getJSONObject("version").put("toMarket", "1");
        // Resetting lets dialog() find the new home's dialog rather than an earlier one.
        ShadowDialog.reset();
        MainUiActivity forced = Screens.home();
        update = dialog();
        update.findViewById(R.id.tv_confirm).performClick();
        assertEquals("market://details?id=com.torbevio.video", started().getDataString());
        assertFalse(forced.isFinishing());
        ShadowDialog.reset();
        forced = Screens.home();
        dialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(forced.isFinishing() && killed());
    }

    @Test
    public void updateServiceDownloadsThePackageWithProgressThenAsksToInstall() throws Exception {
        // The service is run with external storage mounted, where it writes the package.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = StubServer.catalogue().getJSONObject("version").getString("packageUrl");
        ShadowNotificationManager notes = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        Robolectric.buildService(VersionUpdateService.class, new Intent().putExtra("apk_url", url)).create().startCommand(0, 1);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        List<String> progress = new ArrayList<String>();
        Intent install = null;
        // Runs main-looper tasks one at a time, sleeping 5 ms whenever the looper is idle. It
        // stops when an install activity starts or 20 seconds pass; continue still runs the update
        // step that calls started().
        for (long end = System.currentTimeMillis() + 20000; install == null && System.currentTimeMillis() < end; install = started()) {
            if (looper.isIdle()) {
                Thread.sleep(5);
                continue;
            }
            looper.runOneTask();
            Notification note = notes.getNotification(0);
            if (note != null) {
                // Inflates the notification's remote view after each task to read its title and
                // progress text.
                View shown = note.contentView.apply(app(), null);
                assertEquals("升级提示", ((TextView) shown.findViewById(R.id.n_title)).getText().toString());
                progress.add(((TextView) shown.findViewById(R.id.n_text)).getText().toString());
            }
        }
        // The last progress text is 100%, more than one update was seen, and the notification is
        // gone by the time install starts.
        assertEquals("当前进度：100% ", progress.get(progress.size() - 1));
        assertTrue(progress.size() > 1);
        assertEquals(0, notes.size());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file behind the install intent holds the same bytes the stub serves for that url.
        assertArrayEquals(StubServer.mediaBytes(url), Files.readAllBytes(Paths.get(install.getData().getPath())));

        // An unknown url ends with a failure toast and no install activity.
        Robolectric.buildService(VersionUpdateService.class, new Intent().putExtra("apk_url", url + ".none")).create().startCommand(0, 2);
        Screens.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started());
    }
}
