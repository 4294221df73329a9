/*
 * Drives the video detail and collections screens end to end under Robolectric, using the stub
 * server's catalogue. Several tests edit that catalogue before opening a screen so that a
 * particular branch runs. Helpers open a detail from a home grid, open its source dialog, switch
 * tabs and read toasts. Most of them pass a condition to Screens.waitUntil, because episodes,
 * sources and similar lists arrive after the view is shown. setUp resets the screens and
 * restoreCatalogue puts the catalogue back, so a test's edits never reach the next test.
 * CollectDao rows are shared between the screens and the assertions that check them.
 */
package com.fentara.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torbevio.video.db.CollectDao;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.main.MainUiActivity;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.more.MycollectUi;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Jobs 8 and 13: the video detail (rows per vType, source row and dialog, the three tabs,
 * favourite, share) and my collections (grid, open, edit, select all, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    /**
     * Round-tripping through a JSON string gives a deep copy, so later puts on nested objects of
     * the live catalogue leave the copy untouched. JUnit builds a new instance for each test, so
     * the copy is taken fresh before every test.
     */
    private final JSONObject saved = JSON.parseObject(JSON.toJSONString(StubServer.catalogue()));

    @Before
    public void setUp() {
        Screens.reset();
    }

    @After
    public void restoreCatalogue() {
        // Clearing first drops any top-level key a test added; then every saved top-level entry is
        // put back.
        StubServer.catalogue().clear();
        StubServer.catalogue().putAll(saved);
    }

    /** Taps the cover at the index of a home grid and waits for the detail (and its episodes). */
    private static VideoDetailUi openDetail(MainUiActivity home, int grid, int index, boolean loads) {
        ((GridView) home.findViewById(grid)).getChildAt(index).findViewById(R.id.iv_video_logo_view).performClick();
        VideoDetailUi detail = Screens.next(VideoDetailUi.class);
        GridView episodes = detail.findViewById(R.id.episode_gridview);
        // When loads is false the condition holds at once and nothing is awaited. The failure
        // tests rely on this, because their episode adapter is never set.
        Screens.waitUntil(() -> !loads || episodes.getAdapter() != null);
        return detail;
    }

    private static ListView sourceDialog(VideoDetailUi detail) {
        detail.findViewById(R.id.source_ll).performClick();
        // Reads the list from the latest dialog, so the tap on the source row must have shown a
        // new one.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // The dialog's rows are filled after it appears, so the wait is on its child count.
        Screens.waitUntil(() -> list.getChildCount() > 0);
        return list;
    }

    private static int resId(View view) {
        // Uses an ImageView's drawable when it has one and falls back to the view's background, so
        // it serves both the source logo and the favourite icon. getCreatedFromResId gives the
        // resource id that the tests compare with R.drawable constants.
        return shadowOf(view instanceof ImageView && ((ImageView) view).getDrawable() != null
                ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    private static GridView tab(VideoDetailUi detail, int tab, int grid) {
        detail.findViewById(tab).performClick();
        GridView view = detail.findViewById(grid);
        // A grid id of 0 means the tab has no grid, as for the description tab. The short-circuit
        // then skips the wait and never reads view.
        Screens.waitUntil(() -> grid == 0 || view.getChildCount() > 0);
        return view;
    }

    private static String toast() {
        // The first text found in the latest toast's view is taken as its message.
        return Screens.texts(ShadowToast.getLatestToast().getView()).get(0);
    }

    private static MycollectUi collections(MainUiActivity home) {
        Screens.menu(home, R.id.ll_my_private_in);
        MycollectUi ui = Screens.next(MycollectUi.class);
        // Gives the collections screen a short pass to fill its grid before callers read its
        // texts.
        Screens.pass(10);
        return ui;
    }

    private static void click(MycollectUi ui, int id) {
        ui.findViewById(id).performClick();
        // The same pass follows each tap, so edit mode, selection counts and deletions are on
        // screen before the next assertion.
        Screens.pass(10);
    }

    @Test
    public void seriesDetailShowsItsRowsEpisodesAndSimilarVideos() {
        VideoDetailUi detail = openDetail(Screens.home(), R.id.play_tv_gridview, 0, true);
        // Texts run top to bottom: back arrow, title, the actor, region, episode and source rows,
        // the two buttons, the three tabs, then episodes newest first. Six episodes therefore list
        // from 第6集 down to 第1集.
        assertEquals(Arrays.asList("〈", "长街故事", "演员 : ", "王晨 李暖", "地区 : ", "内地/2014", "剧集 : ", "更新至第6集",
                "来源 : ", "PPTV-高清", "立即播放", "离线缓存", "剧集", "相关", "简介",
                "第6集", "第5集", "第4集", "第3集", "第2集", "第1集"), Screens.texts(detail));
        assertEquals(R.drawable.source_pptv, resId(detail.findViewById(R.id.source_logo)));
        ListView sources = sourceDialog(detail);
        assertEquals(Arrays.asList("选择播放和下载源", "PPTV-高清", "腾讯-高清", "m.site-zero.example-流畅"),
                Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // Picking row 1 of the three sources reloads the episodes for that source. It has 5
        // episodes, so the wait is on a count of 5.
        Screens.clickItem(sources, 1);
        GridView episodes = detail.findViewById(R.id.episode_gridview);
        Screens.waitUntil(() -> episodes.getAdapter().getCount() == 5);
        List<String> texts = Screens.texts(detail);
        // Checking that 第6集 is gone shows the episode list was replaced, not appended to.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("更新至第5集", "腾讯-高清", "第5集")) && !texts.contains("第6集"));
        assertEquals(R.drawable.source_tencent, resId(detail.findViewById(R.id.source_logo)));
        // Series episodes use 4 columns, against 2 for the variety show in the next test.
        assertEquals(4, episodes.getNumColumns());

        // Tab 2 fills the similar grid. Tapping its first card opens a second detail, and that
        // detail's episodes are awaited before its rows are read.
        GridView similar = tab(detail, R.id.tv_common_sub_tab2, R.id.similar_gridview);
        assertEquals(Arrays.asList("4集全", "雾港侦探"), Screens.texts(similar));
        Screens.clickItem(similar, 0);
        VideoDetailUi other = Screens.next(VideoDetailUi.class);
        GridView otherEpisodes = other.findViewById(R.id.episode_gridview);
        Screens.waitUntil(() -> otherEpisodes.getAdapter() != null);
        assertTrue(Screens.texts(other).containsAll(Arrays.asList("雾港侦探", "香港/2013", "4集全", "爱奇艺-高清", "第4集")));
    }

    @Test
    public void filmDetailSwitchesSourceShowsDescriptionAndShares() {
        VideoDetailUi detail = openDetail(Screens.home(), R.id.video_play_gridview, 0, true);
        assertEquals(Arrays.asList("〈", "星海迷航", "演员 : ", "林远 苏晴", "类型 : ", "科幻", "地区 : ", "美国/2014",
                "来源 : ", "优酷-高清"), Screens.texts(detail).subList(0, 10));
        // Switches the film's source. The wait is on the first episode item's papi url rather than
        // on screen text.
        Screens.clickItem(sourceDialog(detail), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView episodes = detail.findViewById(R.id.episode_gridview);
        Screens.waitUntil(() -> ((Source) episodes.getAdapter().getItem(0)).getPapiurl().contains("/102/"));
        // The source dialog has closed itself once a source was chosen.
        assertFalse(dialog.isShowing());
        assertTrue(Screens.texts(detail).contains("乐视-标清"));
        assertEquals(R.drawable.source_letv, resId(detail.findViewById(R.id.source_logo)));

        // Tab 3 shows the description rows, each as one text that includes its label. Passing 0
        // skips any grid wait.
        tab(detail, R.id.tv_common_sub_tab3, 0);
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("导演 : 高川", "主演 : 林远 苏晴", "年代 : 2014",
                "简介 : 一艘飞船在星海中迷失航向, 船员们寻找回家的路。")));
        tab(detail, R.id.tv_common_sub_tab1, R.id.episode_gridview);
        assertTrue(Screens.texts(detail).contains("第1集"));

        detail.findViewById(R.id.right_icon_more_view).performClick();
        // The share button starts a chooser, and the send intent it wraps is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("看了《星海迷航》，感觉自己萌萌哒~海量高清影视，快来一起看吧！", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailRowsFollowTheVideoTypeAndWhatItHas() {
        JSONObject film = StubServer.catalogue().getJSONArray("videos").getJSONObject(0);
        // Setting mType and area to "99" changes the rows. Compared with the first film test, the
        // rows after the actors become 年代 and 2014 instead of type and region.
        film.put("mType", "99");
        film.put("area", "99");
        MainUiActivity home = Screens.home();
        VideoDetailUi variety = openDetail(home, R.id.variety_gridview, 0, true);
        // The variety detail has a host row, and its type row joins type and region, as in
        // "真人秀/内地".
        assertEquals(Arrays.asList("主持人 : ", "何欢 吴乐", "类型 : ", "真人秀/内地", "剧集 : ", "更新至3期", "来源 : ", "PPTV-高清"),
                Screens.texts(variety).subList(2, 10));
        assertEquals(2, ((GridView) variety.findViewById(R.id.episode_gridview)).getNumColumns());
        VideoDetailUi plain = openDetail(home, R.id.video_play_gridview, 0, true);
        assertEquals(Arrays.asList("星海迷航", "演员 : ", "林远 苏晴", "年代 : ", "2014", "来源 : "), Screens.texts(plain).subList(1, 7));
        // The second cartoon card is a finished show, so its episode row reads 3集全 rather than an
        // update label.
        VideoDetailUi ended = openDetail(home, R.id.cartoon_anime_gridview, 1, true);
        assertTrue(Screens.texts(ended).containsAll(Arrays.asList("机甲少年", "地区 : ", "内地/2012", "3集全", "乐视-高清")));
    }

    @Test
    public void detailThatFailsToLoadCannotBeCollected() {
        MainUiActivity home = Screens.home();
        // With the series entry's sources set to null, its detail cannot load.
        StubServer.catalogue().getJSONArray("videos").getJSONObject(2).put("sources", null);
        VideoDetailUi detail = openDetail(home, R.id.play_tv_gridview, 0, false);
        // Lets the detail's progress dialog close before the rows are tapped.
        Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.source_ll).performClick();
        // With nothing loaded, the source row opens no dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.right_icon_download_view).performClick();
        assertEquals("暂时无法收藏", toast());
        // The favourite tap only toasts, and nothing reaches the DAO.
        assertTrue(CollectDao.getInstance(detail).getAllCollects().isEmpty());
    }

    @Test
    public void detailsTheServerAnswersWithoutTypeEpisodesOrVideoStayUsable() {
        MainUiActivity home = Screens.home();
        JSONObject series = StubServer.catalogue().getJSONArray("videos").getJSONObject(2);
        // An empty vType, plus a second source with 0 episodes, must still leave a usable detail.
        // The first source shows as usual, and switching to the empty source leaves the episode
        // adapter null.
        series.put("vType", "");
        series.getJSONArray("sources").getJSONObject(1).put("episodes", 0);
        VideoDetailUi typeless = openDetail(home, R.id.play_tv_gridview, 0, true);
        assertTrue(Screens.texts(typeless).containsAll(Arrays.asList("长街故事", "第6集")));
        Screens.clickItem(sourceDialog(typeless), 1);
        GridView episodes = typeless.findViewById(R.id.episode_gridview);
        Screens.waitUntil(() -> episodes.getAdapter() == null);

        // Removing the series from the catalogue makes the same card open a detail the server has
        // no video for.
        StubServer.catalogue().getJSONArray("videos").remove(2);
        VideoDetailUi missing = openDetail(home, R.id.play_tv_gridview, 0, false);
        Screens.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        missing.findViewById(R.id.right_icon_more_view).performClick();
        missing.findViewById(R.id.video_offline_download_tv).performClick();
        MoreMenuTest.dialog().findViewById(R.id.tv_confirm).performClick();
        // Share, offline download and its confirm then start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        missing.finish();
    }

    @Test
    public void collectedVideoShowsInCollectionsAndOpensItsDetail() {
        MainUiActivity home = Screens.home();
        MycollectUi empty = collections(home);
        // Collections start empty before any favourite is saved.
        assertEquals(Arrays.asList("〈", "我的收藏", "暂无收藏的视频"), Screens.texts(empty));
        VideoDetailUi detail = openDetail(home, R.id.play_tv_gridview, 0, true);
        View favourite = detail.findViewById(R.id.right_icon_download_view);
        // The first tap saves the video and switches the icon to its pressed drawable; a second
        // tap only reports that it is already saved.
        favourite.performClick();
        assertEquals("收藏成功", toast());
        assertEquals(R.drawable.icon_titlebar_favorites_press, resId(favourite));
        favourite.performClick();
        assertEquals("已经收藏过了", toast());

        MycollectUi ui = collections(home);
        // Each card shows its update label above its name.
        assertEquals(Arrays.asList("〈", "我的收藏", "编辑", "更新至6集", "长街故事"), Screens.texts(ui));
        Screens.clickItem(ui.collectGridView, 0);
        VideoDetailUi again = Screens.next(VideoDetailUi.class);
        // The reopened detail shows the pressed icon straight away; its title is awaited
        // afterwards.
        assertEquals(R.drawable.icon_titlebar_favorites_press, resId(again.findViewById(R.id.right_icon_download_view)));
        Screens.waitUntil(() -> Screens.texts(again).contains("长街故事"));
    }

    @Test
    public void collectionsEditSelectsAllAndDeletes() {
        MainUiActivity home = Screens.home();
        // Three favourites are saved from three different grids, so the collection grid holds
        // three cards in the order checked next.
        openDetail(home, R.id.play_tv_gridview, 0, true).findViewById(R.id.right_icon_download_view).performClick();
        openDetail(home, R.id.variety_gridview, 1, true).findViewById(R.id.right_icon_download_view).performClick();
        openDetail(home, R.id.video_play_gridview, 1, true).findViewById(R.id.right_icon_download_view).performClick();
        MycollectUi ui = collections(home);
        assertEquals(Arrays.asList("编辑", "更新至6集", "长街故事", "更新2期", "歌声嘹亮", "江湖夜雨"), Screens.texts(ui).subList(2, 8));
        click(ui, R.id.right_icon_more_view);
        // In edit mode the title button reads 取消, and the bottom bar's select-all and delete texts
        // sit at positions 8 and 9.
        assertEquals(Arrays.asList("取消", "全选", "删除"), Arrays.asList(Screens.texts(ui).get(2), Screens.texts(ui).get(8), Screens.texts(ui).get(9)));
        click(ui, R.id.del_select_view);
        // Delete with nothing selected only toasts.
        assertEquals("请选择要删除的视频", toast());
        click(ui, R.id.all_select_view);
        // Select all puts all 3 into the delete count and turns into 取消全选; tapping it again clears
        // the selection.
        assertTrue(Screens.texts(ui).containsAll(Arrays.asList("取消全选", "删除(3)")));
        click(ui, R.id.all_select_view);
        assertTrue(Screens.texts(ui).containsAll(Arrays.asList("全选", "删除")));

        // Taps on cards 0, 2 and 0 turn card 0 on and off again, leaving only card 2 selected, so
        // delete shows a count of 1.
        Screens.clickItem(ui.collectGridView, 0);
        Screens.clickItem(ui.collectGridView, 2);
        Screens.clickItem(ui.collectGridView, 0);
        Screens.pass(10);
        assertTrue(Screens.texts(ui).contains("删除(1)"));
        click(ui, R.id.del_select_view);
        // Deleting removes the third card and leaves edit mode, which is why 编辑 shows again.
        assertEquals(Arrays.asList("〈", "我的收藏", "编辑", "更新至6集", "长街故事", "更新2期", "歌声嘹亮"), Screens.texts(ui));

        click(ui, R.id.right_icon_more_view);
        click(ui, R.id.all_select_view);
        click(ui, R.id.del_select_view);
        // Selecting all and deleting empties both the grid and the DAO.
        assertEquals(Arrays.asList("〈", "我的收藏", "暂无收藏的视频"), Screens.texts(ui));
        assertTrue(CollectDao.getInstance(ui).getAllCollects().isEmpty());
    }

    @Test
    public void tappingACardInEditModeKeepsTheGridScrolledWhereItWas() {
        // Fifteen collects are saved through the DAO before the screen opens, enough for the grid
        // to scroll.
        for (int i = 1; i <= 15; i++) {
            VideoDetail video = new VideoDetail();
            video.setVid(String.valueOf(i));
            video.setName("片" + i);
            video.setVType("1");
            CollectDao.getInstance(RuntimeEnvironment.getApplication()).saveCollect(video);
        }
        MycollectUi ui = Screens.open(MycollectUi.class, new Intent());
        click(ui, R.id.right_icon_more_view);
        ui.collectGridView.setSelection(12);
        Screens.pass(10);
        Screens.clickItem(ui.collectGridView, 12);
        Screens.pass(10);
        assertTrue(Screens.texts(ui).contains("删除(1)"));
        // A first visible position above 0 shows that the tap in edit mode did not send the grid
        // back to the top.
        assertTrue(ui.collectGridView.getFirstVisiblePosition() > 0);
    }

    @Test
    public void collectDaoKeepsOneRowPerVideoWithAllItsFields() {
        CollectDao dao = CollectDao.getInstance(RuntimeEnvironment.getApplication());
        VideoDetail video = new VideoDetail();
        // Values follow the setter order below and the getter order checked later.
        String[] values = {"9", "名", "http://c/9.png", "甲 乙", "科幻", "2014", "100", "0", "7", "丙", "内地", "2", "简介"};
        video.setVid(values[0]);
        video.setName("旧名");
        // The first save, with the old name, creates the row; the second save with the same vid
        // must replace it.
        assertTrue(dao.saveCollect(video));
        video.setName(values[1]);
        video.setCover_url(values[2]);
        video.setActors(values[3]);
        video.setMTypeName(values[4]);
        video.setYearName(values[5]);
        video.setPlayNum(values[6]);
        video.setIsEnd(values[7]);
        video.setLastNum(values[8]);
        video.setDirector(values[9]);
        video.setAreaName(values[10]);
        video.setVType(values[11]);
        video.setDesc(values[12]);
        assertTrue(dao.saveCollect(video));
        VideoDetail other = new VideoDetail();
        other.setVid("10");
        assertTrue(dao.saveCollect(other));
        // Two vids give two rows, so re-saving vid 9 did not add a third.
        assertEquals(2, dao.getAllCollects().size());
        VideoDetail got = dao.getCollect("9");
        assertEquals(Arrays.asList(values), Arrays.asList(got.getVid(), got.getName(), got.getCover_url(), got.getActors(),
                got.getMTypeName(), got.getYearName(), got.getPlayNum(), got.getIsEnd(), got.getLastNum(), got.getDirector(),
                got.getAreaName(), got.getVType(), got.getDesc()));
        assertEquals(0, dao.deleteCollects(Arrays.asList("9", "10")));
        // After both ids are deleted, neither the lookup nor the full listing finds a row.
        assertNull(dao.getCollect("9"));
        assertTrue(dao.getAllCollects().isEmpty());
    }
}
