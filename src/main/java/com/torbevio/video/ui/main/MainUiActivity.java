/*
 * Runs the home screen: a banner carousel with page dots, four video grids filled from one JSON
 * response, and a version check sent as a second request. initViews sends both requests, with ids
 * 1 and 2, and onRequestSuccess dispatches on that id. Request 1 builds the dot and image arrays
 * and attaches the pager adapter. It then starts a scheduler that runs BannerSwitchTask after one
 * second and every two seconds after that, and fills the grid adapters. Page changes reach
 * showBanner through onPageSelected, and handleMessage moves the pager when MSG_SWITCH_PAGE
 * arrives with the target page in arg1. Clicks from the more menu and from the section bars all go
 * through onClick.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fentara.video.LaunchActivity;
import com.fentara.video.R;
import com.fentara.video.adui.PopupAd;
import com.fentara.video.data.NotificationInfo;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.Banner;
import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.MainVideoAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.more.FeedbackUi;
import com.torbevio.video.ui.more.MycollectUi;
import com.torbevio.video.ui.more.PlayVideoHistroyUi;
import com.torbevio.video.ui.more.SettingUi;
import com.torbevio.video.ui.search.SearchUi;
import com.torbevio.video.ui.widget.ActionWidget;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.MyGridView;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.QRCodeShareDialog;
import com.torbevio.video.util.AppInfo;
import com.torbevio.video.util.LogLevel;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;
import com.torbevio.video.util.VideoCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class MainUiActivity extends BaseTitleActivity implements Handler.Callback, ViewPager.OnPageChangeListener, View.OnClickListener {

    public static int initialTab = 0;


    ScrollView mainScrollView;
    private RelativeLayout recommendLayout;
    private TextView recommendTitleView;
    ViewPager bannerPager;


    private ActionWidget moreMenu;
    private View moreMenuView;

    private MyGridView tvGridView;
    private MyGridView videoGridView;
    private MyGridView cartoonGridView;
    private MyGridView varietyGridView;

    private MainVideoAdapter tvAdapter;
    private MainVideoAdapter movieAdapter;
    private MainVideoAdapter animeAdapter;
    private MainVideoAdapter varietyAdapter;

    private ShareResultHandler uiHandler;


    private LinearLayout dotLayout;
    private LinearLayout bottomLayout;
    protected ScheduledExecutorService bannerScheduler;
    protected Message pendingMessage;

    private List placeholderList = new ArrayList();

    Handler mHandler;


    List<Banner> bannerList = new ArrayList<Banner>();
    private List tvList = new ArrayList();
    private List movieList = new ArrayList();
    private List animeList = new ArrayList();
    private List varietyList = new ArrayList();


    /**
     * Static, so the value outlives this activity instance; a successful request 1 overwrites it
     * with the first TV entry's cover url.
     */
    public static String url = "http://www.videoapp.example/android/banner1.jpg";


    /**
     * Both arrays are sized to bannerList in onRequestSuccess and stay null until request 1
     * returns at least one banner; showBanner indexes them, so it must not run before then.
     */
    protected ImageView[] dotViews;
    protected ImageView[] bannerImages;
    Handler handler = new MainHandler(this);

    // message id that switches the banner page
    protected final int MSG_SWITCH_PAGE = 11;


    /**
     * Copied from the pager's current item on every showBanner call.
     */
    protected int currentPage = 0;

    /**
     * showBanner posts this on mHandler with a 100 ms delay; removing it first keeps at most one
     * pending copy.
     */
    private Runnable autoScrollTask = new BannerAutoScrollRunnable(this);


    /**
     * index is a pager position, and pos = index % bannerImages.length maps it onto a dot:
     * position 7 with 5 banners lights dot 2. The title reads bannerList at the unreduced index,
     * so index must stay below bannerList.size().
     */
    private void showBanner(int index) {
        currentPage = bannerPager.getCurrentItem();

        recommendTitleView.setText(((Banner) bannerList.get(index)).getName());
        int pos = index % bannerImages.length;
        //更新索引
        for (int i = 0; i < dotViews.length; i++) {
            if (i == pos) {
                dotViews[i].setImageResource(R.drawable.ic_dot_check);
            } else {
                dotViews[i].setImageResource(R.drawable.ic_dot_uncheck);
            }
        }
        // Removing and reposting restarts the 100 ms delay, so quick page changes leave a single
        // pending run.
        mHandler.removeCallbacks(autoScrollTask);
        mHandler.postDelayed(autoScrollTask, 100);
    }


    /**
     * 更多信息提示
     */
    @Override
    public final void onMoreClick() {
        super.onMoreClick();
        // The x offset is screen width minus the popup's width, measured from titlePanel's left
        // edge. On a 1080 px screen with a 400 px menu, the popup starts 680 px in.
        moreMenu.showAsDropDown(titlePanel, (YtvideoApplication.getInstance().screenWidth - moreMenuView.getWidth()), 0);
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.main_ui);
        ProgressCancelListener listener = new ProgressCancelListener(MainUiActivity.this);
        // The loading dialog stays up until request 1 succeeds or any request fails.
        ProgressDialog.show(MainUiActivity.this, false, getString(R.string.loading_text),
                listener);
        // This activity is the callback, so messages on mHandler arrive in handleMessage;
        // autoScrollTask also runs on this handler.
        mHandler = new Handler(this);
        uiHandler = new ShareResultHandler(this, getMainLooper());
        setLeftText(R.string.icon_titlebar_main_title);
        // Request id 1 loads the banners and the four video lists, handled in the requestId == 1
        // branch below.
        getAsyncHttpControl().postJson(1, "http://video.apphost.example/index.php/home", "");
        recommendTitleView = (TextView) findViewById(R.id.recommend_title_view);
        mainScrollView = (ScrollView) findViewById(R.id.main_ui_scrollview);
        recommendLayout = (RelativeLayout) findViewById(R.id.recommend_video_rll);
        tvGridView = (MyGridView) findViewById(R.id.play_tv_gridview);
        videoGridView = (MyGridView) findViewById(R.id.video_play_gridview);
        cartoonGridView = (MyGridView) findViewById(R.id.cartoon_anime_gridview);
        varietyGridView = (MyGridView) findViewById(R.id.variety_gridview);
        bannerPager = (ViewPager) findViewById(R.id.recommend_video_viewpager);
        // Banner height is screen width divided by 2.18, rounded: 1080 px gives 495 px. The pager
        // and its container get the same height so the bottom strip overlays the image.
        RelativeLayout.LayoutParams rrLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Math.round((float) (YtvideoApplication.getInstance().screenWidth / 2.18)));
        LinearLayout.LayoutParams llLayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Math.round((float) (YtvideoApplication.getInstance().screenWidth / 2.18)));
        bannerPager.setLayoutParams(rrLayout);
        recommendLayout.setLayoutParams(llLayout);
        bannerPager.setOnTouchListener(new TouchParentInterceptListener(this));
        // Once banners arrive, onRequestSuccess replaces this listener with the activity itself.
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        dotLayout = (LinearLayout) findViewById(R.id.ll_recommend_dot);
        bottomLayout = (LinearLayout) findViewById(R.id.recommend_bottom_ll);
        // An alpha of 70 out of 255 makes the strip's background mostly see-through.
        bottomLayout.getBackground().setAlpha(70);
        moreMenu = new ActionWidget(this, R.layout.action_view_more);
        moreMenuView = moreMenu.getContentView();
        moreMenuView.findViewById(R.id.ll_my_private_in).setOnClickListener(this);
        moreMenuView.findViewById(R.id.ll_play_histroy).setOnClickListener(this);
        moreMenuView.findViewById(R.id.ll_setting).setOnClickListener(this);
        moreMenuView.findViewById(R.id.ll_new_found_view).setOnClickListener(this);
        moreMenuView.findViewById(R.id.ll_like).setOnClickListener(this);
        moreMenuView.findViewById(R.id.ll_feedback_view).setOnClickListener(this);
        moreMenuView.findViewById(R.id.qr_code_share_layout).setOnClickListener(this);
        findViewById(R.id.tv_play_bar_more).setOnClickListener(this);
        findViewById(R.id.video_play_bar_more).setOnClickListener(this);
        findViewById(R.id.main_cartoon_anime_title_bar_more).setOnClickListener(this);
        findViewById(R.id.main_variety_title_bar_more).setOnClickListener(this);
        findViewById(R.id.main_micro_video_bar_more).setOnClickListener(this);
        String versionParams[] = AppInfo.getAppVersion();
        // Version name, code and channel come from indexes 0, 1 and 2 of getAppVersion's array.
        // The JSON is built by string concatenation and sent as the form field data.
        RequestParams params = new RequestParams("data", "{\"versionCode\":\"" + versionParams[1] + "\",\"versionName\":\"" + versionParams[0] + "\",\"channelId\":\"" + versionParams[2] + "\"}");
        // Request id 2 is the version check, handled in the requestId == 2 branch.
        getAsyncHttpControl().send(2, "http://video.apphost.example/index.php/update", HttpMethod.POST, params);
    }

    @Override
    public final void onLeftTextClick() {

    }

    /**
     * 搜索点击
     */
    @Override
    public final void onSearchClick() {
        super.onSearchClick();
        startActivityOf(SearchUi.class);
    }

    /**
     * 下载管理点击
     */
    @Override
    public final void onDownloadClick() {
        super.onDownloadClick();
        startActivityOf(OfflineDownloadManagerUi.class);
    }

    public final void showShareDialog(String msg) {
        // The dialog shows msg under the share title, and its single confirm button is wired to
        // DismissClickListener.
        CommonDialog dialog = new CommonDialog(MainUiActivity.this, 2);
        dialog.setTips(getString(R.string.share_tips),
                msg, getString(R.string.confirm),
                new DismissClickListener(this, dialog));
        dialog.showDialog();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SWITCH_PAGE:
                // arg1 carries the target page, and the true flag makes the pager scroll smoothly.
                bannerPager.setCurrentItem(msg.arg1, true);
                break;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rotation or the system ends this screen without killing the process, so the banner
        // switching stops here.
        if (bannerScheduler != null) {
            bannerScheduler.shutdown();
        }
        mHandler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // After finish, the whole process is killed, so static fields such as url and initialTab
        // start fresh on the next launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * More按钮的点击事件
     *
     * @param v 被点击的view
     */
    @Override
    public void onClick(View v) {
        // Menu entries and section bar buttons share this switch. Whatever was clicked, the more
        // menu is dismissed afterwards if it is showing.
        switch (v.getId()) {
            case R.id.ll_my_private_in://我的收藏
                startActivityOf(MycollectUi.class);
                break;
            case R.id.ll_play_histroy://观看历史
                startActivityOf(PlayVideoHistroyUi.class);
                break;
            case R.id.ll_setting://设置
                startActivityOf(SettingUi.class);
                break;
            case R.id.ll_new_found_view:
                // Plain-text share through the system chooser, titled with the app name string.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_content));
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.vitamio_demo_name)));
                break;
            case R.id.qr_code_share_layout://分享二维码
                QRCodeShareDialog dialog = new QRCodeShareDialog(this, 0);
                dialog.show();
                break;
            case R.id.ll_like://给五星
                // startActivity throws when no app can open the market link, and the catch turns
                // that into a toast.
                try {
                    Uri uri = Uri.parse("market://details?id=com.torbevio.video");
                    Intent mintent = new Intent(Intent.ACTION_VIEW, uri);
                    mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mintent);
                } catch (Exception e) {
                    ToastUtil.showToast(R.string.install_text, ToastType.OK);
                }
                break;
            case R.id.ll_feedback_view://意见反馈
                startActivityOf(FeedbackUi.class);
                break;
            case R.id.tv_play_bar_more://电视
                // The third argument is the category id: 2 for TV here, 1 for movies, 3 for anime
                // and 4 for variety below.
                VideoCategoryListUi.start(this, R.string.main_tv_play_title, 2);
                break;
            case R.id.video_play_bar_more://电影
                VideoCategoryListUi.start(this, R.string.main_video_play_title, 1);
                break;
            case R.id.main_cartoon_anime_title_bar_more://动漫
                VideoCategoryListUi.start(this, R.string.main_cartoon_anime_title, 3);
                break;
            case R.id.main_variety_title_bar_more://综艺
                VideoCategoryListUi.start(this, R.string.main_variety_title, 4);
                break;
        }
        if (moreMenu != null && moreMenu.isShowing()) {
            moreMenu.dismiss();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * 退出方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled. It shows the exit dialog, with a like button and an exit
        // button, then a popup ad if LaunchActivity has one stored under the key exit. The method
        // never calls super and returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            CommonDialog dialog = new CommonDialog(this, 0);
            dialog.setTips(getString(R.string.exit_title),
                    getString(R.string.exit_tips), getString(R.string.like),getString(R.string.exit), new MarketExitClickListener(this, dialog), new ExitClickListener(this, dialog));
            dialog.showDialog();
            NotificationInfo exitAd = LaunchActivity.storedAd(this, "exit");
            if (exitAd != null) {
                new PopupAd(this, exitAd).refresh();
            }


        }

        return false;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        showBanner(position);
    }

    @Override
    public void onRequestFailure(int requestId, int statusCode, Header[] headers, String content) {
        // A failure of either request closes the loading dialog and shows the network error toast.
        ProgressDialog.cancle(false);
        ToastUtil.showToast(R.string.network_exception, ToastType.ERROR);
    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, String content) {
        Logger.log(LogLevel.INFO, content);
        // Only status 200 is acted on. Any other status does nothing, which leaves the loading
        // dialog open after request 1.
        switch (statusCode) {
            case HttpStatus.SC_OK:
                if (requestId == 1) {
                    ProgressDialog.cancle(false);
                    String bannerJson = JsonHelper.getString(content, "banners");
                    // bannerList is replaced wholesale by the parsed array; the null and empty
                    // check guards all banner setup.
                    bannerList = JsonHelper.parseArray(bannerJson, Banner.class);
                    if (bannerList != null && bannerList.size() > 0) {
                        try {
                            dotViews = new ImageView[bannerList.size()];
                            for (int i = 0; i < dotViews.length; i++) {
                                ImageView iv = new ImageView(this);
                                int dotSize = getResources().getDimensionPixelSize(R.dimen.public_margin8dp);
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                                // A fixed 10 px gap separates the dots, while their size comes
                                // from the dimension resource.
                                linearParams.leftMargin = 10;
                                iv.setLayoutParams(linearParams);
                                dotViews[i] = iv;

                                // The first dot starts selected because showBanner(0) runs at the
                                // end of this setup.
                                if (i == 0) {
                                    dotViews[i].setImageResource(R.drawable.ic_dot_check);
                                } else {
                                    dotViews[i].setImageResource(R.drawable.ic_dot_uncheck);
                                }
                                dotLayout.addView(iv);
                            }

                            bannerImages = new ImageView[bannerList.size()];
                            for (int i = 0; i < bannerImages.length; i++) {
                                ImageView iv = new ImageView(this);
                                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                iv.setClickable(true);
                                iv.setFocusable(true);
                                bannerImages[i] = iv;
                            }
                            // The adapter is attached only after both arrays exist.
                            bannerPager.setAdapter(new BannerPagerAdapter(this));
                            // This replaces the listener set in initViews, so page changes now
                            // reach onPageSelected and showBanner.
                            bannerPager.setOnPageChangeListener(this);
                            // Shutting down an earlier scheduler keeps a repeated response from
                            // running two switch timers at once.
                            if (bannerScheduler != null) {
                                bannerScheduler.shutdown();
                            }
                            bannerScheduler = Executors.newSingleThreadScheduledExecutor();
                            // The first run comes after 1 second, then one every 2 seconds, on the
                            // scheduler's own thread.
                            bannerScheduler.scheduleAtFixedRate(new BannerSwitchTask(this), 1, 2, TimeUnit.SECONDS);
                            // Brings the title and dots in line with position 0 and starts
                            // autoScrollTask.
                            showBanner(0);
                        } catch (Exception e) {
                            // An exception while building banner views is only printed, and the
                            // grid setup below still runs.
                            e.printStackTrace();
                        }
                    }
                    // The grids are filled from the same response even when it has no banners.
                    tvList = JsonHelper.parseArray(JsonHelper.getString(content, "tvs"), VideoDetail.class);
                    movieList = JsonHelper.parseArray(JsonHelper.getString(content, "movies"), VideoDetail.class);
                    animeList = JsonHelper.parseArray(JsonHelper.getString(content, "animes"), VideoDetail.class);
                    varietyList = JsonHelper.parseArray(JsonHelper.getString(content, "varietys"), VideoDetail.class);
                    tvAdapter = new MainVideoAdapter(this, tvList, VideoCategory.TVS);
                    movieAdapter = new MainVideoAdapter(this, movieList, VideoCategory.MOIVES);
                    animeAdapter = new MainVideoAdapter(this, animeList, VideoCategory.ANIMS);
                    varietyAdapter = new MainVideoAdapter(this, varietyList, VideoCategory.VARIETYS);
                    // An empty or missing TV list keeps the last url.
                    if (tvList != null && tvList.size() > 0) {
                        url = ((VideoDetail) tvList.get(0)).getCover_url();
                    }
                    tvGridView.setAdapter(tvAdapter);
                    videoGridView.setAdapter(movieAdapter);
                    cartoonGridView.setAdapter(animeAdapter);
                    varietyGridView.setAdapter(varietyAdapter);

                    // Posting defers ScrollResetRunnable until after the layout work queued by the
                    // new adapters.
                    mainScrollView.post(new ScrollResetRunnable(this));
                } else if (requestId == 2) {
                    // An update is offered only when success is exactly the string true.
                    boolean isNeedUpdateVersion = "true".equals(JsonHelper.getString(content, "success"));
                    if (isNeedUpdateVersion) {
                        Logger.log(LogLevel.INFO, "需要更新");
                        String packageInfoJson = JsonHelper.getString(content, "packageInfo");
                        UpdateVersion version = JsonHelper.parseObject(packageInfoJson, UpdateVersion.class);
                        String market = JsonHelper.getString(content, "toMarket");
                        CommonDialog dialog = new CommonDialog(MainUiActivity.this, 0);
                        dialog.setTips("版本检测",
                                version.getUpdateInfo(), "立即更新","稍后更新", new UpdateOpenClickListener(this, market, dialog, version), new UpdateForceClickListener(this, version, dialog));
                        dialog.showDialog();

                    } else {
                        Logger.log(LogLevel.INFO, "不需要更新");
                    }
                }
                break;

            default:
                break;
        }
    }
}
