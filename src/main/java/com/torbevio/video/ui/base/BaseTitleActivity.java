/*
 * Wraps each subclass screen in a shared title bar. isTitleEnabled, which BaseActivity.onCreate
 * calls before initViews, installs base_title_ui and fetches its views. The setContentView
 * overrides then add the subclass layout to titleContainer below the bar, weighted to fill the
 * remaining height. Clicks on the bar go through TitleActivityClickListener to the on...Click
 * methods, and each of these first lets titleCallback intercept. The class also reports pause and
 * resume to MobclickAgent, and closes the activity on the back key.
 */
package com.torbevio.video.ui.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fentara.video.R;

public abstract class BaseTitleActivity extends BaseAsyncHttpActivity {
    private TextView leftBackView;//返回按钮
    private TextView leftTextView;//返回文字
    private TextView leftIconView;
    private ImageView searchIcon;//首页搜索
    private ImageView downloadIcon;//首页下载
    private TextView moreView;//更多
    public View titlePanel;
    private LinearLayout titleContainer;
    /**
     * Optional interceptor; while it is null, each click handler goes straight to its default.
     */
    private TitleBarCallback titleCallback;
    //搜索头
    private LinearLayout searchLayout;
    public EditText searchEdit;
    public ImageView clearSearchView; //搜索框删除输入
    public TextView  searchIconView;
    /**
     * One listener serves every title view and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new TitleActivityClickListener(this);

    public final void hideLeftIcon() {
        leftIconView.setVisibility(View.GONE);
    }

    public final void hideTitlePanel() {
        titlePanel.setVisibility(View.GONE);
    }

    public final void hideDownload() {
        downloadIcon.setVisibility(View.GONE);
    }

    @Override
    protected final boolean isTitleEnabled() {
        super.setContentView(R.layout.base_title_ui);
        titleContainer = (LinearLayout) findViewById(R.id.title_container);
        titlePanel = findViewById(R.id.title_panel);
        leftBackView = (TextView) findViewById(R.id.left_back_view);
        leftIconView = (TextView) findViewById(R.id.left_icon_view);
        searchIcon = (ImageView) findViewById(R.id.right_icon_search_view);
        downloadIcon = (ImageView) findViewById(R.id.right_icon_download_view);
        moreView = (TextView) findViewById(R.id.right_icon_more_view);
        //search
        searchLayout=(LinearLayout)findViewById(R.id.search_lin);
        searchEdit=(EditText)findViewById(R.id.search_edit);
        clearSearchView=(ImageView)findViewById(R.id.clear_search_input);
        searchIconView=(TextView)findViewById(R.id.search_icon_view);
        //click
        leftBackView.setOnClickListener(clickListener);
        // Every tappable title view shares the one listener; left_text_view is wired later, by
        // initLeftText.
        leftIconView.setOnClickListener(clickListener);
        searchIcon.setOnClickListener(clickListener);
        downloadIcon.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);
        //search
        searchIconView.setOnClickListener(clickListener);
        
        return true;
    }

    /**
     * The first call looks up left_text_view and wires its click; later calls only change the
     * text.
     */
    protected final void setLeftText(CharSequence text) {
        initLeftText();
        if (leftTextView != null) {
            leftTextView.setText(text);
        }
    }

    protected final void setLeftText(int resid) {
        initLeftText();
        if (leftTextView != null) {
            leftTextView.setText(resid);
        }
    }

    /**
     * A non-null leftTextView doubles as the "already set up" flag, so the listener is attached
     * once.
     */
    private void initLeftText() {
        if (leftTextView == null) {
            leftTextView = (TextView) findViewById(R.id.left_text_view);
            leftTextView.setOnClickListener(clickListener);
        }
    }

    /**
     * Only the picture changes; a tap still reaches onSearchClick.
     */
    public final void setHomeIcon() {
        searchIcon.setImageResource(R.drawable.icon_titlebar_home);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Back always finishes here, ahead of BaseActivity's backKeyHandler and without asking
     * titleCallback; only other keys reach super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reported after the base class has cleared its resumed flag.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported after the base class has set its resumed flag.
        MobclickAgent.onResume(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout root's own layout params are dropped;
        // addToTitleContainer supplies full-width params with weight 1.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        addToTitleContainer(view, null);
    }

    @Override
    public void setContentView(View view) {
        addToTitleContainer(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        addToTitleContainer(view, params);
    }

    /**
     * Needs titleContainer from isTitleEnabled, so it works only after BaseActivity.onCreate has
     * reached that call. Height 0 with weight 1 gives the child all space left under the bar.
     * LinearLayout params are changed in place; any other kind, or null, is replaced. Example:
     * params of WRAP_CONTENT by 200 still end up as MATCH_PARENT, 0, weight 1.
     */
    private void addToTitleContainer(View child, ViewGroup.LayoutParams params) {
        if (child == null) {
            // Fails at once on a null view rather than inside addView.
            throw new NullPointerException("the view is null");
        }
        LinearLayout.LayoutParams lpLayoutParams = null;
        if (params instanceof LinearLayout.LayoutParams) {
            lpLayoutParams = (LinearLayout.LayoutParams) params;
            lpLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lpLayoutParams.height = 0;
            lpLayoutParams.weight = 1;
        } else {
            lpLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        }
        titleContainer.addView(child, lpLayoutParams);
    }

    /**
     * A true interceptBack keeps the activity open; otherwise it finishes.
     */
    public final void onBackClick() {
        if (this.titleCallback != null && this.titleCallback.interceptBack()) {
            return;
        }
        finish();
    }

    /**
     * Follows the same rule as onBackClick, but is not final, so a subclass can change what the
     * left text does.
     */
    public void onLeftTextClick() {
        if (this.titleCallback != null && this.titleCallback.interceptBack()) {
            return;
        }
        finish();
    }
    
    
    /**
     * This handler and the next three have empty defaults; the titleCallback check only decides
     * the early return, so any behaviour comes from subclass overrides.
     */
    public void onSearchClick() {
        if (this.titleCallback != null && this.titleCallback.interceptSearch()) {
            return;
        }

    }
    public void onDownloadClick() {
        if (this.titleCallback != null && this.titleCallback.interceptDownload()) {
            return;
        }


    }
    public void onMoreClick() {
        if (this.titleCallback != null && this.titleCallback.interceptMore()) {
            return;
        }

    }
    public void onSearchIconClick() {
        if (this.titleCallback != null && this.titleCallback.interceptSearchIcon()) {
            return;
        }
    }
    
    
    //设置背景
    public final void setMoreBackground(int resId) {
    	// These setters and the visibility toggles below use fields set in isTitleEnabled, so they
    	// must not run before onCreate.
    	moreView.setBackgroundResource(resId);
    }
    public final void setMoreText(int resId) {
    	moreView.setText(resId);
    }
    public final void setDownloadIcon(int resId) {
    	downloadIcon.setImageResource(resId);
    }
    
    public final void showLeftBack() {
        leftBackView.setVisibility(View.VISIBLE);
    }

    public final void setSearchIconVisible(boolean show){
       // GONE rather than INVISIBLE, so a hidden title view gives up its space in the bar.
       searchIcon.setVisibility(show?View.VISIBLE:View.GONE);
    }
    public final void setMoreVisible(boolean show){
    	moreView.setVisibility(show?View.VISIBLE:View.GONE);
     }
    public final void setSearchLayoutVisible(boolean show){
    	searchLayout.setVisibility(show?View.VISIBLE:View.GONE);
     }
}
