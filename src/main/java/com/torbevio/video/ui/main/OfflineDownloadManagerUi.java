/*
 * Manages offline videos in two tabs: completed downloads in tab 0 and in-progress downloads in
 * tab 1, each a fragment registered with a TabSwitcher. The title's more button toggles an edit
 * mode, which shows a bottom menu and puts the current tab's fragment into select mode. The menu's
 * select-all and delete buttons act on selection sets that live in static fields of the two
 * fragments. Deleting first removes each selected item's task from FileDownloadManager, then
 * deletes the rows through DownVideoDao. pageIndex tracks the visible tab and decides which
 * fragment every action targets; switching tabs, resuming and a successful delete all leave edit
 * mode.
 */
package com.torbevio.video.ui.main;

import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.db.DownVideoDao;
import com.torbevio.video.helper.TabChangeListener;
import com.torbevio.video.helper.TabSwitcher;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import org.apache.http.Header;

import z.hol.net.download.file.FileDownloadManager;

public class OfflineDownloadManagerUi extends BaseTitleActivity implements
        View.OnClickListener, TabChangeListener {
    /**
     * Set from the menu's visibility after each onMoreClick toggle.
     */
    private boolean editMode = false;
    /**
     * Starts at 1 to match the downloading tab opened in initViews; 0 means completed and 1 means
     * downloading.
     */
    private int pageIndex = 1;
    public static int currentTab = 0;// 用于记录上一次滑动的位置
    /**
     * Left margin of the indicator line: 0 for tab 0, tabWidth for tab 1.
     */
    private int lineOffset = 0;
    private int tabWidth;
    private RadioButton tabButton1;
    private RadioButton tabButton2;
    /**
     * These are public static, so other classes can reach them without a reference; each new
     * instance overwrites them in initViews.
     */
    public static TabSwitcher tabHelper;
    private RadioGroup tabGroup;
    private ImageView tabLine;
    public static FrameLayout container;
    public static TextView delSelectView;
    public static TextView allSelectView;

    private LinearLayout menuLayout;

    /**
     * 选项卡点击跳转
     */
    private void updateTabState(int position) {
        // Colors the chosen tab's text, records it in currentTab and slides the indicator. On a
        // 1080 px screen, tab 1 gets a left margin of 540 px. Any other position keeps the
        // previous lineOffset.
        switch (position) {
            case 0:
                tabButton1.setTextColor(getResources().getColor(
                        R.color.main_bottom_line_color));
                tabButton2.setTextColor(getResources().getColor(
                        R.color.main_menu_more_bg_color));
                currentTab = 0;
                lineOffset = 0;
                break;
            case 1:
                tabButton1.setTextColor(getResources().getColor(
                        R.color.main_menu_more_bg_color));
                tabButton2.setTextColor(getResources().getColor(
                        R.color.main_bottom_line_color));
                currentTab = 1;
                lineOffset = tabWidth * 1;
                break;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLine.getLayoutParams();
        layoutParams.leftMargin = lineOffset;
        tabLine.setLayoutParams(layoutParams);
    }

    /**
     * @param tabId    点击的tabId
     * @param fragment 切换到fragment
     */

    @Override
    public final void onTabChanged(int tabId, Fragment fragment) {
        // The fragment is cast by tab id, so tab 0 must hold OfflineDownloadedFragment and tab 1
        // OfflineDowningFragment, in the addTab order from initViews. Either way the new tab
        // starts outside select mode, with the menu hidden and the labels reset.
        switch (tabId) {
            case 0:
                pageIndex = 0;
                OfflineDownloadedFragment f = (OfflineDownloadedFragment) fragment;
                f.setSelectMode(false);
                updateTabState(0);
                menuLayout.setVisibility(View.GONE);
                break;
            case 1:
                pageIndex = 1;
                OfflineDowningFragment fr = (OfflineDowningFragment) fragment;
                fr.setSelectMode(false);
                updateTabState(1);
                menuLayout.setVisibility(View.GONE);
                break;
        }
        setMoreBackground(R.drawable.edit_button);
        setMoreText(R.string.edit);
        allSelectView.setText("全选");
        delSelectView.setText("删除");
    }

    /**
     * 更多信息提示
     */
    @Override
    public final void onMoreClick() {
        super.onMoreClick();

        setMoreBackground(menuLayout.getVisibility() == View.GONE ? R.drawable.edit_button_press : R.drawable.edit_button);
        setMoreText(menuLayout.getVisibility() == View.GONE ? R.string.my_collect_cancel : R.string.edit);
        menuLayout.setVisibility(menuLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        editMode = menuLayout.getVisibility() == View.VISIBLE;
        // pageIndex picks the fragment, which is fetched from tabHelper by the same id.
        if (pageIndex == 0) {

            OfflineDownloadedFragment fragment = (OfflineDownloadedFragment) tabHelper.getTabFragment(0);
            fragment.setSelectMode(editMode);
        } else if (pageIndex == 1) { // 将正在运行的下载fragment设置为编辑/正常模式
            OfflineDowningFragment downingFragment = (OfflineDowningFragment) tabHelper.getTabFragment(1);
            downingFragment.setSelectMode(editMode);
        }
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.offline_download_manager_ui);
        hideLeftIcon();
        hideDownload();
        setSearchIconVisible(false);
        // The edit button shows only if DownVideoDao lists at least one video when the screen is
        // built; otherwise it stays hidden for this instance.
        if (DownVideoDao.getInstance(this).listAll().size() > 0) {
            setMoreBackground(R.drawable.edit_button);
            setMoreText(R.string.edit);
        } else {
            setMoreVisible(false);
        }

        showLeftBack();
        setSearchLayoutVisible(false);
        setLeftText(R.string.offline_download_title);
        menuLayout = (LinearLayout) findViewById(R.id.menu_ll);
        delSelectView = (TextView) findViewById(R.id.del_select_view);
        allSelectView = (TextView) findViewById(R.id.all_select_view);
        delSelectView.setOnClickListener(this);
        allSelectView.setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.top);
        container = (FrameLayout) findViewById(R.id.container);
        tabButton1 = (RadioButton) findViewById(R.id.tv_common_sub_tab1);
        tabButton2 = (RadioButton) findViewById(R.id.tv_common_sub_tab2);
        tabButton1.setButtonDrawable(android.R.color.transparent);
        tabButton2.setButtonDrawable(android.R.color.transparent);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        tabLine = (ImageView) findViewById(R.id.iv_common_sub_tab_line);
        ViewGroup.LayoutParams lineParams = tabLine.getLayoutParams();
        // Line and tab each span half the screen. Both round down: 1081 px gives 540.
        lineParams.width = screenW / 2;
        tabWidth = (int) (screenW / 2.0);
        tabHelper = new TabSwitcher(this, tabGroup);
        OfflineDownloadedFragment downFragment = new OfflineDownloadedFragment();
        OfflineDowningFragment downingFragment = new OfflineDowningFragment();
        // The order of these calls fixes the ids used everywhere else: 0 for completed, 1 for
        // downloading.
        tabHelper.addTab("1", downFragment);
        tabHelper.addTab("2", downingFragment);
        // The screen opens on the last tab, and updateTabState(1) puts the indicator under it.
        tabHelper.selectLastTab();
        updateTabState(1);
        currentTab = 1;
        tabHelper.setOnTabChangeListener(this);

    }

    /**
     * 点击选项
     */

    @Override
    public void onClick(View v) {
        // Both buttons branch on pageIndex so they act only on the visible tab's fragment and its
        // static selection set.
        switch (v.getId()) {
            case R.id.del_select_view:
                if (pageIndex == 0) {//删除已下载
                    if (OfflineDownloadedFragment.selectedVids.size() > 0) { // a.有视频才清空
                        // The tasks go too, so the deleted episodes can be downloaded again.
                        for (String vid : OfflineDownloadedFragment.selectedVids) {
                            // One vid can have several completed rows. Each row's task is looked
                            // up by its subId, with 1 as the second argument.
                            for (DownVideo downVideo : DownVideoDao.getInstance(this).listCompletedByVid(vid)) {
                                FileDownloadManager.getInstance(this).removeTask(FileDownloadManager.getInstance(this).getTaskIdWithSubId(downVideo.getSubId(), 1));
                            }
                        }
                        // A result of 1 counts as failure: the selections are kept and the break
                        // leaves the switch before the delete label is reset.
                        int result = DownVideoDao.getInstance(this).deleteCompletedByVids(OfflineDownloadedFragment.selectedVids);
                        if (result == 1) {//删除失败
                            ToastUtil.showToast(R.string.del_collect_error, ToastType.ERROR);
                            break;
                        } else {
                            OfflineDownloadedFragment.selectedVids.clear();
                            OfflineDownloadedFragment.selectedNames.clear();
                            OfflineDownloadedFragment fragment = (OfflineDownloadedFragment) tabHelper.getTabFragment(0);
                            fragment.setSelectMode(false);
                            // The fragment has left select mode, so the menu leaves edit mode too.
                            leaveEditMode();
                        }
                    } else {
                        ToastUtil.showToast(R.string.select_del_video, ToastType.OK);
                    }

                } else { //删除正在下载的
                    if (OfflineDowningFragment.selectedIds.size() > 0) { // a.有视频才清空
                        // Tasks are chosen by each DownVideo's isIsselect flag in the fragment's
                        // downVideos, while the rows deleted below come from selectedIds.
                        for (DownVideo downVideo : ((OfflineDowningFragment) tabHelper.getTabFragment(1)).downVideos) {
                            if (downVideo.isIsselect()) {
                                FileDownloadManager.getInstance(this).removeTask(FileDownloadManager.getInstance(this).getTaskIdWithSubId(downVideo.getSubId(), 1));
                            }
                        }
                        int result = DownVideoDao.getInstance(this).deleteByIds(OfflineDowningFragment.selectedIds);
                        if (result == 1) {//删除失败
                            ToastUtil.showToast(R.string.del_collect_error, ToastType.ERROR);
                            break;
                        } else {
                            OfflineDowningFragment.selectedIds.clear();
                            OfflineDowningFragment fragment = (OfflineDowningFragment) tabHelper.getTabFragment(1);
                            fragment.setSelectMode(false);
                            // The fragment has left select mode, so the menu leaves edit mode too.
                            leaveEditMode();
                        }
                    } else {
                        ToastUtil.showToast(R.string.select_del_video, ToastType.OK);
                    }
                }

                // Reached after a successful delete or an empty selection; a failed delete skips
                // it.
                delSelectView.setText("删除");
                break;

            case R.id.all_select_view:
                if (pageIndex == 0) {//下载的
                    // The button's label holds the select-all state. The select-all label selects
                    // everything and turns into the cancel label, and the delete label then shows
                    // the count, e.g. 3 in brackets.
                    if (allSelectView.getText().toString().equals("全选")) {//全选
                        OfflineDownloadedFragment fragment = (OfflineDownloadedFragment) tabHelper.getTabFragment(0);
                        fragment.selectAll(true);
                        allSelectView.setText("取消全选");
                        delSelectView.setText("删除(" + OfflineDownloadedFragment.selectedVids.size() + ")");
                    } else {//取消全选
                        // Any label other than these two leaves everything unchanged.
                        if (allSelectView.getText().toString().equals("取消全选")) {
                            allSelectView.setText("全选");
                            delSelectView.setText("删除");
                            OfflineDownloadedFragment fragment = (OfflineDownloadedFragment) tabHelper.getTabFragment(0);
                            fragment.selectAll(false);
                        }
                    }
                } else { //downing
                    if (allSelectView.getText().toString().equals("全选")) {//全选
                        OfflineDowningFragment fragment = (OfflineDowningFragment) tabHelper.getTabFragment(1);
                        fragment.selectAll(true);
                        // The count is read after selectAll(true), so it reflects the full
                        // selection.
                        delSelectView.setText("删除(" + OfflineDowningFragment.selectedIds.size() + ")");
                        allSelectView.setText("取消全选");
                    } else {//取消全选
                        if (allSelectView.getText().toString().equals("取消全选")) {
                            allSelectView.setText("全选");
                            delSelectView.setText("删除");
                            OfflineDowningFragment fragment = (OfflineDowningFragment) tabHelper.getTabFragment(1);
                            fragment.selectAll(false);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestFailure(int requestId, int statusCode,
                                 Header[] headers, String content) {

    }

    @Override
    public void onRequestSuccess(int requestId, int statusCode, Header[] headers, String content) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen clears selection mode in the fragment for the current tab,
        // and edit mode with it: the menu is hidden and the button and labels are reset.
        if (pageIndex == 0) { //下载已下载fragment
            OfflineDownloadedFragment fragment = (OfflineDownloadedFragment) tabHelper.getTabFragment(0);
            fragment.setSelectMode(false);
        } else {//下载中
            OfflineDowningFragment fragment = (OfflineDowningFragment) tabHelper.getTabFragment(1);
            fragment.setSelectMode(false);
        }
        leaveEditMode();
    }

    /** The menu is hidden and the edit button and labels are reset, as a tab switch does. */
    private void leaveEditMode() {
        // editMode keeps its old value here. onMoreClick recomputes it from the menu's visibility,
        // so hiding the menu is enough for the next press to enter edit mode again.
        menuLayout.setVisibility(View.GONE);
        setMoreBackground(R.drawable.edit_button);
        setMoreText(R.string.edit);
        allSelectView.setText("全选");
        delSelectView.setText("删除");
    }
}
