/*
 * Tests the ad module that LaunchActivity starts against the stub server. It covers fetched ads
 * read back through LaunchActivity.storedAd and AdDao, images cached by ImageLoader, the float
 * banner and popups added as WindowManager views, the push notification, show and click reports,
 * and FetchTask's daily and mobile-data limits. setUp resets the singletons, marks an earlier run
 * and empties the image cache directory, so each cache check depends only on the current test's
 * fetch. Most display tests call launchTwice: the first start fetches and caches and the second
 * displays. overlay then finds the window by gravity, and awaitReport polls StubServer.reports()
 * for a report carrying the device's signed fields.
 */
package com.fentara.video.adfetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fentara.video.LagG;
import com.fentara.video.LaunchActivity;
import com.fentara.video.R;
import com.fentara.video.Screens;
import com.fentara.video.data.AdDao;
import com.fentara.video.data.AdGroup;
import com.fentara.video.data.AppSettings;
import com.fentara.video.data.Constants;
import com.fentara.video.data.NotificationInfo;
import com.fentara.video.image.ImageLoader;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.ui.main.MainUiActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.StubServer;

/**
 * Job 18: the ad module as LaunchActivity starts it, on the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        app = RuntimeEnvironment.getApplication();
        // Marks the app as run before, as Screens.home does, so a launch goes on to home rather
        // than to the guide.
        new SettingsPrefs().setVersionCode(1);
        // listFiles returns null when the directory does not exist; the loop condition handles
        // that.
        File[] cached = new File(Constants.IMAGE_CACHE_DIR).listFiles();
        for (int i = 0; cached != null && i < cached.length; i++) {
            cached[i].delete();
        }
    }

    @Test
    public void launchFetchesStoresEveryAdAndCachesTheLoadingAndPushImages() throws Exception {
        Screens.open(LaunchActivity.class, new Intent());
        // The expected values for every ad are read from stubs/ads.json.
        JSONArray ads = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/ads.json")), StandardCharsets.UTF_8)).getJSONArray("ads");
        Screens.waitUntil(() -> cached("loading") && cached("push"));
        // All float ads share one row under the key "float", with the group's JSON in column 2;
        // the other keys each come back as one ad from storedAd.
        Cursor c = AdDao.getInstance(app).query("float");
        assertTrue(c.moveToFirst());
        AdGroup floats = new AdGroup();
        floats.parse(c.getString(2));
        c.close();
        // f walks the float group in the file's order, and the final assertion checks that the
        // group holds no more ads than the file lists.
        int f = 0;
        for (int i = 0; i < ads.size(); i++) {
            JSONObject want = ads.getJSONObject(i);
            NotificationInfo ad = "float".equals(want.getString("key")) ? (NotificationInfo) floats.ads.get(f++)
                    : LaunchActivity.storedAd(app, want.getString("key"));
            // limitView and delay are numbers, so "" + turns them into strings to compare with
            // getString; for example, delay 3000 becomes "3000".
            String[] got = {ad.id, ad.key, ad.action, ad.title, ad.icon, ad.desc, ad.banner, "" + ad.limitView, "" + ad.delay};
            String[] names = {"id", "key", "action", "title", "icon", "desc", "banner", "limitView", "delay"};
            for (int n = 0; n < names.length; n++) {
                assertEquals(names[n], want.getString(names[n]), got[n]);
            }
        }
        assertEquals(f, floats.ads.size());
    }

    @Test
    public void floatBannerShowsRotatesOpensItsAdAndCloses() {
        launchTwice();
        RelativeLayout banner = overlay(Gravity.TOP);
        ImageView image = (ImageView) banner.getChildAt(0); // drawn first, under the close button
        Screens.waitUntil(() -> banner.getVisibility() == View.VISIBLE && image.getDrawable() != null);
        banner.performClick();
        // The first click records which float ad was on show.
        String first = shadowOf(app).getNextStartedActivity().getStringExtra("url");
        Object shown = image.getDrawable();
        // A new drawable means the banner has rotated to the other ad.
        Screens.waitUntil(() -> image.getDrawable() != shown);
        banner.performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LagG.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        // The two clicks open different pages, which together are ads 11 and 15 in either order.
        assertTrue(first + " then " + url, !url.equals(first) && (first + url).matches("(http://api.example/ad/(11|15)\\.html){2}"));
        awaitReport(url.substring(22, 24), "click");
        // Child 1 is the close button, drawn over the image.
        banner.getChildAt(1).performClick();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void floatBannerRotatesPastAnAdWhoseImageIsNotCached() {
        launchTwice();
        RelativeLayout banner = overlay(Gravity.TOP);
        ImageView image = (ImageView) banner.getChildAt(0);
        Screens.waitUntil(() -> image.getDrawable() != null);
        // Removing ad 15's cached banner makes rotation skip it, so the next ad shown and clicked
        // is 11.
        new File(Constants.IMAGE_CACHE_DIR + "ad-15-banner.png").delete();
        Object shown = image.getDrawable();
        Screens.waitUntil(() -> image.getDrawable() != shown);
        banner.performClick();
        assertEquals("http://api.example/ad/11.html", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void imageCacheFindsAnEncodedNameAndKeepsNoCutOffDownload() throws Exception {
        // Percent-encoded spaces and a query string must still map to a cached file after the
        // fetch.
        String url = "http://api.example/img/ad%2016%20banner.png?v=2";
        ImageLoader.fetchBitmap(url, false);
        assertTrue(ImageLoader.isCached(url));
        // A one-slot server on a free loopback port, answering a single request.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) { // the body breaks off after its first chunk
                s.getInputStream().read(new byte[4096]);
                // The chunked reply sends one chunk of 0x10 = 16 bytes, then closes without the
                // terminating zero-length chunk, so the body is cut off.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n10\r\n0123456789abcdef\r\n".getBytes());
            } catch (IOException e) {
            }
        }).start();
        String cut = "http://127.0.0.1:" + server.getLocalPort() + "/img/cut.png";
        assertNull(ImageLoader.fetchBitmap(cut, true));
        // The cut download returns no bitmap and leaves no cache file behind.
        assertFalse(ImageLoader.isCached(cut));
        server.close();
    }

    @Test
    public void loadingPopupShowsAtLaunchAndHidesAfterItsDelay() {
        launchTwice();
        RelativeLayout popup = overlay(Gravity.CENTER);
        Screens.waitUntil(() -> popup.getVisibility() == View.VISIBLE);
        // Half the stored delay leaves the popup showing, and the second half hides it.
        int delay = LaunchActivity.storedAd(app, "loading").delay;
        Screens.pass(delay / 2);
        assertEquals(View.VISIBLE, popup.getVisibility());
        Screens.pass(delay / 2);
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void backAtHomeShowsTheExitAdWithTheExitDialog() {
        MainUiActivity home = Screens.home();
        // home() only waits for the feed, so the test also waits until the exit ad has been stored
        // before pressing back.
        Screens.waitUntil(() -> LaunchActivity.storedAd(app, "exit") != null);
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RelativeLayout popup = overlay(Gravity.CENTER);
        Screens.waitUntil(() -> popup.getVisibility() == View.VISIBLE);
        awaitReport("13", "show");
    }

    @Test
    public void showsAndClicksReachTheReportSignedWithTheDeviceIds() {
        // A fixed device id gives the reports a known IMEI value.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000011112222");
        launchTwice();
        // Ad 12 is the loading popup and 14 the push, so both report a show on the second launch.
        awaitReport("12", "show");
        awaitReport("14", "show");
        overlay(Gravity.CENTER).getChildAt(0).performClick();
        awaitReport("12", "click");
    }

    @Test
    public void pushAdIsPostedAsNotificationWhoseTapReopensLaunchAndOpensItsPage() throws Exception {
        launchTwice();
        NotificationInfo push = LaunchActivity.storedAd(app, "push");
        // The push is posted under notification id 1000; applying its RemoteViews builds real
        // views whose texts can be read.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
        List<String> texts = Screens.texts(n.contentView.apply(app, new FrameLayout(app)));
        assertTrue(texts.toString(), texts.contains(push.title) && texts.contains(push.desc));
        awaitReport("14", "show");
        // Sending the tap's PendingIntent starts LaunchActivity again, which then opens the push's
        // page.
        n.contentIntent.send();
        Screens.next(LaunchActivity.class);
        shadowOf(app).getNextStartedActivity(); // WelcomeUI, started last
        assertEquals(push.action, Screens.next(LagG.class).getIntent().getStringExtra("url"));
        awaitReport("14", "click");
    }

    @Test
    public void tappedPopupAdOpensItsLandingPage() {
        launchTwice();
        RelativeLayout popup = overlay(Gravity.CENTER);
        Screens.waitUntil(() -> popup.getVisibility() == View.VISIBLE);
        popup.getChildAt(0).performClick();
        // A tap hides the popup and opens its action in LagG's WebView.
        assertEquals(View.GONE, popup.getVisibility());
        LagG page = Screens.next(LagG.class);
        WebView web = page.findViewById(R.id.playWebView);
        assertEquals(LaunchActivity.storedAd(app, "loading").action, shadowOf(web).getLastLoadedUrl());
        awaitReport("12", "click");
    }

    @Test
    public void fetchRunsOncePerDayRetriesAFailureAndLimitsMobileData() {
        AppSettings settings = AppSettings.getInstance(app);
        // The callback adds 1 on success and 100 on failure, so each count in want also shows that
        // no fetch failed.
        int[] runs = {0};
        network(ConnectivityManager.TYPE_MOBILE);
        Runnable fetch = () -> new FetchTask(new AdLoader(), app, false, ok -> runs[0] += ok ? 1 : 100).run();
        // Run 0 fetches; run 1, on the same day, is skipped; runs 2–4 have fetchFailed set and
        // retry, but run 4 adds nothing, so mobile stops after three fetches in this sequence.
        int[] want = {1, 1, 2, 3, 3};
        for (int i = 0; i < want.length; i++) {
            if (i > 1) {
                settings.setFetchFailed(true);
            }
            fetch.run();
            assertEquals("mobile fetch " + i, want[i], runs[0]);
        }
        network(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi the same state fetches again.
        fetch.run();
        assertEquals(4, runs[0]);
        network(ConnectivityManager.TYPE_MOBILE); // a day later, the mobile count starts again
        // Moving fetch_time back 25 hours, more than a day, lets mobile fetch once more.
        app.getSharedPreferences("ad_settings", 0).edit().putLong("fetch_time", System.currentTimeMillis() - 25 * 3600 * 1000L).commit();
        fetch.run();
        assertEquals(5, runs[0]);
        Cursor c = AdDao.getInstance(app).query("float");
        // Repeated fetches leave one float row rather than adding more.
        assertEquals(1, c.getCount());
        c.close();
    }

    /** The first start fetches and caches the ads; the second shows them. */
    private void launchTwice() {
        Screens.open(LaunchActivity.class, new Intent());
        Screens.waitUntil(() -> cached("loading") && cached("push"));
        Screens.open(LaunchActivity.class, new Intent());
        // Clears the started intents so later getNextStartedActivity calls see only intents that
        // the ads start.
        shadowOf(app).clearNextStartedActivities();
    }

    private boolean cached(String key) {
        NotificationInfo ad = LaunchActivity.storedAd(app, key);
        // An ad counts as cached only when both its icon and its banner images are.
        return ad != null && ImageLoader.isCached(ad.icon) && ImageLoader.isCached(ad.banner);
    }

    /** The last ad window added with the gravity: TOP is the float banner, CENTER a popup. */
    private RelativeLayout overlay(int gravity) {
        RelativeLayout found = null;
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v instanceof RelativeLayout && ((WindowManager.LayoutParams) v.getLayoutParams()).gravity == gravity) {
                found = (RelativeLayout) v;
            }
        }
        // Fails the test when no window with that gravity has been added.
        assertNotNull(found);
        return found;
    }

    private void network(int type) {
        // Makes the given type the connected, available active network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits until the server has the report of this device, ad and event, signed as ImageLoader signs. */
    private void awaitReport(String aid, String type) {
        AppSettings s = AppSettings.getInstance(app);
        // The device id and IMEI are read once, and the sign is computed from the same inputs the
        // server receives; the wait ends only when one report matches all five fields.
        String did = s.getDeviceId();
        String imei = s.getImei();
        String sign = ImageLoader.signParams(aid, did, imei, "SIGN_SALT_PLACEHOLDER");
        Screens.waitUntil(() -> StubServer.reports().stream().anyMatch(r -> aid.equals(r.get("aid")) && type.equals(r.get("type"))
                && did.equals(r.get("did")) && imei.equals(r.get("imei")) && sign.equals(r.get("sign"))));
    }
}
