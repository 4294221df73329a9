/*
 * Shows a full-screen guide of three pages in a ViewPager with the title panel hidden. The third
 * page gets a click listener built with this activity. The pager adapter and the page-change
 * listener also receive the activity. Neither request callback has a body.
 */
package com.torbevio.video.ui.main;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentara.video.R;
import com.torbevio.video.ui.base.BaseTitleActivity;

import java.util.ArrayList;

import org.apache.http.Header;

public class GuideViewUi extends BaseTitleActivity {

    private ViewPager guidePager;
    private ViewGroup guideRoot;
    /**
     * Holds the three page views in display order; package-visible.
     */
    ArrayList<View> guideViews;

    @Override
    public void onRequestFailure(final int callbackToken, final int statusCode, final Header[] headers, final String responseContent) {
    }

    @Override
    public void onRequestSuccess(final int callbackToken, final int statusCode, final Header[] headers, final String responseContent) {
    }

    @Override
    protected final void initViews() {
        final LayoutInflater layoutInflater = getLayoutInflater();
        guideViews = new ArrayList();
        guideViews.add(layoutInflater.inflate(R.layout.guide_item_one, null));
        guideViews.add(layoutInflater.inflate(R.layout.guide_item_two, null));
        final View addView = layoutInflater.inflate(R.layout.guide_item_three, null);
        guideViews.add(addView);
        addView.setOnClickListener(new GuideStartListener(this));
        // The root is inflated without a parent and then set as content, so the pager is looked up
        // in the root directly rather than through the activity.
        guideRoot = (ViewGroup) layoutInflater.inflate(R.layout.guide_main, null);
        guidePager = (ViewPager) guideRoot.findViewById(R.id.guidePages);
        setContentView(guideRoot);
        hideTitlePanel();
        guidePager.setAdapter(new GuideViewPagerAdapter(this));
        guidePager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }
}
