/*
 * Drives the settings, about and feedback screens end to end under Robolectric. Each test resets
 * the stub server and the app singletons, reaches home through Screens, and opens a screen from
 * the more menu. It then clicks views and checks texts, dialogs, toasts and started intents, using
 * MoreMenuTest's static helpers. setUp snapshots the catalogue's "version" and "feedback" entries
 * as JSON text, and tearDown puts fresh parses back, so a test that changes what the server
 * answers leaves the next test the original data. settings() stores the home activity in a field
 * that detail() and the reopened menu rely on, so it must run before them.
 */
package com.fentara.video;

import static com.fentara.video.MoreMenuTest.dialog;
import static com.fentara.video.MoreMenuTest.killed;
import static com.fentara.video.MoreMenuTest.started;
import static com.fentara.video.MoreMenuTest.text;
import static com.fentara.video.MoreMenuTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbevio.video.db.PlayHistoryDao;
import com.torbevio.video.db.SearchHistoryDao;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.SearchKey;
import com.torbevio.video.ui.main.EpisodeListUi;
import com.torbevio.video.ui.main.MainUiActivity;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.more.AboutUi;
import com.torbevio.video.ui.more.FeedbackUi;
import com.torbevio.video.ui.more.SettingUi;
import com.torbevio.video.ui.play.WebviewUi;
import com.torbevio.video.ui.widget.ProgressDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

