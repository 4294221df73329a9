/*
 * Fragment version of the title frame. onCreateView inflates base_title_ui and wires its views to
 * TitleFragmentClickListener. When getLayoutId is positive, it adds that layout below the bar with
 * weight 1 and registers it through setRootView, so BaseFragment.findViewById searches the content
 * rather than the bar. The click handlers query titleCallback through StateQueryable methods.
 */
package com.torbevio.video.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentara.video.R;

public abstract class BaseTitleFragment extends BaseAsyncHttpFragment {
    private TextView leftBackView;//返回按钮
    private TextView leftTextView;//返回文字
    private TextView leftIconView;
    private ImageView searchIcon;//首页搜索
    private ImageView downloadIcon;//首页下载
    private TextView moreView;//更多
    public View titlePanel;
    private LinearLayout titleContainer;
    /**
     * Declared as StateQueryable; onMoreClick casts it to TitleBarCallback, so any value set here
     * must implement both types for that tap to work.
     */
    private StateQueryable titleCallback;
    private LinearLayout searchLayout;
    public EditText searchEdit;
    public ImageView clearSearchView; //搜索框删除输入
    public TextView  searchIconView;
    private View.OnClickListener clickListener = new TitleFragmentClickListener(this);



    public final void hideTitlePanel() {
        titlePanel.setVisibility(View.GONE);
    }


    /**
     * Replaces BaseFragment.onCreateView without calling super. mRoot therefore comes only from
     * setRootView and stays null when getLayoutId is 0 or less, and findViewById then returns
     * null. The whole frame is what the framework attaches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        titleContainer = (LinearLayout) inflater.inflate(R.layout.base_title_ui, container, false);

        titlePanel = titleContainer.findViewById(R.id.title_panel);
        // Unlike the activity, this looks up left_text_view at once, so base_title_ui must contain
        // it.
        leftTextView = (TextView) titleContainer.findViewById(R.id.left_text_view);
        leftBackView = (TextView) titleContainer.findViewById(R.id.left_back_view);
        leftIconView = (TextView) titleContainer.findViewById(R.id.left_icon_view);
        searchIcon = (ImageView) titleContainer.findViewById(R.id.right_icon_search_view);
        downloadIcon = (ImageView) titleContainer.findViewById(R.id.right_icon_download_view);
        moreView = (TextView) titleContainer.findViewById(R.id.right_icon_more_view);
        searchLayout=(LinearLayout)titleContainer.findViewById(R.id.search_lin);
        searchEdit=(EditText)titleContainer.findViewById(R.id.search_edit);
        clearSearchView=(ImageView)titleContainer.findViewById(R.id.clear_search_input);
        searchIconView=(TextView)titleContainer.findViewById(R.id.search_icon_view);
        //click
        leftTextView.setOnClickListener(clickListener);
        leftBackView.setOnClickListener(clickListener);
        leftIconView.setOnClickListener(clickListener);
        searchIcon.setOnClickListener(clickListener);
        downloadIcon.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);
        int id = getLayoutId();
        if (id > 0) {
            // Inflated with no parent, so the layout root's params are ignored and replaced by
            // MATCH_PARENT, height 0, weight 1, filling the space under the bar.
            View child = inflater.inflate(id, null);
            if (child == null) {
                throw new NullPointerException("the view is null");
            }
            LinearLayout.LayoutParams lpParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            titleContainer.addView(child, lpParams);
            // Makes the content, not the frame, the root that findViewById searches; initViews
            // runs later from onViewCreated and can rely on it.
            setRootView(child);
        }
        return titleContainer;
    }


    /**
     * This handler and the next three only query titleCallback (isBackEnabled, canDownload,
     * isLoggedIn) and take no action after the check. They are final, so a subclass can override
     * only onMoreClick.
     */
    public final void onBackClick() {
        if (this.titleCallback != null && this.titleCallback.isBackEnabled()) {
            return;
        }

    }

    public final void onLeftTextClick() {
        if (this.titleCallback != null && this.titleCallback.isBackEnabled()) {
        }

    }
    public final void onSearchClick() {
        if (this.titleCallback != null && this.titleCallback.canDownload()) {
            return;
        }

    }
    public final void onDownloadClick() {
        if (this.titleCallback != null && this.titleCallback.isLoggedIn()) {
            return;
        }

    }
    public void onMoreClick() {
        // The cast throws ClassCastException when titleCallback does not also implement
        // TitleBarCallback.
        if (this.titleCallback != null && ((TitleBarCallback) this.titleCallback).interceptMore()) {
            return;
        }

    }

}
