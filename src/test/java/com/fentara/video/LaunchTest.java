/*
 * Checks the start-up path and the home feed under Robolectric, using the stub server's catalogue.
 * The launcher leads to the welcome screen. From there the app goes to the guide when no version
 * code is stored, and to home after one second when one is. Home tests compare the banner and
 * grids with the catalogue, and one test edits catalogue entries and puts them back itself.
 */
package com.fentara.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.ui.main.GuideViewUi;
import com.torbevio.video.ui.main.MainUiActivity;
import com.torbevio.video.ui.main.WelcomeUI;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Jobs 1 and 2: the launcher, the splash, the guide on a first run, and the home feed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void firstRunShowsTheGuideAndItsLastPageOpensHome() {
        Screens.open(LaunchActivity.class, new Intent());
        Screens.next(WelcomeUI.class);
        GuideViewUi guide = Screens.next(GuideViewUi.class);
        ViewPager pager = guide.findViewById(R.id.guidePages);
        assertEquals(3, pager.getAdapter().getCount());
        // Only the last of the three guide pages is used. Tapping that page's last child finishes
        // the guide, and home follows.
        pager.setCurrentItem(2);
        Screens.waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertTrue(guide.isFinishing());
        Screens.next(MainUiActivity.class);
    }

    @Test
    public void laterRunGoesHomeAfterOneSecond() {
        // A stored version code of 1 marks a later run, so the guide is skipped.
        new SettingsPrefs().setVersionCode(1);
        Screens.open(LaunchActivity.class, new Intent());
        WelcomeUI welcome = Screens.next(WelcomeUI.class);
        assertTrue(!welcome.isFinishing());
        // The welcome screen is still open before this pass of 1000 and finishing after it.
        Screens.pass(1000);
        assertTrue(welcome.isFinishing());
        Screens.next(MainUiActivity.class);
    }

    @Test
    public void homeShowsTheCataloguesBannersAndSections() {
        MainUiActivity home = Screens.home();
        GridView tvs = home.findViewById(R.id.play_tv_gridview);
        JSONObject catalogue = StubServer.catalogue();
        JSONArray banners = catalogue.getJSONArray("banners");
        // The banner title shows the first banner's name, and there is one dot per banner.
        assertEquals(banners.getJSONObject(0).getString("name"), ((TextView) home.findViewById(R.id.recommend_title_view)).getText().toString());
        assertEquals(banners.size(), ((android.view.ViewGroup) home.findViewById(R.id.ll_recommend_dot)).getChildCount());
        List<String> texts = Screens.texts(home);
        int[] grids = {R.id.video_play_gridview, R.id.play_tv_gridview, R.id.cartoon_anime_gridview, R.id.variety_gridview};
        JSONArray videos = catalogue.getJSONArray("videos");
        for (int i = 0; i < videos.size(); i++) {
            JSONObject video = videos.getJSONObject(i);
            assertTrue(video.getString("name"), texts.contains(video.getString("name")));
            // vType selects the grid at index vType minus 1. For example, vType "2" gives index 1,
            // which is play_tv_gridview.
            GridView grid = home.findViewById(grids[video.getIntValue("vType") - 1]);
            assertTrue(grid.getAdapter().getCount() > 0);
        }
        ImageView cover = tvs.getChildAt(0).findViewById(R.id.iv_video_logo_view);
        // Covers load after the grid is filled, so the first cover's drawable is awaited.
        Screens.waitUntil(() -> cover.getDrawable() != null);
    }

    @Test
    public void homeWithoutTvVideosStillFillsTheOtherGrids() {
        JSONArray videos = StubServer.catalogue().getJSONArray("videos");
        // vType "9" matches no grid. The TV grid's adapter ends up empty while the film grid still
        // holds its 2 videos.
        videos.getJSONObject(2).put("vType", "9");
        videos.getJSONObject(3).put("vType", "9");
        try {
            MainUiActivity home = Screens.home();
            assertEquals(0, ((GridView) home.findViewById(R.id.play_tv_gridview)).getAdapter().getCount());
            assertEquals(2, ((GridView) home.findViewById(R.id.video_play_gridview)).getAdapter().getCount());
        } finally {
            // Restored in finally because this class has no @After that resets the catalogue.
            videos.getJSONObject(2).put("vType", "2");
            videos.getJSONObject(3).put("vType", "2");
        }
    }

    @Test
    public void destroyedHomeStopsSwitchingItsBanners() throws Exception {
        new SettingsPrefs().setVersionCode(1);
        ActivityController<MainUiActivity> home = Robolectric.buildActivity(MainUiActivity.class).setup();
        AdapterView<?> tvs = home.get().findViewById(R.id.play_tv_gridview);
        Screens.waitUntil(() -> tvs.getAdapter() != null);
        home.pause().stop().destroy(); // as a rotation does
        // bannerScheduler is private, so it is read by reflection; after destroy it must be shut
        // down.
        Field scheduler = MainUiActivity.class.getDeclaredField("bannerScheduler");
        scheduler.setAccessible(true);
        assertTrue(((ExecutorService) scheduler.get(home.get())).isShutdown());
    }
}
