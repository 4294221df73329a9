/*
 * Shows one video's detail page: start stores the id in a static field, then initViews builds the
 * views and three tabs and posts one detail request under a progress dialog. onRequestSuccess
 * parses the reply into the static videoDetail and likeVideos and picks the first source as
 * current. It then fills the source row and the metadata rows by video type and asks the episode
 * tab to load its sources. Later taps on play, offline download, source choice, collect and share
 * act on that loaded detail and skip their final step while it is null. Several fields are static,
 * so they hold the last opened video across instances.
 */
package com.torbevio.video.ui.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fentara.video.R;
import com.torbevio.video.db.CollectDao;
import com.torbevio.video.helper.ImageDisplayHelper;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.helper.TabChangeListener;
import com.torbevio.video.helper.TabSwitcher;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoSourceAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.util.CommonUtil;
import com.torbevio.video.util.LogLevel;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.NetworkHelper;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

public class VideoDetailUi extends BaseTitleActivity implements View.OnClickListener, TabChangeListener {

    /**
     * Set by start before the activity launches and read by initViews and the collect checks;
     * being static, it holds only the most recently started id.
     */
    public static String vid;
    /**
     * Similar videos from the last detail reply; each successful request replaces the whole list.
     */
    public static List likeVideos = new ArrayList();
    /**
     * Cleared in initViews and filled by onRequestSuccess; null means no detail has loaded yet,
     * which the action handlers check before acting.
     */
    public static VideoDetail videoDetail;
    public static TextView videoListView;
    public static int currentTab = 0;
    public static TabSwitcher tabHelper;
    public static FrameLayout containerLayout;
    public static TextView episodeTitleView;
    TextView videoFromView;
    ImageView sourceLogoView;
    private VideoSourceAdapter sourceAdapter;
    private SettingsPrefs settings = new SettingsPrefs();
    private TextView spaceTitleView;
    private TextView yearTitleView;
    private TextView actorsTitleView;
    private TextView sourceTitleView;
    private TextView spaceView;
    private TextView yearView;
    private TextView actorsView;
    private RadioGroup tabGroup;
    private RadioButton tab1Button;
    private RadioButton tab2Button;
    private RadioButton tab3Button;
    private ImageView tabLineView;
    /**
     * Width of one tab in pixels, used to slide the underline in selectTab.
     */
    private int tabWidth;
    private int lineOffset;
    private ImageView video_logo_view;
    /**
     * Collect record for vid from CollectDao, or null when the video is not collected; decides
     * which favourite icon the title bar shows.
     */
    private VideoDetail collectedDetail;

    /**
     * vid is stored in a static field rather than as an Intent extra, so it must be set here
     * before initViews reads it.
     */
    public static void start(Context context, String itemId) {
        Intent intent = new Intent(context, VideoDetailUi.class);
        vid = itemId;
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading dialog so it does not stay on screen after the page is gone.
        ProgressDialog.cancle(false);
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.video_detail_ui);
        hideLeftIcon();
        showLeftBack();
        // Clears any detail left from an earlier page, since the field is static and would
        // otherwise keep the previous video until the reply arrives.
        videoDetail = null;
        collectedDetail = CollectDao.getInstance(this).getCollect(vid);
        setHomeIcon();// 设置首页图标
        // Videos that are already collected get the pressed favourite icon; others get the normal
        // selector.
        if (collectedDetail != null) {
            setDownloadIcon(R.drawable.icon_titlebar_favorites_press);
        } else {
            setDownloadIcon(R.drawable.base_collect_selector);
        }
        setMoreBackground(R.drawable.icon_titlebar_share);
        findViewById(R.id.play_video_view).setOnClickListener(this);
        findViewById(R.id.video_offline_download_tv).setOnClickListener(this);
        findViewById(R.id.source_ll).setOnClickListener(this);

        sourceLogoView = (ImageView) findViewById(R.id.source_logo);
        video_logo_view = (ImageView) findViewById(R.id.video_logo_view);
        actorsView = (TextView) findViewById(R.id.actors_view);
        spaceView = (TextView) findViewById(R.id.video_space_tv);
        yearView = (TextView) findViewById(R.id.video_year_tv);
        videoListView = (TextView) findViewById(R.id.video_list_tv);

        videoFromView = (TextView) findViewById(R.id.video_from_tv);
        yearTitleView = (TextView) findViewById(R.id.year_title_view);
        actorsTitleView = (TextView) findViewById(R.id.actors_title_view);
        spaceTitleView = (TextView) findViewById(R.id.space_title_view);
        episodeTitleView = (TextView) findViewById(R.id.episode_title_view);
        sourceTitleView = (TextView) findViewById(R.id.source_title_view);