/**
 * Jobs 15, 16 and 17: settings, about with its web pages, and feedback, opened from home's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The snapshots are strings, so later edits a test makes to the live catalogue objects cannot
     * reach them.
     */
    private String version;
    private String feedback;
    /**
     * Set only by settings(); detail() and the second Screens.menu call read it and need
     * settings() to have run first.
     */
    private MainUiActivity home;

    @Before
    public void setUp() {
        // Reset runs before the catalogue is read, so the snapshot comes from the server started
        // for this test and no DAO or settings singleton survives from an earlier test.
        Screens.reset();
        version = StubServer.catalogue().getJSONObject("version").toJSONString();
        feedback = StubServer.catalogue().getJSONArray("feedback").toJSONString();
    }

    @After
    public void tearDown() {
        // A fresh parse shares nothing with objects the test edited in place, such as the version
        // object changed through latest in the update test.
        StubServer.catalogue().put("version", JSONObject.parseObject(version));
        StubServer.catalogue().put("feedback", JSONArray.parseArray(feedback));
    }

    /** Home with its update dialog closed, then Settings from the more menu. */
    private SettingUi settings() {
        home = Screens.home();
        // Screens.home() waited for the update dialog that appears when the catalogue's
        // versionCode is above 1; this helper closes it and so expects that dialog to be up.
        dialog().findViewById(R.id.close_btn).performClick();
        Screens.menu(home, R.id.ll_setting);
        return Screens.next(SettingUi.class);
    }

    private static void tap(View view) {
        // A press and release at point (1, 1) with zero event times, sent through
        // dispatchTouchEvent, so the switch handles a real touch sequence rather than a direct
        // performClick call.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static String shown(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ListView choices() {
        return (ListView) dialog().findViewById(R.id.lv_list);
    }

    /** A row's text, with " *" when it is marked as the saved choice. */
    private static String row(ListView list, int i) {
        // Passing a null convertView builds a new row each call, so the text and marker reflect
        // the adapter's current data.
        View row = list.getAdapter().getView(i, null, list);
        boolean chosen = row.findViewById(R.id.select_item_view).getVisibility() == View.VISIBLE;
        return ((TextView) row.findViewById(R.id.tips_title_view)).getText() + (chosen ? " *" : "");
    }

    @Test
    public void settingsShowTheVersionAndSaveTheDownloadChoices() {
        // ShadowStatFs uses 4096-byte blocks, so 262144 free blocks give 262144 × 4096 = 1 GiB
        // ("剩余1GB") for internal storage, and 131072 give 512 MiB ("剩余512MB") for the SD card.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 300000, 262144, 262144);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000, 131072, 131072);
        SettingUi settings = settings();
        // Before any change, the saved choices are SD card storage and two concurrent downloads.
        assertEquals("当前版本:1.0", shown(settings, R.id.current_version_view));
        assertEquals("SD卡存储", shown(settings, R.id.save_local_address_view));
        assertEquals("2个", shown(settings, R.id.max_download_num_view));

        settings.findViewById(R.id.offline_download_save_address_ll).performClick();
        ListView list = choices();
        assertEquals("手机存储 剩余1GB", row(list, 0));
        assertEquals("SD卡存储 剩余512MB *", row(list, 1));
        Screens.clickItem(list, 0);
        // Picking a row both closes the choice dialog and updates the settings line.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("手机存储", shown(settings, R.id.save_local_address_view));

        settings.findViewById(R.id.offline_concurrent_ll).performClick();
        list = choices();
        // The three rows map to one, two and three downloads: position 1 is the saved "2" and
        // picking position 2 shows "3个".
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("同时下载2个 *", row(list, 1));
        Screens.clickItem(list, 2);
        assertEquals("3个", shown(settings, R.id.max_download_num_view));

        // Reopening builds a new SettingUi, so its texts and the marked row come from the saved
        // preferences, not from the first screen's views.
        Screens.menu(home, R.id.ll_setting);
        SettingUi again = Screens.next(SettingUi.class);
        assertEquals("手机存储", shown(again, R.id.save_local_address_view));
        assertEquals("3个", shown(again, R.id.max_download_num_view));
        again.findViewById(R.id.offline_download_save_address_ll).performClick();
        assertEquals("手机存储 剩余1GB *", row(choices(), 0));
    }

    @Test
    public void switchesDecideWhetherDetailAsksBeforeMobileData() {
        SettingUi settings = settings();
        // With both switches in their initial state, play and offline download each ask before
        // using mobile data.
        VideoDetailUi detail = detail();
        detail.findViewById(R.id.play_video_view).performClick();
        assertEquals("继续播放将消耗2G/3G/4G流量，是否要继续？", text(dialog(), R.id.tv_tips));
        dialog().findViewById(R.id.close_btn).performClick();
        detail.findViewById(R.id.video_offline_download_tv).performClick();
        assertEquals("继续离线缓存将消耗2G/3G/4G流量，是否要继续？", text(dialog(), R.id.tv_tips));
        dialog().findViewById(R.id.close_btn).performClick();

        // Tapping each switch once turns the question off for play and for offline download
        // respectively.
        tap(settings.findViewById(R.id.network_notifiy_ws));
        tap(settings.findViewById(R.id.network_download_ws));
        detail = detail();
        detail.findViewById(R.id.play_video_view).performClick();
        // The latest dialog is still the one closed earlier, so no new question was shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.video_offline_download_tv).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no question, offline download goes straight to the episode list.
        Screens.next(EpisodeListUi.class);
    }

    /** The detail of the first TV cover on home, loaded. */
    private VideoDetailUi detail() {
        ((android.view.ViewGroup) home.findViewById(R.id.play_tv_gridview)).getChildAt(0).findViewById(R.id.iv_video_logo_view).performClick();
        VideoDetailUi detail = Screens.next(VideoDetailUi.class);
        // Waiting for the latest dialog to close makes sure the detail has loaded before the test
        // clicks its buttons.
        Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    @Test
    public void clearPrivateDataAsksThenClearsTheHistories() {
        SettingUi settings = settings();
        SearchKey key = new SearchKey();
        key.setSearch_key("星海");
        key.setSearch_time("1");
        // One search key and one play history are seeded so the clear has something to remove.
        SearchHistoryDao.getInstance(settings).saveKey(key);
        PlayVideoHistroy played = new PlayVideoHistroy();
        played.setVid("1");
        PlayHistoryDao.getInstance(settings).saveHistory(played);

        settings.findViewById(R.id.clear_private_data_ll).performClick();
        dialog().findViewById(R.id.tv_cancel).performClick();
        // Cancelling leaves the seeded data in place.
        assertEquals(1, SearchHistoryDao.getInstance(settings).loadAll().size());
        settings.findViewById(R.id.clear_private_data_ll).performClick();
        assertEquals("确认清除所有隐私数据", text(dialog(), R.id.tv_tips));
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(settings.getString(R.string.cache_already_clear), toast());
        assertEquals(0, SearchHistoryDao.getInstance(settings).loadAll().size());
        assertEquals(0, PlayHistoryDao.getInstance(settings).loadAll().size());
        settings.findViewById(R.id.clear_private_data_ll).performClick();
        // With both histories already empty, the same confirmation gives the no_cache toast
        // instead.
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(settings.getString(R.string.no_cache), toast());
    }

    @Test
    public void checkUpdateOffersTheNewerVersionAndAForcedOneEndsTheApp() {
        // latest is the live catalogue object, so these puts change the next update answer without
        // restarting the server. toMarket "1" sends confirm to the market link, and updateType 1
        // is the forced case in which cancel ends the app.
        JSONObject latest = StubServer.catalogue().getJSONObject("version");
        latest.put("toMarket", "1");
        latest.put("updateType", 1);
        SettingUi settings = settings();
        settings.findViewById(R.id.update_version_ll).performClick();
        assertEquals(latest.getString("updateInfo"), text(dialog(), R.id.tv_tips));
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("market://details?id=com.torbevio.video", started().getDataString());

        // With toMarket "0", confirm opens the catalogue's packageUrl instead.
        latest.put("toMarket", "0");
        settings.findViewById(R.id.update_version_ll).performClick();
        dialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(latest.getString("packageUrl"), started().getDataString());
        // Even a forced update is not ended by confirming; only cancel finishes the screen and
        // kills the app.
        assertFalse(settings.isFinishing() || killed());

        settings.findViewById(R.id.update_version_ll).performClick();
        dialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(settings.isFinishing() && killed());
    }

    @Test
    public void checkUpdateShowsNothingWithoutANewerVersion() {
        SettingUi settings = settings();
        // Changed only after settings(), so home still saw a newer version; now the server's code
        // equals the installed 1.
        StubServer.catalogue().getJSONObject("version").put("versionCode", "1");
        settings.findViewById(R.id.update_version_ll).performClick();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Screens.waitUntil(() -> !loading.isShowing());
        // The loading dialog closes and no other dialog follows it, so the latest dialog is still
        // the same instance.
        assertTrue(ShadowDialog.getLatestDialog() == loading);
    }

    private static String get(String url) throws Exception {
        // Reads the whole body as UTF-8 straight from the stub server, because the shadowed
        // WebView only records the loaded URL.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutOpensEachPageAndBackStepsThroughItsLinks() throws Exception {
        settings().findViewById(R.id.about_ll).performClick();
        AboutUi about = Screens.next(AboutUi.class);
        JSONArray pages = StubServer.catalogue().getJSONArray("pages");
        // Entry i must open a page whose body contains the text of catalogue page i, so the order
        // matches the "pages" array.
        int[] entries = {R.id.statement_view, R.id.copyright_view, R.id.service_view};
        WebviewUi web = null;
        for (int i = 0; i < entries.length; i++) {
            about.findViewById(entries[i]).performClick();
            web = Screens.next(WebviewUi.class);
            // The web screen's title repeats the text of the tapped entry.
            assertEquals(shown(about, entries[i]), shown(web, R.id.left_text_view));
            assertTrue(get(shadowOf((WebView) web.findViewById(R.id.playWebView)).getLastLoadedUrl()).contains(pages.getJSONObject(i).getString("text")));
        }

        // The engine's part: the page is in the history, then the user taps its link.
        WebView view = web.findViewById(R.id.playWebView);
        ShadowWebView page = shadowOf(view);
        String last = page.getLastLoadedUrl();
        page.pushEntryToHistory(last);
        page.performSuccessfulPageLoadClientCallbacks();
        // The link is the last page's directory plus the href of the page's last anchor. The
        // greedy leading ".*" skips to the final match, so for …/pages/c.html and href "a.html" it
        // gives …/pages/a.html.
        String link = last.substring(0, last.lastIndexOf('/') + 1) + get(last).replaceAll("(?s).*<a href=\"([^\"]+)\".*", "$1");
        // A true result means the app's client handles the link itself rather than leaving it to
        // the engine.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(view, link));
        page.pushEntryToHistory(link);
        // Lets the main looper run the client's load of the link before its URL is checked.
        Screens.waitUntil(() -> view.getVisibility() == View.VISIBLE);
        assertEquals(link, page.getLastLoadedUrl());
        // The link from the last page, the service page, leads to the first page's text.
        assertTrue(get(link).contains(pages.getJSONObject(0).getString("text")));
        // The first back steps from the link to the last page in history, and the screen stays
        // open; the second back, with no history left, finishes it.
        MoreMenuTest.back(web);
        assertEquals(last, view.getOriginalUrl());
        assertFalse(web.isFinishing());
        MoreMenuTest.back(web);
        assertTrue(web.isFinishing());

        about.findViewById(R.id.qqgroup_ll).performClick();
        // Only the scheme prefix of the started intent's data is checked.
        assertTrue(started().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?"));
    }

    @Test
    public void feedbackListsRepliesAndAddsTheUsersText() {
        Screens.menu(Screens.home(), R.id.ll_feedback_view);
        FeedbackUi ui = Screens.next(FeedbackUi.class);
        ListView list = ui.findViewById(R.id.feedback_listview);
        Screens.waitUntil(() -> list.getAdapter() != null);
        JSONObject first = StubServer.catalogue().getJSONArray("feedback").getJSONObject(0);
        List<String> row = Screens.texts(list.getAdapter().getView(0, null, list));
        // A row shows the entry's content and then its reply, both as visible TextViews.
        assertEquals(List.of(first.getString("content"), first.getString("reply")), row);

        ui.findViewById(R.id.commit).performClick();
        // An empty box gives the feedback_is_null toast.
        assertEquals(ui.getString(R.string.feedback_is_null), toast());
        EditText box = ui.findViewById(R.id.feedbackEditView);
        // Quotes and spaces in the text must reach the server intact, since the stored entry is
        // shown back.
        box.setText("请增加 \"纪录片\" 分类");
        ui.findViewById(R.id.commit).performClick();
        // The new entry makes two rows; it appears first and, having no reply yet, shows only its
        // content.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(ui.getString(R.string.commit_feedback_success), toast());
        assertEquals("", box.getText().toString());
        assertEquals(List.of("请增加 \"纪录片\" 分类"), Screens.texts(list.getAdapter().getView(0, null, list)));
        assertEquals(2, StubServer.catalogue().getJSONArray("feedback").size());
    }

    @Test
    public void failedFeedbackSubmitClosesTheLoadingDialogAndSaysSo() {
        Screens.menu(Screens.home(), R.id.ll_feedback_view);
        FeedbackUi ui = Screens.next(FeedbackUi.class);
        ListView list = ui.findViewById(R.id.feedback_listview);
        Screens.waitUntil(() -> list.getAdapter() != null);
        // The list has already loaded, so only the submit meets the failure.
        StubServer.catalogue().put("feedback", "none"); // the server fails on feedback; tearDown restores it
        ((EditText) ui.findViewById(R.id.feedbackEditView)).setText("播放卡顿");
        ui.findViewById(R.id.commit).performClick();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog closes on failure as well and is followed by the
        // commit_feedback_error toast.
        Screens.waitUntil(() -> !loading.isShowing());
        assertEquals(ui.getString(R.string.commit_feedback_error), toast());
    }
}
