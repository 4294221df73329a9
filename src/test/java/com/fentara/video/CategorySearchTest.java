/*
 * Robolectric tests that drive the category list and search screens from the home screen against
 * StubServer and read and change its shared catalogue JSON. addVideos appends copies of one
 * catalogue video and records them in added so that tearDown removes them after each test. The
 * helpers make a pull-down drag, read the names of the rows on screen, choose items in filter
 * popups, and check that a refresh replaces the first page and that scrolling to the end appends
 * the rest. The tests pass conditions to Screens.waitUntil so replies can arrive before they
 * assert.
 */
package com.fentara.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torbevio.video.ui.main.MainUiActivity;
import com.torbevio.video.ui.main.VideoCategoryListUi;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.search.SearchUi;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Jobs 6 and 7: the category list (filters, paging, pull to refresh) and search (saved keywords,
 * paging, no match, empty box), on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchTest {
    /**
     * Holds the same objects that were appended to the catalogue, so removeAll in tearDown finds
     * them by equality and the next test starts from the original list.
     */
    private final JSONArray added = new JSONArray();

    @Before
    public void setUp() {
        Screens.reset();
    }

    @After
    public void tearDown() {
        // Changes to the catalogue list take the lock on the catalogue object, the same lock
        // addVideos takes.
        synchronized (StubServer.catalogue()) {
            StubServer.catalogue().getJSONArray("videos").removeAll(added);
        }
    }

    /** Adds Japanese TV series older and less played than the catalogue's, named 东京剧from..to, vid 9xx. */
    private void addVideos(int from, int to) {
        // The fourth catalogue video (index 2) is the template; parseObject of its JSON text makes
        // a separate copy for each new video, so the puts below leave the template unchanged.
        JSONObject model = StubServer.catalogue().getJSONArray("videos").getJSONObject(2);
        JSONArray more = new JSONArray();
        for (int i = from; i <= to; i++) {
            JSONObject v = JSONObject.parseObject(model.toJSONString());
            // i = 20 gives vid "920", name 东京剧20, date 2010-01-30 and playNum "20"; the dates are
            // real calendar days only while i is at most 21.
            v.put("vid", String.valueOf(900 + i));
            v.put("name", "东京剧" + i);
            v.put("area", "3");
            v.put("date", "2010-01-" + (10 + i));
            v.put("playNum", String.valueOf(i));
            more.add(v);
        }
        // Recorded before the catalogue changes, so tearDown also clears videos left by a test
        // that fails later.
        added.addAll(more);
        synchronized (StubServer.catalogue()) {
            StubServer.catalogue().getJSONArray("videos").addAll(more);
        }
    }

    /** Drags the list down from its top, as a finger pulls to refresh. */
    private static void pullDown(PullToRefreshBase<?> pull) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 5 and moves through 40 and 200 to 400, then lifts there: a
        // 395-pixel drag over 40 ms at x 50.
        int[] ys = {5, 40, 200, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            // The first event is ACTION_DOWN, the last ACTION_UP and the ones between ACTION_MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 50, ys[i], 0));
        }
    }

    /** The names of the rows on screen. */
    private static List<String> names(PullToRefreshBase<?> pull) {
        List<String> out = new ArrayList<String>();
        // Only laid-out children are read, so these are the rows on screen; children without a
        // videoNameView are skipped.
        for (int i = 0; i < pull.getRefreshableView().getChildCount(); i++) {
            TextView name = pull.getRefreshableView().getChildAt(i).findViewById(R.id.videoNameView);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** Adds 东京剧next, pulls down: it heads the list of a page; scrolls to the end: the next page is appended. */
    private void refreshAndPage(PullToRefreshBase<?> pull, int next, int pageSize, int all) {
        AbsListView list = pull.getRefreshableView();
        // Assumes exactly one page is loaded, so anything the adapter counts beyond pageSize is
        // treated as fixed extra rows and added to the later counts; for the grid, 18 - 18 gives
        // 0.
        int headers = list.getAdapter().getCount() - pageSize;
        addVideos(next, next);
        pullDown(pull);
        // The new video heading the rows shows that the refresh reply has arrived.
        Screens.waitUntil(() -> names(pull).indexOf("东京剧" + next) == 0);
        // After the refresh the count is one page again, which shows the reply replaced the list
        // rather than being appended to it.
        assertEquals(pageSize + headers, list.getAdapter().getCount());
        // Selecting the last position brings the last item into view, which should make the list
        // request its next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.waitUntil(() -> list.getAdapter().getCount() == all + headers);
    }

    private static VideoCategoryListUi openList(int moreBar) {
        MainUiActivity home = Screens.home();
        home.findViewById(moreBar).performClick();
        VideoCategoryListUi ui = Screens.next(VideoCategoryListUi.class);
        // getRefreshableView of the pull-to-refresh wrapper gives the inner GridView that holds
        // the adapter.
        GridView grid = ((PullToRefreshBase<GridView>) ui.findViewById(R.id.play_tv_gridview)).getRefreshableView();
        // Waits until the first page is drawn, so callers can read rows at once.
        Screens.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return ui;
    }

    /** Taps a filter tab and the popup's item at the position, then waits for count videos, the first ones named. */
    private static void filter(Activity ui, int tab, int item, int count, String... names) {
        ui.findViewById(tab).performClick();
        // The filter list is read from the newest popup window the application has shown, the one
        // the tab click opened.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.filter_video_listview);
        // The filter choices arrive after the popup opens, so the test waits until the wanted
        // position exists.
        Screens.waitUntil(() -> items.getAdapter().getCount() > item);
        Screens.clickItem(items, item);
        PullToRefreshBase<?> grid = ui.findViewById(R.id.play_tv_gridview);
        // Joining with "," and checking the prefix requires the first rows on screen to be the
        // given names, in that order.
        Screens.waitUntil(() -> grid.getRefreshableView().getAdapter().getCount() == count
                && String.join(",", names(grid)).startsWith(String.join(",", names)));
    }

    private static String label(Activity ui, int tab) {
        return ((TextView) ui.findViewById(tab)).getText().toString();
    }

    @Test
    public void categoryListFiltersPagesRefreshesAndOpensDetail() {
        // Adds 20 videos, 东京剧1 to 东京剧20, so the category holds more than one page.
        addVideos(1, 20);
        VideoCategoryListUi ui = openList(R.id.tv_play_bar_more);
        PullToRefreshBase<GridView> pull = ui.findViewById(R.id.play_tv_gridview);
        // A first page holds 18 videos.
        assertEquals(18, pull.getRefreshableView().getAdapter().getCount());
        assertEquals(List.of("长街故事", "雾港侦探", "东京剧20"), names(pull).subList(0, 3));
        // Position 3 of the area popup labels the tab 日本 and leaves 18 rows, headed by 东京剧20, 19
        // and 18.
        filter(ui, R.id.video_space_filter, 3, 18, "东京剧20", "东京剧19", "东京剧18");
        assertEquals("日本", label(ui, R.id.video_space_filter));
        // With 东京剧21 added the filtered set has 21 videos: 18 after the pull, then 21 once a
        // second page of 3 is appended.
        refreshAndPage(pull, 21, 18, 21);
        // Position 1 is the row after 东京剧21, so it is 东京剧20 and the detail screen gets vid 920.
        Screens.clickItem(pull.getRefreshableView(), 1);
        Screens.next(VideoDetailUi.class);
        assertEquals("920", VideoDetailUi.vid);
    }

    @Test
    public void sortTypeAndYearTabsFilterAndAllRestoresTheLabel() {
        VideoCategoryListUi ui = openList(R.id.video_play_bar_more);
        // Order position 1 labels the tab 最热 and lists the category's two videos with 江湖夜雨 first.
        filter(ui, R.id.video_sequence_filter, 1, 2, "江湖夜雨", "星海迷航");
        assertEquals("最热", label(ui, R.id.video_sequence_filter));
        filter(ui, R.id.video_type_filter, 1, 1, "星海迷航");
        assertEquals("科幻", label(ui, R.id.video_type_filter));
        // Position 0 of a filter means all, so both videos return and the tab shows its heading 类型
        // again.
        filter(ui, R.id.video_type_filter, 0, 2, "江湖夜雨", "星海迷航");
        assertEquals("类型", label(ui, R.id.video_type_filter));
        filter(ui, R.id.video_year_filter, 2, 1, "江湖夜雨");
        assertEquals("2013", label(ui, R.id.video_year_filter));
        View title = ui.findViewById(R.id.left_text_view);
        View search = ui.findViewById(R.id.right_icon_search_view);
        // The title has a width and ends at or before the search icon's left edge, so the two do
        // not overlap.
        assertTrue(title.getWidth() > 0 && title.getRight() <= search.getLeft());
        search.performClick();
        Screens.next(SearchUi.class);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void rowLabelsAreAsWideAsTheirCoverOnADenseScreen() {
        PullToRefreshBase<GridView> pull = openList(R.id.tv_play_bar_more).findViewById(R.id.play_tv_gridview);
        View row = pull.getRefreshableView().getChildAt(0);
        assertEquals(row.findViewById(R.id.iv_video_logo_view).getLayoutParams().width,
                ((TextView) row.findViewById(R.id.titleView)).getMaxWidth());
    }

    /** Pulls down while the server fails: the refresh ends, and a later pull refreshes. */
    private static void failedPullEnds(PullToRefreshBase<?> pull) {
        // Without "videos" the server cannot answer the list request; the finally block puts it
        // back even if the wait fails.
        Object videos = StubServer.catalogue().remove("videos");
        try {
            pullDown(pull);
            // The first child of the pull-to-refresh view is taken as its pull header; its going
            // GONE marks the failed refresh as ended.
            Screens.waitUntil(() -> pull.getChildAt(0).getVisibility() == View.GONE);
        } finally {
            StubServer.catalogue().put("videos", videos);
        }
        // With the data back, a second pull must show the header again at once and hide it when
        // the refresh ends.
        pullDown(pull);
        assertEquals(View.VISIBLE, pull.getChildAt(0).getVisibility());
        Screens.waitUntil(() -> pull.getChildAt(0).getVisibility() == View.GONE);
    }

    @Test
    public void failedPullToRefreshEndsOnTheGridAndTheSearchList() {
        failedPullEnds(openList(R.id.tv_play_bar_more).findViewById(R.id.play_tv_gridview));
        SearchUi ui = openSearch();
        search(ui, "长街");
        Screens.waitUntil(() -> results(ui).contains("长街故事"));
        // The search list runs through the same failure after a successful search, so both screens
        // are checked.
        failedPullEnds(ui.findViewById(R.id.search_result_listview));
    }

    private static SearchUi openSearch() {
        Screens.home().findViewById(R.id.right_icon_search_view).performClick();
        return Screens.next(SearchUi.class);
    }

    private static void search(SearchUi ui, String key) {
        ui.searchEdit.setText(key);
        ui.findViewById(R.id.search_icon_view).performClick();
    }

    private static void enter(SearchUi ui) {
        ui.searchEdit.requestFocus();
        // Robolectric tracks focus through the shadow; setting it lets the key events reach the
        // search box.
        shadowOf(ui).setCurrentFocus(ui.searchEdit);
        // Both the down and the up event are sent, as a real key press would send them.
        ui.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ui.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static List<String> results(SearchUi ui) {
        return names(ui.findViewById(R.id.search_result_listview));
    }

    @Test
    public void searchListsMatchesPagesRefreshesAndOpensDetail() {
        addVideos(1, 12);
        SearchUi ui = openSearch();
        search(ui, "东京剧");
        PullToRefreshBase<ListView> pull = ui.findViewById(R.id.search_result_listview);
        Screens.waitUntil(() -> !names(pull).isEmpty());
        assertEquals("东京剧12", names(pull).get(0));
        refreshAndPage(pull, 13, 10, 13);
        Screens.clickItem(pull.getRefreshableView(), 1);
        Screens.next(VideoDetailUi.class);
        assertEquals("913", VideoDetailUi.vid);
    }

    @Test
    public void searchWithoutMatchShowsTheNoDataView() {
        SearchUi ui = openSearch();
        search(ui, "没有这部片");
        View noData = ui.findViewById(R.id.no_data_iv);
        Screens.waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertFalse(ui.findViewById(R.id.search_result_listview).isShown());
    }

    @Test
    public void emptyBoxToastsThenEnterSearchesByActor() {
        SearchUi ui = openSearch();
        enter(ui);
        // Enter in an empty box only shows the please_input_key toast.
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains(ui.getString(R.string.please_input_key)));
        // 白露 is not a title; its result 江湖夜雨 shows that Enter searches and that actors are matched
        // too.
        ui.searchEdit.setText("白露");
        enter(ui);
        Screens.waitUntil(() -> results(ui).contains("江湖夜雨"));
    }

    @Test
    public void savedKeywordsListNewestFirstFillTheBoxAndClear() {
        SearchUi first = openSearch();
        search(first, "长街");
        Screens.waitUntil(() -> results(first).contains("长街故事"));
        Screens.pass(10); // keywords are ordered by the clock's time of the search
        search(first, "雾港");
        Screens.waitUntil(() -> results(first).contains("雾港侦探"));
        // Finishing the first screen makes the next open build a new SearchUi, which reads the
        // saved keywords again.
        first.finish();
        SearchUi ui = openSearch();
        ListView history = ui.findViewById(R.id.histroy_search_listview);
        // The later search, 雾港, is listed first.
        assertEquals(List.of("雾港", "长街"), Screens.texts(history));
        // Tapping the older keyword copies it into the box.
        Screens.clickItem(history, 1);
        assertEquals("长街", ui.searchEdit.getText().toString());
        View clear = ui.findViewById(R.id.clear_ll);
        clear.performClick();
        // Clearing empties the history list and hides the clear control.
        assertEquals(0, history.getAdapter().getCount());
        assertFalse(clear.isShown());
    }
}
