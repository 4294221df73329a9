/*
 * Lists the episodes of one video and lets the user queue one for offline download. Each resume
 * loads this video's saved downloads from the local database and requests the video detail with
 * token 0. That handler stores the detail, picks the matching VideoSource and requests the episode
 * list with token 10; the list is sorted, marked against the saved downloads and shown in a grid.
 * Tapping an episode checks network state and settings, then asks for its play address with a
 * token chosen by web type. The reply goes to startDownload, which saves a record and queues a
 * file task.
 */
package com.torbevio.video.ui.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.fentara.video.R;
import com.torbevio.video.db.DownVideoDao;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.DownloadVideoFile;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoEpisodeAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.play.PlayUtil;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.MediaUtil;
import com.torbevio.video.util.NetworkHelper;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

import z.hol.net.download.AbsDownloadManager;
import z.hol.net.download.file.FileDownloadManager;

public class EpisodeListUi extends BaseTitleActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Set on each tap and read by startDownload for the file name and the record fields.
     */
    public Source currentSource;
    /**
     * Chosen in the token-0 handler as the source whose eid equals sid; it keeps its previous
     * value when no source matches.
     */
    public VideoSource currentVideoSource;
    public VideoDetail videoDetail;
    private GridView episodeGrid;
    /**
     * Raw list of Source, replaced as a whole by the token-10 handler and indexed directly by grid
     * position in onItemClick.
     */
    private List sources = new ArrayList();
    private VideoEpisodeAdapter episodeAdapter;
    /**
     * Registered with the download manager in initViews and unregistered in onDestroy, so progress
     * events reach this screen only between those two calls.
     */
    public AbsDownloadManager.DownloadUIHandler mDownloadUIHandler;
    public FileDownloadManager downloadManager;
    private String sid;
    private String vid;
    /**
     * Numeric string taken from the intent; downloadSource parses it to pick the request, so a
     * missing or non-numeric value throws NumberFormatException.
     */
    private String webType;
    /**
     * Saved download records for this vid, reloaded on every resume and used to mark episodes that
     * have already been taken.
     */
    private List downVideos;
    private SettingsPrefs appSettings;

    public static void start(Context context, String vid, String sid, String webType) {
        final Intent intent = new Intent(context, EpisodeListUi.class);
        intent.putExtra("sid", sid);
        intent.putExtra("vid", vid);
        intent.putExtra("webtype", webType);
        context.startActivity(intent);
    }

    public EpisodeListUi() {
        downVideos = new ArrayList();
        // Field setup runs at construction, before any lifecycle call, so the manager is obtained
        // from the application instance rather than from this activity.
        downloadManager = FileDownloadManager.getInstance(YtvideoApplication.getInstance());
        mDownloadUIHandler = new EpisodeDownloadHandler(this);
    }

    private void showLoading() {
        final EpisodeListCancelListener dialogCancelListener = new EpisodeListCancelListener(this);
        ProgressDialog.show(this, false, getString(R.string.loading_text), dialogCancelListener);
    }

    /**
     * An episode is selected exactly when some saved download has the same pname, so marks left by
     * earlier taps are reset to match the database; a source with a null pname throws here.
     */
    private void markSelectedSources() {
        for (int i = 0; i < sources.size(); i++) {
            // 获取sources中的元素
            final Source source = (Source) sources.get(i);
            final String pname = source.getPname();
            boolean contains = false;
            for (Iterator iterator = downVideos.iterator(); iterator.hasNext(); ) {
                final DownVideo downVideo = (DownVideo) iterator.next();
                if (pname.equals(downVideo.getPname())) {
                    contains = true;
                    break;
                }
            }
            if (contains) {
                source.setSelect(true);
            } else {
                source.setSelect(false);
            }
            sources.set(i, source);
        }
    }

    private void startDownload(String downloadUrl) {
        // The file name is the video name and the episode name with spaces removed, joined by an
        // underscore, plus the extension taken from the URL. For example, "My Show", "Ep 2" and an
        // extension of ".mp4" give MyShow_Ep2.mp4. vid must parse as a long.
        final DownloadVideoFile file = new DownloadVideoFile(Long.parseLong(vid), downloadUrl, videoDetail.getName().replace(" ", "") + "_" + currentSource.getPname().replace(" ", "") + MediaUtil.getVideoExtension(downloadUrl));
        DownVideo downVideo = new DownVideo();
        downVideo.setVid(videoDetail.getVid());
        downVideo.setSid(sid);
        downVideo.setVideoName(videoDetail.getName());
        downVideo.setVideoLogo(videoDetail.getCover_url());
        downVideo.setVType(videoDetail.getVType());
        downVideo.setDownloadUrl(downloadUrl);
        downVideo.setCurrentProgress("0");
        downVideo.setTotalProgress("0");
        // 下载状态：0下载中
        downVideo.setDownState(0);
        downVideo.setDownTime("" + System.currentTimeMillis());
        downVideo.setDownDesc("下载中");
        downVideo.setLastNum(videoDetail.getLastNum());
        downVideo.setPname(currentSource.getPname());
        downVideo.setPvideourl(currentSource.getPvideourl());
        downVideo.setPdataurl(currentSource.getPdataurl());
        downVideo.setPapiurl(currentSource.getPapiurl());
        downVideo.setOrderid(currentSource.getOrderid());
        downVideo.setEid(currentVideoSource.getEid());
        downVideo.setHost(currentVideoSource.getHost());
        downVideo.setTitle(currentVideoSource.getTitle());
        downVideo.setrType(currentVideoSource.getRType());
        downVideo.setDownloadFlag(currentVideoSource.getDownloadFlag());
        downVideo.setWebType(webType);
        downVideo.setLocalSaveFilePath(file.getFileSavePath());
        Logger.error("fffffff" + file.getFileSavePath());

        // The record is saved before the task check, so it is written even when the task already
        // exists and only the already-downloading toast follows.
        downVideo.ensureSubId();
        DownVideoDao.getInstance(this).saveVideo(downVideo);
        final long taskIdWithSubId = downloadManager.getTaskIdWithSubId(file.getSubId(), file.getType());
        // A new task is added only when the manager returns state -1 for this id; any other state
        // is treated as already queued.
        if (downloadManager.getTaskState(taskIdWithSubId) == -1) {
            ToastUtil.showToast(R.string.donwload_in_list, ToastType.OK);
            final String fileSavePath = file.getFileSavePath();
            // 清除残留的文件和 .zdt 临时文件
            if (!TextUtils.isEmpty(fileSavePath)) {
                final File oldFile = new File(fileSavePath);
                if (oldFile.exists()) {
                    oldFile.delete();
                }
                final File partFile = new File(fileSavePath + ".zdt");
                if (partFile.exists()) {
                    partFile.delete();
                }
            }
            // The deletes above run first so the new task starts with no file and no .zdt file at
            // its save path.
            downloadManager.addTask(file);
        } else {
            ToastUtil.showToast(R.string.download_already, ToastType.OK);
        }

    }

    public final void downloadSource(final Source playSource) {
        // Web types 1, 3, 4, 5, 6 and 10 share one JSON POST with token 13610, type 2 uses a GET
        // with token 2, and type 7 uses a JSON POST with token 7; no request is sent for any other
        // type. onRequestSuccess maps each token back to an extractPlayUrl mode.
        final int type = Integer.parseInt(webType);
        showLoading();
        if (type == 1 || type == 3 || type == 4 || type == 5
                || type == 6 || type == 10) {
            getAsyncHttpControl().postJson(13610, playSource.getPapiurl(), "");
        } else if (type == 2) {
            getAsyncHttpControl().send(2, playSource.getPapiurl(),
                    HttpMethod.GET, null);
        } else if (type == 7) {
            getAsyncHttpControl().postJson(7, playSource.getPapiurl(), "");
        }
    }

    @Override
    public final void onMoreClick() {
        super.onMoreClick();
        startActivityOf(OfflineDownloadManagerUi.class);
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.video_episode_ui);
        sid = getIntent().getStringExtra("sid");
        vid = getIntent().getStringExtra("vid");
        webType = getIntent().getStringExtra("webtype");
        hideLeftIcon();
        hideDownload();
        setSearchIconVisible(false);
        setMoreBackground(R.drawable.edit_button);
        setMoreText(R.string.look_offline);
        showLeftBack();
        setSearchLayoutVisible(false);
        setLeftText(R.string.episode_title);
        episodeGrid = (GridView) findViewById(R.id.episode_gridview);
        episodeGrid.setOnItemClickListener(this);
        if (appSettings == null) {
            appSettings = new SettingsPrefs();
        }
        // The running-task limit is read from settings each time the views are built and applied
        // to the manager.
        downloadManager.setMaxRunningTaskLimit(appSettings.getMaxDownloadNum());
        downloadManager.registUIHandler(mDownloadUIHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        downloadManager.unregistUIHandler(mDownloadUIHandler);
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position,
                            final long id) {
        // The tapped episode is marked and becomes currentSource before any network check, so it
        // stays marked even when no download is started.
        final Source currentSelectedSource = (Source) sources.get(position);
        currentSource = currentSelectedSource;
        currentSelectedSource.setSelect(true);
        sources.set(position, currentSelectedSource);
        episodeAdapter.notifyDataSetChanged();
        if (NetworkHelper.getInstance().isNetworkConnected()) {
            // With this setting on, the download starts at once. With it off, a confirmation
            // dialog whose confirm listener receives this source appears only when the network
            // type is nonzero; a type of 0 downloads directly.
            final boolean mobileDownloadEnabled = new SettingsPrefs().isNetworkDownloadEnabled();
            if (mobileDownloadEnabled) {
                downloadSource(currentSelectedSource);
            } else if (NetworkHelper.getInstance().getNetworkType() != 0) {
                final CommonDialog mCommonDialog = new CommonDialog(this, 0);
                mCommonDialog.setTips(
                        "提示", "继续离线缓存将消耗2G/3G/4G流量，是否要继续？", "继续离线",
                        "取消离线", new EpisodeConfirmListener(this, currentSelectedSource,
                                mCommonDialog), new EpisodeCancelListener(this, mCommonDialog));
                mCommonDialog.showDialog();
            } else {
                downloadSource(currentSelectedSource);
            }
        } else {
            // With no connection, only an information dialog is shown and nothing is requested.
            final CommonDialog mCommonDialog2 = new CommonDialog(this, 2);
            mCommonDialog2.setTips(
                    "提示", "当前网络不可用,请检测网络设置", "确定",
                    new EpisodeDismissListener(this, mCommonDialog2));
            mCommonDialog2.showDialog();
        }
    }

    @Override
    public void onRequestFailure(final int callbackToken, final int statusCode, final Header[] headers, final String responseContent) {
        // Any failure just closes the loading dialog; no retry or message happens here.
        ProgressDialog.cancle(false);
    }

    @Override
    public void onRequestSuccess(final int callbackToken, final int statusCode, final Header[] headers, final String responseContent) {
        ProgressDialog.cancle(false);
        if (callbackToken == 0) {
            videoDetail = JsonHelper.parseObject(JsonHelper.getString(responseContent, "video"), VideoDetail.class);
            List list = JsonHelper.parseArray(JsonHelper.getString(
                    JsonHelper.getString(responseContent, "video"), "source_list"),
                    VideoSource.class);
            final RequestParams requestParams = new RequestParams("data", "{\"eid\":" + sid + "}");
            // The episode request goes out before currentVideoSource is chosen. That is enough
            // because the token-10 handler reads videoDetail, which is already set at this point,
            // and does not read currentVideoSource.
            getAsyncHttpControl().send(10, "http://video.service.example/index.php/detail/getsources", HttpMethod.POST, requestParams);
            if (list != null && list.size() > 0) {
                for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                    VideoSource videoSource = (VideoSource) iterator.next();
                    if (videoSource.getEid().equals(sid)) {
                        currentVideoSource = videoSource;
                        break;
                    }
                }
            }

        } else if (callbackToken == 10) {
            // Clearing empties the old list that the current adapter was built on, before the
            // field is pointed at the newly parsed one.
            sources.clear();
            // A bare Source instance serves as the sort Comparator; a null parse result becomes an
            // empty list so that later size and get calls still work.
            sources = JsonHelper.parseArray(
                    JsonHelper.getString(responseContent, "sources"),
                    Source.class);
            // 对sources进行排序
            if (sources != null)
                Collections.sort(sources, new Source());
            else
                sources = new ArrayList();
            if (sources.size() > 0) {
                markSelectedSources();
                // vType 4 gets two columns and every other value gets four; a non-numeric vType
                // makes parseInt throw.
                if (Integer.parseInt(videoDetail.getVType()) == 4) {
                    episodeGrid.setNumColumns(2);
                } else {
                    episodeGrid.setNumColumns(4);
                }

                episodeAdapter = new VideoEpisodeAdapter(this, sources, Integer.parseInt(videoDetail.getVType()));
                episodeGrid.setAdapter(episodeAdapter);
            }
        } else if (callbackToken == 13610) {
            // Tokens 13610, 2 and 7 come from downloadSource, and each passes its own mode to
            // extractPlayUrl, with 13610 mapped to mode 1.
            startDownload(PlayUtil.extractPlayUrl(1, responseContent));
        } else if (callbackToken == 2) {
            startDownload(PlayUtil.extractPlayUrl(2, responseContent));
        } else if (callbackToken == 7) {
            startDownload(PlayUtil.extractPlayUrl(7,
                    responseContent));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 先去本地缓存去读取
        downVideos = DownVideoDao.getInstance(this).listByVid(vid);
        showLoading();
        RequestParams params = new RequestParams("data", "{\"vid\":" + vid + "}");
        // Sent on each resume, so returning to the screen rebuilds the whole episode list from the
        // server.
        getAsyncHttpControl().send(0, "http://video.service.example/index.php/detail", HttpMethod.POST, params);

    }

}