        tabGroup = (RadioGroup) findViewById(R.id.top);
        containerLayout = (FrameLayout) findViewById(R.id.container);
        tab1Button = (RadioButton) findViewById(R.id.tv_common_sub_tab1);
        tab2Button = (RadioButton) findViewById(R.id.tv_common_sub_tab2);
        tab3Button = (RadioButton) findViewById(R.id.tv_common_sub_tab3);
        tab1Button.setButtonDrawable(android.R.color.transparent);
        tab2Button.setButtonDrawable(android.R.color.transparent);
        tab3Button.setButtonDrawable(android.R.color.transparent);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        tabLineView = (ImageView) findViewById(R.id.iv_common_sub_tab_line);
        ViewGroup.LayoutParams lp = tabLineView.getLayoutParams();
        // The underline spans a third of the screen width; e.g. a 1080-pixel screen gives 360.
        // These params are changed in place and applied when selectTab sets them.
        lp.width = screenW / 3;
        tabWidth = (int) (screenW / 3.0);
        tabHelper = new TabSwitcher(this, tabGroup);
        // Tab order matters: onTabChanged and onRequestSuccess cast by index, so index 0 must stay
        // EpisodeFragment and index 1 SimilarVideoFragment.
        tabHelper.addTab("1", EpisodeFragment.class);
        tabHelper.addTab("2", SimilarVideoFragment.class);
        tabHelper.addTab("3", VideoDescFragment.class);
        tabHelper.selectFirstTab();
        selectTab(0);
        currentTab = 0;
        tabHelper.setOnTabChangeListener(this);
        // 加载动画
        ProgressDialog.show(VideoDetailUi.this, false,  this.getString(R.string.loading_text), new VideoDetailCancelListener(this));
        // The id is spliced into the JSON text as is, giving {"vid":<vid>}; request code 0 is the
        // one onRequestSuccess handles.
        RequestParams details = new RequestParams("data", "{\"vid\":" + vid + "}");
        getAsyncHttpControl().send(0, "http://api.video.example/index.php/detail", HttpMethod.POST, details);
    }

    /**
     * Plays only when a detail and its current Source are both present, passing the source's api
     * url to the player; otherwise the tap does nothing.
     */
    final void startPlayback() {
        if (videoDetail != null) {
            Source source = videoDetail.getCurrentSource();
            if (source != null) {
                VideoViewBuffer.launch(this, source.getPapiurl(), videoDetail, true);
            }
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, int statusCode, Header[] header, String response) {
        Logger.log(LogLevel.INFO, response);
        // Closes the loading dialog before any parsing, whatever the request code.
        ProgressDialog.cancle(false);
        if (requestCode == 0) {
            // 获取视频信息
            String video = JsonHelper.getString(response, "video");
            // The video object is parsed into the static detail; its source_list is read from
            // inside that object, not from the top level of the reply.
            videoDetail = JsonHelper.parseObject(video, VideoDetail.class);
            // 获取视频源信息
            String videoSources = JsonHelper.getString(video, "source_list");
            List sources = JsonHelper.parseArray(videoSources, VideoSource.class);
            // 获取相似视频列表
            String videodata = JsonHelper.getString(response, "likeVideo");
            likeVideos = JsonHelper.parseArray(videodata, VideoDetail.class);
            // Only a non-empty source list replaces the detail's sources, and its first entry
            // becomes the current source.
            if (videoDetail != null && sources != null && sources.size() > 0) {
                videoDetail.setVideoSources(sources);
                videoDetail.setCurrentVideoSource((VideoSource) videoDetail.getVideoSources().get(0));
            }
            if (videoDetail != null) {
                if (videoDetail.getCurrentVideoSource() != null) {
                    // initFromSource maps a host to a map of display name to logo resource; each
                    // entry is written to the same views, so with several entries the last one
                    // written wins.
                    Map sourceMap = (Map) VideoSourceAdapter.initFromSource().get(videoDetail.getCurrentVideoSource().getHost());
                    if (sourceMap != null) {
                        Set es = sourceMap.entrySet();// 所有key,value
                        // 键值对的对象集合
                        for (Iterator itor = es.iterator(); itor.hasNext();) {
                            Map.Entry entry = (Map.Entry) itor.next();
                            sourceTitleView.setText("来源 : ");
                            videoFromView.setText((String) entry.getKey() + "-" + videoDetail.getCurrentVideoSource().getTitle());
                            sourceLogoView.setBackgroundResource((Integer) entry.getValue());
                        }
                    } else {
                        // Hosts missing from the map show the raw host name and the generic logo,
                        // as host-title.
                        sourceTitleView.setText("来源 : ");
                        videoFromView.setText(videoDetail.getCurrentVideoSource().getHost() + "-" + videoDetail.getCurrentVideoSource().getTitle());
                        sourceLogoView.setBackgroundResource(R.drawable.source_other);
                    }
                }
            }
            ((EpisodeFragment) tabHelper.getTabFragment(0)).requestSources();
            if (videoDetail == null) {
                return;
            }
            ImageDisplayHelper.displayImage(videoDetail.getCover_url(), this.video_logo_view, 4);
            setLeftText(videoDetail.getName());
            // An empty type counts as 0 and falls to default, leaving the rows as laid out; a
            // non-numeric type makes parseInt throw NumberFormatException.
            int vType = CommonUtil.isEmpty(videoDetail.getVType()) ? 0 : Integer.parseInt(videoDetail.getVType());
            switch (vType) {
                case 1:
                    actorsTitleView.setText("演员 : ");
                    actorsView.setText(videoDetail.getActors());
                    // Type 1 shows the genre in the space row, or hides that row when no genre is
                    // given.
                    if (!CommonUtil.isEmpty(videoDetail.getType())) {
                        spaceTitleView.setText("类型 : ");
                        spaceView.setText(videoDetail.getType());
                    } else {
                        spaceTitleView.setVisibility(View.GONE);
                        spaceView.setVisibility(View.GONE);
                    }
                    // Year and area rows: when both are present they show as area/year under the
                    // area label, e.g. area A and year 2010 give A/2010. When only one is present
                    // it shows under its own label, and when neither is present the row is hidden.
                    if (!CommonUtil.isEmpty(videoDetail.getYearName()) && !CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("地区 : ");
                        yearView.setText(videoDetail.getAreaName() + "/" + videoDetail.getYearName());
                    } else if (!CommonUtil.isEmpty(videoDetail.getYearName()) && CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("年代 : ");
                        yearView.setText(videoDetail.getYearName());
                    } else if (CommonUtil.isEmpty(videoDetail.getYearName()) && !CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("地区 : ");
                        yearView.setText(videoDetail.getAreaName());

                    } else if (CommonUtil.isEmpty(videoDetail.getYearName()) && CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setVisibility(View.GONE);
                        yearView.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    actorsTitleView.setText("演员 : ");
                    actorsView.setText(videoDetail.getActors());
                    // Types 2 and 3 always hide the space row and use the same year and area rules
                    // as type 1.
                    spaceTitleView.setVisibility(View.GONE);
                    spaceView.setVisibility(View.GONE);
                    if (!CommonUtil.isEmpty(videoDetail.getYearName()) && !CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("地区 : ");
                        yearView.setText(videoDetail.getAreaName() + "/" + videoDetail.getYearName());
                    } else if (!CommonUtil.isEmpty(videoDetail.getYearName()) && CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("年代 : ");
                        yearView.setText(videoDetail.getYearName());
                    } else if (CommonUtil.isEmpty(videoDetail.getYearName()) && !CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("地区 : ");
                        yearView.setText(videoDetail.getAreaName());

                    } else if (CommonUtil.isEmpty(videoDetail.getYearName()) && CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setVisibility(View.GONE);
                        yearView.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    actorsTitleView.setText("演员 : ");
                    actorsView.setText(videoDetail.getActors());
                    spaceTitleView.setVisibility(View.GONE);
                    spaceView.setVisibility(View.GONE);
                    if (!CommonUtil.isEmpty(videoDetail.getYearName()) && !CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("地区 : ");
                        yearView.setText(videoDetail.getAreaName() + "/" + videoDetail.getYearName());
                    } else if (!CommonUtil.isEmpty(videoDetail.getYearName()) && CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("年代 : ");
                        yearView.setText(videoDetail.getYearName());
                    } else if (CommonUtil.isEmpty(videoDetail.getYearName()) && !CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("地区 : ");
                        yearView.setText(videoDetail.getAreaName());
                    } else if (CommonUtil.isEmpty(videoDetail.getYearName()) && CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setVisibility(View.GONE);
                        yearView.setVisibility(View.GONE);
                    }
                    break;
                case 4:
                    // Type 4 relabels the actors row as host and uses the year row for genre and
                    // area: both give type/area under the genre label, genre alone stays under
                    // that label, and area alone switches to the area label.
                    actorsTitleView.setText("主持人 : ");
                    actorsView.setText(videoDetail.getActors());
                    spaceTitleView.setVisibility(View.GONE);
                    spaceView.setVisibility(View.GONE);
                    if (!CommonUtil.isEmpty(videoDetail.getType()) && !CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("类型 : ");
                        yearView.setText(videoDetail.getType() + "/" + videoDetail.getAreaName());
                    } else if (!CommonUtil.isEmpty(videoDetail.getType()) && CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("类型 : ");
                        yearView.setText(videoDetail.getType());
                    } else if (CommonUtil.isEmpty(videoDetail.getType()) && !CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setText("地区 : ");
                        yearView.setText(videoDetail.getAreaName());
                    } else if (CommonUtil.isEmpty(videoDetail.getType()) && CommonUtil.isEmpty(videoDetail.getAreaName())) {
                        yearTitleView.setVisibility(View.GONE);
                        yearView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestFailure(int requestCode, int statusCode, Header[] header, String response) {
        // On failure only the dialog closes; videoDetail stays null, so the actions that depend on
        // it stay idle.
        ProgressDialog.cancle(false);
    }

    @Override
    public final void onSearchClick() {
        super.onDownloadClick();
        Intent intent = new Intent(this, MainUiActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onDownloadClick() {
        super.onMoreClick();
        // Re-reads the collect record instead of relying on collectedDetail, so the check reflects
        // the current stored state.
        collectedDetail = CollectDao.getInstance(this).getCollect(vid);
        if (collectedDetail == null) {
            // Saving needs a loaded detail; before the reply arrives the user is told the video
            // cannot be collected.
            if (videoDetail != null) {
                CollectDao.getInstance(this).saveCollect(videoDetail);
                ToastUtil.showToast(R.string.collect_video_success, ToastType.OK);
                setDownloadIcon(R.drawable.icon_titlebar_favorites_press);
            } else {
                ToastUtil.showToast(R.string.collect_video_cannot, ToastType.OK);
            }
        } else {
            ToastUtil.showToast(R.string.collect_video_already, ToastType.OK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the source row and episode sources each time the page comes back to the front;
        // nothing happens until a detail has loaded.
        if (videoDetail != null && videoDetail.getCurrentVideoSource() != null) {
            Map sourceMap = (Map) VideoSourceAdapter.initFromSource().get(videoDetail.getCurrentVideoSource().getHost());
            if (sourceMap != null) {
                Set es = sourceMap.entrySet();// 所有key,value // 键值对的对象集合
                for (Iterator itor = es.iterator(); itor.hasNext();) {
                    Map.Entry entry = (Map.Entry) itor.next();
                    sourceTitleView.setText("来源 : ");
                    videoFromView.setText((String) entry.getKey() + "-" + videoDetail.getCurrentVideoSource().getTitle());
                    sourceLogoView.setBackgroundResource((Integer) entry.getValue());
                }
            } else {
                sourceTitleView.setText("来源 : ");
                videoFromView.setText(videoDetail.getCurrentVideoSource().getHost() + "-" + videoDetail.getCurrentVideoSource().getTitle());
                sourceLogoView.setBackgroundResource(R.drawable.source_other);
            }
            ((EpisodeFragment) tabHelper.getTabFragment(0)).requestSources();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play_video_view:
                // Without a connection only an alert is shown. With the notify setting on, any
                // network type other than 0 asks for confirmation through PlayConfirmListener;
                // type 0, or the setting off, plays at once.
                if (NetworkHelper.getInstance().isNetworkConnected()) {
                    boolean isPlayConfirm = settings.isNetworkNotifyEnabled();
                    if (isPlayConfirm) {
                        boolean needsConfirm = (NetworkHelper.getInstance().getNetworkType() != 0);
                        if (needsConfirm) {
                            CommonDialog dialog = new CommonDialog(this, 0);
                            dialog.setTips("提示", "继续播放将消耗2G/3G/4G流量，是否要继续？", "继续播放", "取消播放", new PlayConfirmListener(this, dialog),
                                    new VideoDetailDismissListener(this, dialog));
                            dialog.showDialog();
                        } else {
                            startPlayback();
                        }
                    } else {
                        startPlayback();
                    }
                } else {
                    CommonDialog dialog = new CommonDialog(this, 2);
                    dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new VideoDetailCancelDialogListener(this, dialog));
                    dialog.showDialog();
                }
                break;
            case R.id.video_offline_download_tv:
                if (NetworkHelper.getInstance().isNetworkConnected()) {
                    boolean mobileDownloadEnabled = settings.isNetworkDownloadEnabled();
                    // Here the setting works the other way round: when it is on, the episode list
                    // opens directly, and only when it is off does a non-zero network type ask
                    // first.
                    if (mobileDownloadEnabled) {
                        openEpisodeList();
                    } else {
                        boolean needsConfirm = (NetworkHelper.getInstance().getNetworkType() != 0);
                        if (needsConfirm) {
                            CommonDialog dialog = new CommonDialog(this, 0);
                            dialog.setTips("提示", "继续离线缓存将消耗2G/3G/4G流量，是否要继续？", "继续离线", "取消离线", new OfflineConfirmListener(this, dialog),
                                    new VideoDetailCloseListener(this, dialog));
                            dialog.showDialog();
                        } else {
                            openEpisodeList();
                        }
                    }
                } else {
                    CommonDialog dialog = new CommonDialog(this, 2);
                    dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定", new VideoDetailHideListener(this, dialog));
                    dialog.showDialog();
                }
                break;
            case R.id.source_ll:
                // The chooser opens only when sources exist, and a fresh adapter is built from the
                // current list each time.
                if (videoDetail != null && videoDetail.getVideoSources() != null && videoDetail.getVideoSources().size() > 0) {
                    sourceAdapter = new VideoSourceAdapter(this, videoDetail.getVideoSources());
                    CommonDialog dialog = new CommonDialog(this, 1);
                    dialog.setAdapter("选择播放和下载源", sourceAdapter, new VideoSourceItemClickListener(this, dialog));
                    dialog.showDialog();
                }
                break;
        }

    }

    /**
     * Opens the episode list for the current source's episode id and web type; it needs a loaded
     * detail with a current source.
     */
    public final void openEpisodeList() {
        if (videoDetail != null && videoDetail.getCurrentVideoSource() != null) {
            EpisodeListUi.start(this, videoDetail.getVid(), videoDetail.getCurrentVideoSource().getEid(), videoDetail.getCurrentVideoSource().getWebType());
        }
    }

    /**
     * Highlights the chosen tab's text and slides the underline by whole tab widths; e.g. with
     * tabWidth 360, tab 2 sets leftMargin to 720. Any other index keeps the previous offset but
     * still reapplies it.
     */
    private void selectTab(int tab) {
        switch (tab) {
            case 0:
                tab1Button.setTextColor(getResources().getColor(R.color.main_bottom_line_color));
                tab2Button.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
                tab3Button.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
                currentTab = 0;
                lineOffset = 0;
                break;
            case 1:
                tab1Button.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
                tab2Button.setTextColor(getResources().getColor(R.color.main_bottom_line_color));
                tab3Button.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
                currentTab = 1;
                lineOffset = 1 * tabWidth;
                break;
            case 2:
                tab1Button.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
                tab2Button.setTextColor(getResources().getColor(R.color.main_menu_more_bg_color));
                tab3Button.setTextColor(getResources().getColor(R.color.main_bottom_line_color));
                currentTab = 2;
                lineOffset = 2 * tabWidth;
                break;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLineView.getLayoutParams();
        layoutParams.leftMargin = lineOffset;
        tabLineView.setLayoutParams(layoutParams);
    }


    @Override
    public void finish() {
        super.finish();
        // EpisodeFragment.sources is static, so it is emptied when this page closes to keep the
        // next detail page from starting with these sources.
        EpisodeFragment.sources.clear();
    }

    @Override
    public final void onTabChanged(int index, Fragment contentFragment) {
        // Switching tabs reloads the content of the first two tabs; the casts rely on the order in
        // which initViews added the tabs.
        switch (index) {
            case 0:
                EpisodeFragment episodeFragment = (EpisodeFragment) contentFragment;
                episodeFragment.requestSources();
                selectTab(0);
                break;
            case 1:
                SimilarVideoFragment similarVideoFragment = (SimilarVideoFragment) contentFragment;
                similarVideoFragment.refreshList();
                selectTab(1);
                break;
            case 2:
                selectTab(2);
                break;
        }
    }

    @Override
    public final void onMoreClick() {
        super.onDownloadClick();
        // Sharing needs the video name, so nothing is sent before the detail loads.
        if (videoDetail == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The shared text embeds the video name and the share_content string and is sent as plain
        // text through the system chooser.
        intent.putExtra(Intent.EXTRA_TEXT, "看了《" + videoDetail.getName() + "》，感觉自己萌萌哒~" + getResources().getString(R.string.share_content));
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.vitamio_demo_name)));
    }
}
