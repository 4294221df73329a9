/*
 * Robolectric tests that walk the offline-download flow through the real screens and check toasts,
 * row states and file bytes against what StubServer serves. The path goes from a home cover to the
 * video's detail and its episode grid, where taps queue downloads. From there it continues to the
 * manager's downloading and downloaded tabs and the offline episode list. The helpers chain:
 * episodes opens the grid, download taps an episode and returns the toast text, landed waits for
 * the file's bytes, and manager and downloaded open the manager and its finished tab. Tests that
 * need a download to stay in the downloading tab hold the FileDownloadManager singleton's monitor
 * around those steps. The last two tests call DownVideoDao directly on rows built by row.
 */
package com.fentara.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torbevio.video.db.DownVideoDao;
import com.torbevio.video.helper.StoragePaths;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.ui.main.EpisodeListUi;
import com.torbevio.video.ui.main.MainUiActivity;
import com.torbevio.video.ui.main.OfflineDownloadManagerUi;
import com.torbevio.video.ui.main.OfflineEpisodeListUi;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.ui.play.VideoViewBuffer;

import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import z.hol.net.download.file.FileDownloadManager;

/**
 * Jobs 10-12: downloading episodes from the detail, the offline manager and the offline episode
 * list, with the files on disk holding the served bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineDownloadTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * Presses the confirm button of the most recent dialog, which is the go-on-over-mobile-data
     * prompt in every call here, so it must follow the action that opened that dialog.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    private static void tap(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Builds each row's view from the adapter instead of reading laid-out children, so rows off
     * screen are found too. It returns the first index whose texts contain the text as a whole
     * element, so "第1集" does not match a "第11集" row, and it fails with the text as the message
     * when nothing matches.
     */
    private static int position(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Screens.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text);
    }

    /** Home, the video's cover, its detail loaded, "offline download" on mobile data, go on. */
    private static EpisodeListUi episodes(String name) {
        MainUiActivity home = Screens.home();
        // Only laid-out children of the four home grids are searched; the last match wins, and
        // with no match cover stays null and the click below throws.
        View cover = null;
        for (int g : new int[] {R.id.video_play_gridview, R.id.play_tv_gridview, R.id.cartoon_anime_gridview, R.id.variety_gridview}) {
            GridView grid = home.findViewById(g);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (Screens.texts(grid.getChildAt(i)).contains(name)) {
                    cover = grid.getChildAt(i).findViewById(R.id.iv_video_logo_view);
                }
            }
        }
        cover.performClick();
        VideoDetailUi detail = Screens.next(VideoDetailUi.class);
        // The detail's source label must show before the offline download button is tapped, so the
        // tap acts on a loaded detail.
        Screens.waitUntil(() -> Screens.texts(detail).contains("来源 : "));
        tap(detail, R.id.video_offline_download_tv);
        confirm();
        EpisodeListUi eps = Screens.next(EpisodeListUi.class);
        GridView grid = eps.findViewById(R.id.episode_gridview);
        // The episode grid gets its adapter only once the episodes arrive, and callers index into
        // it right away.
        Screens.waitUntil(() -> grid.getAdapter() != null);
        return eps;
    }

    /** Taps the episode, goes on over mobile data and returns the toast that follows. */
    private static String download(EpisodeListUi eps, String pname) {
        GridView grid = eps.findViewById(R.id.episode_gridview);
        // The toast shown before the tap is kept so the wait below ends on a new toast object;
        // comparing by identity lets a repeat of the same message still count.
        Toast before = ShadowToast.getLatestToast();
        Screens.clickItem(grid, position(grid, pname));
        confirm();
        Screens.waitUntil(() -> ShadowToast.getLatestToast() != before);
        // The message sits in the toast's own view under tv_message, not in a plain toast text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString();
    }

    private static File file(String name) {
        // Download files are named videoName_episode.mp4 in StoragePaths.videoDir, for example
        // 长街故事_第1集.mp4.
        return new File(StoragePaths.videoDir, name + ".mp4");
    }

    /** Waits for the file of the name to hold the bytes served as /media/{media}.mp4. */
    private static void landed(String name, String media) throws Exception {
        File f = file(name);
        byte[] served = StubServer.mediaBytes("/media/" + media + ".mp4");
        // Length is compared first because the file grows while the download runs; the byte
        // comparison runs only once the sizes match, so it never reads a half-written file.
        Screens.waitUntil(() -> f.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(f.toPath()));
    }

    private static OfflineDownloadManagerUi manager(EpisodeListUi eps) {
        tap(eps, R.id.right_icon_more_view);
        return Screens.next(OfflineDownloadManagerUi.class);
    }

    /** The manager's downloaded tab, once every download has left the downloading tab. */
    private static GridView downloaded(OfflineDownloadManagerUi m) {
        ListView downing = m.findViewById(R.id.offline_downing_listview);
        // A null adapter also counts as empty, since the tab may not have set one yet.
        Screens.waitUntil(() -> downing.getAdapter() == null || downing.getAdapter().getCount() == 0);
        // tv_common_sub_tab1 is the downloaded tab, and tv_common_sub_tab2 is the downloading one.
        tap(m, R.id.tv_common_sub_tab1);
        GridView done = m.findViewById(R.id.offline_downed_gridview);
        // Waits for laid-out children, not just an adapter, because tests click child 0 of the
        // returned grid.
        Screens.waitUntil(() -> done.getChildCount() > 0);
        return done;
    }

    private static String rowState(ListView downing) {
        // Reads only the first row's state text; the callers have a single download in the tab.
        return ((TextView) downing.getChildAt(0).findViewById(R.id.download_state_desc_view)).getText().toString();
    }

    @Test
    public void twoEpisodesLandOnDiskAndInTheDownloadedTab() throws Exception {
        EpisodeListUi eps = episodes("长街故事");
        assertEquals("已加入下载列表", download(eps, "第1集"));
        assertEquals("已加入下载列表", download(eps, "第2集"));
        // A second tap on an episode that is already queued gives "已在下载列表中" instead of the added
        // toast.
        assertEquals("已在下载列表中", download(eps, "第1集"));
        landed("长街故事_第1集", "301-1");
        landed("长街故事_第2集", "301-2");
        GridView done = downloaded(manager(eps));
        // Two episodes of one video make one item in the downloaded tab.
        assertEquals(1, done.getAdapter().getCount());
        assertTrue(Screens.texts(done).contains("长街故事"));
    }

    @Test
    public void aFinishedDownloadIsInTheDownloadedTabAfterARestartAndPlays() throws Exception {
        download(episodes("长街故事"), "第1集");
        landed("长街故事_第1集", "301-1");
        // Entering the singleton's monitor makes the reset wait until no other thread holds it.
        synchronized (FileDownloadManager.getInstance(RuntimeEnvironment.getApplication())) {
            Screens.reset(); // a new process, once the finished task is stored
        }
        // After the reset, no earlier screen is left, so the manager is reached again from home's
        // download icon.
        tap(Screens.home(), R.id.right_icon_download_view);
        Screens.clickItem(downloaded(Screens.next(OfflineDownloadManagerUi.class)), 0);
        ListView rows = Screens.next(OfflineEpisodeListUi.class).findViewById(R.id.offline_episode_listview);
        Screens.clickItem(rows, 0);
        VideoView video = Screens.next(VideoViewBuffer.class).findViewById(R.id.buffer);
        Screens.pass(1000);
        // The player is handed the local file's path as its URI, not a server URL.
        assertEquals(Uri.parse(file("长街故事_第1集").getPath()), video.getVideoURI());
    }

    @Test
    public void theStateButtonPausesAndResumesADownload() throws Exception {
        EpisodeListUi eps = episodes("长街故事");
        OfflineDownloadManagerUi m;
        ListView downing;
        // Holding the download library's lock keeps the task from getting past "prepare".
        synchronized (FileDownloadManager.getInstance(RuntimeEnvironment.getApplication())) {
            download(eps, "第3集");
            m = manager(eps);
            downing = m.findViewById(R.id.offline_downing_listview);
            // The row must reach "准备下载" while the lock is held before its state button is tapped.
            Screens.waitUntil(() -> downing.getChildCount() == 1 && rowState(downing).equals("准备下载"));
            assertTrue(Screens.texts(downing).contains("长街故事(第3集)"));
            downing.getChildAt(0).findViewById(R.id.down_state_view).performClick();
            Screens.waitUntil(() -> rowState(downing).equals("已暂停"));
        }
        assertEquals("已暂停", rowState(downing));
        // The task paused before it wrote anything, so no file exists yet.
        assertFalse(file("长街故事_第3集").exists());
        downing.getChildAt(0).findViewById(R.id.down_state_view).performClick();
        // Resuming asks again about mobile data, so the dialog is confirmed before the file can
        // land.
        confirm();
        landed("长街故事_第3集", "301-3");
        assertEquals(1, downloaded(m).getAdapter().getCount());
    }

    @Test
    public void anOfflineEpisodeShowsItsSizeAndPlaysTheLocalFile() throws Exception {
        EpisodeListUi eps = episodes("长街故事");
        download(eps, "第2集");
        landed("长街故事_第2集", "301-2");
        Screens.clickItem(downloaded(manager(eps)), 0);
        OfflineEpisodeListUi list = Screens.next(OfflineEpisodeListUi.class);
        ListView rows = list.findViewById(R.id.offline_episode_listview);
        // The expected text is formatted from the real file length with the same Formatter call,
        // so it follows the platform's rounding.
        String size = Formatter.formatShortFileSize(list, file("长街故事_第2集").length());
        assertTrue(Screens.texts(rows).contains(size));
        // Rows here join name and episode without the underscore that file names use.
        Screens.clickItem(rows, position(rows, "长街故事第2集"));
        VideoViewBuffer player = Screens.next(VideoViewBuffer.class);
        Screens.pass(1000);
        VideoView video = player.findViewById(R.id.buffer);
        assertEquals(Uri.parse(file("长街故事_第2集").getPath()), video.getVideoURI());
        assertTrue(video.isPlaying());
    }

    @Test
    public void anEpisodeDeletedFromTheOfflineListCanBeDownloadedAgain() throws Exception {
        EpisodeListUi eps = episodes("长街故事");
        download(eps, "第1集");
        download(eps, "第2集");
        landed("长街故事_第1集", "301-1");
        landed("长街故事_第2集", "301-2");
        Screens.clickItem(downloaded(manager(eps)), 0);
        OfflineEpisodeListUi list = Screens.next(OfflineEpisodeListUi.class);
        ListView rows = list.findViewById(R.id.offline_episode_listview);
        // right_icon_more_view enters edit mode, where a row tap selects it, and the delete button
        // shows the count as "删除(1)".
        tap(list, R.id.right_icon_more_view);
        Screens.clickItem(rows, position(rows, "长街故事第1集"));
        assertEquals("删除(1)", ((TextView) list.findViewById(R.id.del_select_view)).getText().toString());
        tap(list, R.id.del_select_view);
        // Only the selected row and its file go; 第2集 stays on disk.
        assertEquals(1, rows.getAdapter().getCount());
        assertFalse(file("长街故事_第1集").exists());
        assertTrue(file("长街故事_第2集").exists());
        // offline_more_ll opens the episode grid again, where selectTagView marks episodes already
        // downloaded: shown for 第2集, gone for the deleted 第1集.
        tap(list, R.id.offline_more_ll);
        EpisodeListUi again = Screens.next(EpisodeListUi.class);
        GridView grid = again.findViewById(R.id.episode_gridview);
        Screens.waitUntil(() -> grid.getAdapter() != null);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(position(grid, "第2集"), null, grid).findViewById(R.id.selectTagView).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(position(grid, "第1集"), null, grid).findViewById(R.id.selectTagView).getVisibility());
        assertEquals("已加入下载列表", download(again, "第1集"));
        landed("长街故事_第1集", "301-1");
        // list is still the offline episode list from before; select all there, then delete,
        // leaves no rows.
        tap(list, R.id.right_icon_more_view);
        tap(list, R.id.all_select_view);
        tap(list, R.id.del_select_view);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void aDownloadDeletedFromTheDownloadingTabCanBeDownloadedAgain() throws Exception {
        EpisodeListUi eps = episodes("长街故事");
        // The lock keeps 第4集 in the downloading tab so it can be deleted there.
        synchronized (FileDownloadManager.getInstance(RuntimeEnvironment.getApplication())) {
            download(eps, "第4集");
            OfflineDownloadManagerUi m = manager(eps);
            ListView downing = m.findViewById(R.id.offline_downing_listview);
            Screens.waitUntil(() -> downing.getChildCount() == 1);
            tap(m, R.id.right_icon_more_view);
            Screens.clickItem(downing, 0);
            assertEquals("删除(1)", ((TextView) m.findViewById(R.id.del_select_view)).getText().toString());
            tap(m, R.id.del_select_view);
            // The downloading list is hidden once its last row is deleted.
            assertEquals(View.GONE, downing.getVisibility());
        }
        // After the release, the deleted episode is accepted as new, not reported as already
        // queued.
        assertEquals("已加入下载列表", download(eps, "第4集"));
        landed("长街故事_第4集", "301-4");
    }

    @Test
    public void selectAllInTheDownloadedTabDeletesEveryVideoAndItsFiles() throws Exception {
        // Each entry holds the video name, the episode label and the media id the server serves
        // for it.
        String[][] videos = {{"机甲少年", "第1集", "601-1"}, {"歌声嘹亮", "第1期", "801-1"}, {"江湖夜雨", "第1集", "201-1"}};
        EpisodeListUi eps = null;
        // eps ends as the episode grid of the last video, 江湖夜雨, which is used again at the end.
        for (String[] v : videos) {
            eps = episodes(v[0]);
            download(eps, v[1]);
            landed(v[0] + "_" + v[1], v[2]);
        }
        tap(Screens.home(), R.id.right_icon_download_view);
        OfflineDownloadManagerUi m = Screens.next(OfflineDownloadManagerUi.class);
        GridView done = downloaded(m);
        assertEquals(3, done.getAdapter().getCount());
        tap(m, R.id.right_icon_more_view);
        tap(m, R.id.all_select_view);
        assertEquals("删除(3)", ((TextView) m.findViewById(R.id.del_select_view)).getText().toString());
        tap(m, R.id.del_select_view);
        // Deleting every item hides the downloaded grid as well.
        assertEquals(View.GONE, done.getVisibility());
        for (String[] v : videos) {
            assertFalse(file(v[0] + "_" + v[1]).exists());
        }
        // videos[2][1] is 第1集 of 江湖夜雨, queued again after its file was deleted.
        assertEquals("已加入下载列表", download(eps, videos[2][1]));
        landed(videos[2][0] + "_" + videos[2][1], videos[2][2]);
        // Finishes the old manager so manager() gives a fresh screen with the new download.
        m.finish();
        m = manager(eps); // a second visit: 删除 with nothing selected deletes nothing
        done = downloaded(m);
        tap(m, R.id.right_icon_more_view);
        tap(m, R.id.del_select_view);
        // With nothing selected, the delete shows the select_del_video toast and removes nothing.
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains(m.getString(R.string.select_del_video)));
        assertEquals(1, done.getAdapter().getCount());
        assertTrue(file(videos[2][0] + "_" + videos[2][1]).exists());
    }

    @Test
    public void leavingEditModeDropsTheSelectionAndADeleteLeavesEditMode() throws Exception {
        EpisodeListUi eps = episodes("长街故事");
        synchronized (FileDownloadManager.getInstance(RuntimeEnvironment.getApplication())) {
            download(eps, "第3集");
            download(eps, "第4集");
            OfflineDownloadManagerUi m = manager(eps);
            ListView downing = m.findViewById(R.id.offline_downing_listview);
            // Both held downloads must show as rows before edit mode is entered.
            Screens.waitUntil(() -> downing.getChildCount() == 2);
            tap(m, R.id.right_icon_more_view);
            tap(m, R.id.all_select_view);
            tap(m, R.id.right_icon_more_view); // edit mode left, then entered again: nothing is selected
            tap(m, R.id.right_icon_more_view);
            tap(m, R.id.del_select_view);
            assertTrue(Screens.texts(ShadowToast.getLatestToast().getView()).contains(m.getString(R.string.select_del_video)));
            // Nothing was selected, so both rows and the list stay.
            assertEquals(View.VISIBLE, downing.getVisibility());
            assertEquals(2, downing.getAdapter().getCount());
            Screens.clickItem(downing, position(downing, "长街故事(第3集)"));
            tap(m, R.id.del_select_view);
            // A delete that removes something leaves edit mode: menu_ll is hidden and the button
            // reads the edit string again.
            assertEquals(View.GONE, m.findViewById(R.id.menu_ll).getVisibility());
            assertEquals(m.getString(R.string.edit), ((TextView) m.findViewById(R.id.right_icon_more_view)).getText().toString());
        }
    }

    @Test
    public void aVideoFinishedAfterTheDownloadedTabOpenedEmptyOpensOnATap() throws Exception {
        EpisodeListUi eps = episodes("长街故事");
        OfflineDownloadManagerUi m;
        synchronized (FileDownloadManager.getInstance(RuntimeEnvironment.getApplication())) {
            download(eps, "第1集");
            m = manager(eps);
            tap(m, R.id.tv_common_sub_tab1);
            // While the download is held, the downloaded tab opens with its grid hidden.
            assertEquals(View.GONE, m.findViewById(R.id.offline_downed_gridview).getVisibility());
            // Switching back to the downloading tab lets downloaded() tap tab1 again and see the
            // refreshed grid.
            tap(m, R.id.tv_common_sub_tab2);
        }
        landed("长街故事_第1集", "301-1");
        Screens.clickItem(downloaded(m), 0);
        Screens.next(OfflineEpisodeListUi.class);
    }

    /**
     * Builds a row whose local path is videoDir joined with vid then pname, for example vid "1"
     * and pname "a" give ".../1a", so the test files below match rows by that name; ensureSubId
     * runs after vid and pname are set.
     */
    private static DownVideo row(String vid, String pname, int state) {
        DownVideo v = new DownVideo();
        v.setVid(vid);
        v.setVideoName("v" + vid);
        v.setPname(pname);
        v.setDownloadUrl("http://media.example/" + vid + ".mp4");
        v.setDownState(state);
        v.setLocalSaveFilePath(new File(StoragePaths.videoDir, vid + pname).getPath());
        v.ensureSubId();
        return v;
    }

    @Test
    public void theDaoReplacesAnEpisodeSavedAgainAndDeletesPartialAndWholeFiles() throws Exception {
        DownVideoDao dao = DownVideoDao.getInstance(RuntimeEnvironment.getApplication());
        dao.saveVideo(row("1", "a", 0));
        dao.saveVideo(row("1", "a", 3));
        dao.saveVideo(row("1", "b", 3));
        dao.saveVideo(row("2", "a", 3));
        // The counts below pin how saving the same vid and pname again is stored next to the other
        // rows.
        assertEquals(3, dao.listAll().size());
        assertEquals(2, dao.listByState(3).size());
        assertEquals(2, dao.listCompletedByVid("1").size());
        List<Integer> ids = new ArrayList<Integer>();
        File whole = new File(StoragePaths.videoDir, "1a");
        // A file under the saved path plus ".zdt" stands for an unfinished download of row ("1",
        // "b").
        File partial = new File(StoragePaths.videoDir, "1b.zdt");
        whole.getParentFile().mkdirs();
        Files.write(whole.toPath(), new byte[1]);
        Files.write(partial.toPath(), new byte[1]);
        for (DownVideo v : dao.listByVid("1")) {
            ids.add(v.getId());
        }
        // deleteByIds removes both rows of vid "1" and both forms of their files, and returns 0
        // here.
        assertEquals(0, dao.deleteByIds(ids));
        assertFalse(whole.exists() || partial.exists());
        assertEquals("2", dao.listAll().get(0).getVid());
        assertEquals(1, dao.listAll().size());
    }

    @Test
    public void deletingAVideosFinishedEpisodesKeepsItsUnfinishedDownload() throws Exception {
        DownVideoDao dao = DownVideoDao.getInstance(RuntimeEnvironment.getApplication());
        dao.saveVideo(row("1", "a", 3));
        dao.saveVideo(row("1", "b", 0));
        File whole = new File(StoragePaths.videoDir, "1a");
        File partial = new File(StoragePaths.videoDir, "1b.zdt");
        whole.getParentFile().mkdirs();
        Files.write(whole.toPath(), new byte[1]);
        Files.write(partial.toPath(), new byte[1]);
        // Only the finished row of vid "1" and its file are removed; the partial file and its row
        // stay.
        assertEquals(0, dao.deleteCompletedByVids(Collections.singletonList("1")));
        assertFalse(whole.exists());
        assertTrue(partial.exists());
        assertEquals("b", dao.listAll().get(0).getPname());
    }
}
