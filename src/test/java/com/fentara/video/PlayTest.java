/*
 * Robolectric tests of online play: a home cover opens the detail, a play tap and the mobile-data
 * confirm open VideoViewBuffer, and its video URI is compared with the media URL that StubServer's
 * catalogue yields for a source eid and episode. Controls are driven by tapping the video to show
 * them and clicking a shown TextView by its label. Popups switch source and episode. Play history
 * is saved on back and replayed from its screen under network states set on the
 * ConnectivityManager shadow. Further tests cover the web player, PlayUtil.extractPlayUrl and
 * PlayHistoryDao. Helpers and the web test share the static VideoDetailUi.videoDetail that the
 * detail screen fills.
 */
package com.fentara.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbevio.video.db.PlayHistoryDao;
import com.torbevio.video.helper.StoragePaths;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.ui.main.MainUiActivity;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.more.PlayVideoHistroyUi;
import com.torbevio.video.ui.play.PlayUtil;
import com.torbevio.video.ui.play.PlayVideoWebviewUi;
import com.torbevio.video.ui.play.VideoViewBuffer;

import io.vov.vitamio.widget.VideoView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Jobs 9, 14 and the web playback of 16: online play per source kind, the player's controls, play
 * history and its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Toast text shown when a source cannot be played; tests match it as a substring of the
     * toast's texts.
     */
    private static final String CANT_PLAY = "该视频源无法播放,请切换其它视频来源";

    @Before
    public void setUp() {
        Screens.reset();
    }

    /** The file the server serves for episode n of source eid, from the catalogue. */
    private static String media(String eid, int n) {
        JSONArray videos = StubServer.catalogue().getJSONArray("videos");
        for (int i = 0; i < videos.size(); i++) {
            JSONArray sources = videos.getJSONObject(i).getJSONArray("sources");
            for (int j = 0; j < sources.size(); j++) {
                JSONObject s = sources.getJSONObject(j);
                if (s.getString("eid").equals(eid)) {
                    return "http://" + s.getString("site") + "/media/" + eid + "-" + n + ".mp4";
                }
            }
        }
        throw new AssertionError(eid);
    }

    /** Taps the cover at the position of a home grid and waits for the detail's episodes. */
    private static VideoDetailUi detail(MainUiActivity home, int grid, int position) {
        ((ViewGroup) home.findViewById(grid)).getChildAt(position).findViewById(R.id.iv_video_logo_view).performClick();
        VideoDetailUi detail = Screens.next(VideoDetailUi.class);
        // Waits on the static videoDetail and its current source, since play and the web test read
        // that static afterwards.
        Screens.waitUntil(() -> VideoDetailUi.videoDetail != null && VideoDetailUi.videoDetail.getCurrentSource() != null);
        return detail;
    }

    /** Confirms the mobile-data dialog and returns the player once it plays. */
    private static VideoViewBuffer confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        return player();
    }

    private static VideoViewBuffer player() {
        VideoViewBuffer player = Screens.next(VideoViewBuffer.class);
        // Returns only once the video reports playing, so URI and position checks see a started
        // player.
        Screens.waitUntil(() -> video(player).isPlaying());
        return player;
    }

    private static VideoViewBuffer play(MainUiActivity home, int grid, int position) {
        detail(home, grid, position).findViewById(R.id.play_video_view).performClick();
        return confirm();
    }

    private static VideoView video(Activity player) {
        return player.findViewById(R.id.buffer);
    }

    private static String uri(Activity player) {
        return String.valueOf(video(player).getVideoURI());
    }

    private static void back(Activity activity) {
        // Calls onKeyDown directly, so the activity's own back handling runs, including the
        // history save.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** A finger's tap at (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        // Sends a down and an up at one point 50 ms apart through dispatchTouchEvent, so touch
        // handlers such as a SeekBar's see the position. It then lets 500 ms pass for what the tap
        // starts.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.pass(500);
    }

    private static void tapRow(ListView list, int row) {
        View child = list.getChildAt(row);
        // Taps the centre of a laid-out row in the list's coordinates, so the list's own
        // touch-to-click handling runs.
        tap(list, child.getLeft() + child.getWidth() / 2f, child.getTop() + child.getHeight() / 2f);
    }

    /** Clicks the shown TextView of that text under the view. */
    private static boolean click(View view, String text) {
        // Searches depth first and clicks the first shown TextView whose text equals the label,
        // returning its performClick result, or false when none matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the player's controls with a tap on the video and clicks one. */
    private static void control(Activity player, String button) {
        // A tap near the top-left corner shows the controls; the assertion message names the
        // button that was not found.
        tap(video(player), 10, 10);
        assertTrue(button, click(player.getWindow().getDecorView(), button));
    }

    /** The source or episode popup the last control opened. */
    private static ListView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails unless the latest popup is still showing, so the list read below belongs to the
        // popup just opened.
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.video_juji_listview);
    }

    private static String toast() {
        // Gives "" when no toast has been shown; otherwise it gives the toast's texts as one
        // string, so contains matches a substring.
        return ShadowToast.getLatestToast() == null ? "" : Screens.texts(ShadowToast.getLatestToast().getView()).toString();
    }

    private static PlayVideoHistroyUi history(MainUiActivity home) {
        Screens.menu(home, R.id.ll_play_histroy);
        PlayVideoHistroyUi ui = Screens.next(PlayVideoHistroyUi.class);
        Screens.pass(100);
        return ui;
    }

    private static void network(NetworkInfo info) {
        // A null info leaves no active network; a non-null one is also registered under its type.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        if (info != null) {
            shadowOf(cm).setNetworkInfo(info.getType(), info);
        }
    }

    @Test
    public void detailPlaysResolveEachKindOfSourceToItsFile() {
        MainUiActivity home = Screens.home();
        // Each row holds a home grid, a position in it, the source's eid and the title the
        // controls show; the comments name the reply form each source resolves through.
        Object[][] plays = {
            {R.id.video_play_gridview, 0, "101", "星海迷航 （第1集）"}, // DIRECT
            {R.id.play_tv_gridview, 1, "401", "雾港侦探 （第1集）"}, // C -> m3u
            {R.id.video_play_gridview, 1, "201", "江湖夜雨 （第1集）"}, // playlist
            {R.id.cartoon_anime_gridview, 1, "601", "机甲少年 （第1集）"}, // V[0].C -> location
        };
        for (Object[] play : plays) {
            VideoViewBuffer player = play(home, (Integer) play[0], (Integer) play[1]);
            assertEquals(media((String) play[2], 1), uri(player));
            // The resolved URI must be a path the server really serves.
            assertNotNull(StubServer.mediaBytes(uri(player)));
            tap(video(player), 10, 10);
            List<String> texts = Screens.texts(player);
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList((String) play[3], "高清", "选集", "亮度", "音量")));
            // Back returns to the detail, and the next row opens from the same home.
            back(player);
        }
    }

    @Test
    public void sourcePopupSwitchesSourceAndEpisodePopupSwitchesEpisode() {
        VideoViewBuffer player = play(Screens.home(), R.id.play_tv_gridview, 0);
        assertEquals(media("301", 1), uri(player));
        control(player, "高清");
        // Position 1 in the source popup is source 302; the episode stays 第1集.
        Screens.clickItem(popupList(), 1);
        Screens.waitUntil(() -> uri(player).equals(media("302", 1))); // path form
        control(player, "选集");
        ListView episodes = popupList();
        assertEquals(5, episodes.getAdapter().getCount());
        // Position 2 in the episode popup is 第3集, so the URI becomes 302-3.
        Screens.clickItem(episodes, 2);
        Screens.waitUntil(() -> uri(player).equals(media("302", 3)) && video(player).isPlaying());
        tap(video(player), 10, 10);
        assertTrue(Screens.texts(player).contains("长街故事 （第3集）"));
        control(player, "高清");
        Screens.clickItem(popupList(), 2);
        Screens.waitUntil(() -> toast().contains(CANT_PLAY));
        // The third source cannot play, so the player keeps 302-3.
        assertEquals(media("302", 3), uri(player));
    }

    @Test
    public void aSourceWithoutTheEpisodeFallsBackToThePreviousSource() {
        VideoViewBuffer player = play(Screens.home(), R.id.play_tv_gridview, 0);
        control(player, "选集");
        // Position 5 is 第6集 of source 301.
        Screens.clickItem(popupList(), 5);
        Screens.waitUntil(() -> uri(player).equals(media("301", 6)));
        control(player, "高清");
        // Source 302 has no 第6集, so the player shows "暂不支持播放" and keeps 301, which the history
        // records for vid "3".
        Screens.clickItem(popupList(), 1); // 302 has 5 episodes
        Screens.waitUntil(() -> toast().contains("暂不支持播放"));
        back(player);
        assertEquals("301", PlayHistoryDao.getInstance(player).findHistory("3", "第6集").getEid());
    }

    @Test
    public void aFailedRequestEndsTheLoadingWithATip() {
        VideoDetailUi detail = detail(Screens.home(), R.id.video_play_gridview, 0);
        // Without "videos" the server fails the player's requests; the finally block puts the list
        // back because the catalogue is shared by the other tests.
        Object videos = StubServer.catalogue().remove("videos"); // the server fails on the player's requests
        try {
            detail.findViewById(R.id.play_video_view).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            Screens.next(VideoViewBuffer.class);
            Screens.waitUntil(() -> toast().contains(CANT_PLAY));
            // Failure also closes the loading dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            StubServer.catalogue().put("videos", videos);
        }
    }

    @Test
    public void controlsSetBrightnessAndVolumeAndThePauseOverlayResumes() {
        VideoViewBuffer player = play(Screens.home(), R.id.video_play_gridview, 0);
        control(player, "亮度");
        View light = player.findViewById(R.id.light_ll);
        assertEquals(View.VISIBLE, light.getVisibility());
        Screens.pass(100);
        SeekBar lightBar = player.findViewById(R.id.light_seekbar);
        tap(lightBar, lightBar.getWidth() / 2f, lightBar.getHeight() / 4f);
        // The brightness bar's progress is written to the system SCREEN_BRIGHTNESS setting and
        // lands within 2 of three quarters of the bar's max.
        assertEquals(lightBar.getProgress(), Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(lightBar.getMax() * 3 / 4, lightBar.getProgress(), 2);

        control(player, "音量");
        // Opening volume hides the brightness panel.
        assertEquals(View.GONE, light.getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.sound_ll).getVisibility());
        Screens.pass(100);
        SeekBar soundBar = player.findViewById(R.id.sound_seekbar);
        tap(soundBar, soundBar.getWidth() / 2f, soundBar.getHeight() / 4f);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The volume bar's progress is applied to the music stream and lands within 1 of three
        // quarters of its max.
        assertEquals(soundBar.getProgress(), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 3 / 4, soundBar.getProgress(), 1);

        control(player, "暂停");
        View overlay = player.findViewById(R.id.onpause_ll);
        assertFalse(video(player).isPlaying());
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Clicking the pause overlay resumes play and hides the overlay.
        player.findViewById(R.id.onpause_view).performClick();
        assertTrue(video(player).isPlaying());
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void leavingSavesHistoryAndItsRowResumesAfterTheNetworkChecks() {
        MainUiActivity home = Screens.home();
        VideoDetailUi detail = detail(home, R.id.cartoon_anime_gridview, 0);
        AdapterView<?> grid = detail.findViewById(R.id.episode_gridview);
        // Grid position 2 is 第3集, so the player plays 501-3.
        Screens.clickItem(grid, 2);
        VideoViewBuffer player = confirm();
        assertEquals(media("501", 3), uri(player));
        // Ten minutes pass so the saved history reads "已播放10分钟" against the 30-minute episode.
        Screens.pass(10 * 60 * 1000);
        back(player);

        PlayVideoHistroyUi ui = history(home);
        ListView list = ui.findViewById(R.id.play_video_listview);
        List<String> texts = Screens.texts(list);
        assertEquals("小龙历险记(第3集)", texts.get(0));
        // Each history row gives two texts: title, then time and progress.
        assertEquals("1分钟以内     已播放10分钟/共30分钟", texts.get(1));

        // With no network, a row tap shows the unavailable-network dialog and starts no activity.
        network(null);
        tapRow(list, 0);
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("当前网络不可用,请检测网络设置"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        network(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        tapRow(list, 0);
        // On wifi the player opens without the mobile-data dialog and resumes at the saved 10
        // minutes or later.
        VideoViewBuffer again = player(); // on wifi no confirmation
        assertEquals(media("501", 3), uri(again));
        assertTrue(video(again).getCurrentPosition() >= 10 * 60 * 1000);
    }

    @Test
    public void historyEditModeSelectsRowsAndDeletes() {
        MainUiActivity home = Screens.home();
        back(play(home, R.id.video_play_gridview, 0));
        back(play(home, R.id.video_play_gridview, 1));
        PlayVideoHistroyUi ui = history(home);
        ListView list = ui.findViewById(R.id.play_video_listview);
        List<String> texts = Screens.texts(list);
        // The later play is listed first; indexes 0 and 2 are titles because each row adds two
        // texts.
        assertEquals(Arrays.asList("江湖夜雨(第1集)", "星海迷航(第1集)"), Arrays.asList(texts.get(0), texts.get(2)));
        TextView delete = ui.findViewById(R.id.del_select_view);

        ui.findViewById(R.id.right_icon_more_view).performClick();
        Screens.pass(100);
        // In edit mode a row tap selects it instead of playing it.
        tapRow(list, 0);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        Screens.pass(100);
        assertEquals("星海迷航(第1集)", Screens.texts(list).get(0));
        assertEquals(1, list.getAdapter().getCount());

        ui.findViewById(R.id.right_icon_more_view).performClick();
        ui.findViewById(R.id.all_select_view).performClick();
        // Select all counts the single row left, so the button reads "删除(1)".
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // Deleting the last row hides the list and shows the empty tip, and the DAO is left empty.
        assertEquals(View.VISIBLE, ui.findViewById(R.id.normal_tip_view).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(PlayHistoryDao.getInstance(ui).loadAll().isEmpty());
    }

    @Test
    public void aLocalPlayLeavesLaterOnlinePlaysResolving() {
        VideoDetailUi detail = detail(Screens.home(), R.id.video_play_gridview, 0);
        String local = StoragePaths.videoDir + "/101-1.mp4";
        // Launches the player on a local path with true as the last argument, as the offline
        // screens do, with the detail's videoDetail.
        VideoViewBuffer.launch(detail, local, VideoDetailUi.videoDetail, true); // as the offline screens do
        VideoViewBuffer localPlayer = player();
        assertEquals(local, uri(localPlayer));
        back(localPlayer);
        detail.findViewById(R.id.play_video_view).performClick();
        // A later online play from the detail still resolves to the server URL 101-1, not the
        // local file.
        assertEquals(media("101", 1), uri(confirm()));
    }

    @Test
    public void webPlaybackShowsThePageTitledByEpisodeAndSavesHistory() {
        detail(Screens.home(), R.id.variety_gridview, 1);
        // The web screen reads its own static videoDetail, copied from the one the detail just
        // loaded.
        PlayVideoWebviewUi.videoDetail = VideoDetailUi.videoDetail;
        String page = "http://www.about-pages.example/statement.html";
        PlayVideoWebviewUi web = Screens.open(PlayVideoWebviewUi.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayVideoWebviewUi.class).putExtra("path", page));
        assertTrue(Screens.texts(web).toString(), Screens.texts(web).contains("歌声嘹亮 (第1期)"));
        assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(R.id.playWebView)).getLastLoadedUrl());
        back(web);
        PlayVideoHistroy saved = PlayHistoryDao.getInstance(web).findHistory("8", "第1期");
        // The saved history reads one minute played of a total of zero, with the variety item's
        // eid "801".
        assertEquals("已播放1分钟/共0分钟", saved.getPlayDesc());
        assertEquals("801", saved.getEid());
    }

    @Test
    public void extractPlayUrlFallsThroughToTheNextFormat() {
        // Type 1 with "TYPE" DIRECT takes the first "U" of "V"; type 5 takes the first url of the
        // first playlist entry. Types 2 and 7 take the first "path" in "files", even beside other
        // keys. A bare "path" under type 7, or "V" under type 8, gives null.
        assertEquals("a", PlayUtil.extractPlayUrl(1, "{\"TYPE\":\"DIRECT\",\"V\":[{\"U\":\"a\"},{\"U\":\"b\"}]}"));
        assertEquals("p", PlayUtil.extractPlayUrl(5, "{\"playlist\":[{\"urls\":[\"p\",\"q\"]}]}"));
        assertEquals("f", PlayUtil.extractPlayUrl(2, "{\"x\":1,\"files\":[{\"path\":\"f\"}]}"));
        assertEquals("g", PlayUtil.extractPlayUrl(7, "{\"n\":[1],\"files\":[{\"path\":\"g\"}]}"));
        assertNull(PlayUtil.extractPlayUrl(7, "{\"path\":\"h\"}"));
        assertNull(PlayUtil.extractPlayUrl(8, "{\"V\":[{\"U\":\"a\"}]}"));
    }

    @Test
    public void historyDaoKeepsOneRowPerVideoAndFindsByEpisode() {
        PlayHistoryDao dao = PlayHistoryDao.getInstance(RuntimeEnvironment.getApplication());
        // Two rows share vid "1", and each is saved successfully.
        for (String[] row : new String[][] {{"1", "第1集", "100"}, {"1", "第2集", "200"}, {"2", "第1集", "300"}}) {
            PlayVideoHistroy h = new PlayVideoHistroy();
            h.setVid(row[0]);
            h.setPname(row[1]);
            h.setCurrent(row[2]);
            h.setPlayDate(row[2]);
            h.setWebType("7");
            h.setEid("e" + row[0]);
            h.setRType(1);
            assertTrue(dao.saveHistory(h));
        }
        // One row per vid remains: 第2集 replaced 第1集 of vid "1", so 第1集 is no longer found.
        assertEquals(2, dao.loadAll().size());
        assertNull(dao.findHistory("1", "第1集"));
        PlayVideoHistroy found = dao.findHistory("1", "第2集");
        assertEquals("200", found.getCurrent());
        assertEquals("7", found.getWebType());
        assertEquals("e1", found.getEid());
        assertEquals(1, found.getRType());
        // deleteByVids returns 0 here and removes only vid "1"'s row.
        assertEquals(0, dao.deleteByVids(Arrays.asList("1")));
        List<?> left = dao.loadAll();
        assertEquals(1, left.size());
        assertEquals("2", ((PlayVideoHistroy) left.get(0)).getVid());
    }
}
