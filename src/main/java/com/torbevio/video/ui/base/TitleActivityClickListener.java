/*
 * Routes clicks from the activity's title bar to BaseTitleActivity by view id; ids not listed fall
 * to default and are ignored.
 */
package com.torbevio.video.ui.base;

import android.view.View;

import com.fentara.video.R;

final class TitleActivityClickListener implements View.OnClickListener {
    final BaseTitleActivity activity;

    TitleActivityClickListener(BaseTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_view:
                this.activity.onBackClick();
                break;
            case R.id.left_text_view:
                this.activity.onLeftTextClick();
                break;
            // search_icon_view and right_icon_search_view are separate ids with separate handlers,
            // onSearchIconClick and onSearchClick.
            case R.id.search_icon_view: 
            	 this.activity.onSearchIconClick();
            	break;
            case R.id.right_icon_search_view:
            	this.activity.onSearchClick();
                break;
            case R.id.right_icon_download_view:
            	this.activity.onDownloadClick();
                break;
            case R.id.right_icon_more_view:
            	this.activity.onMoreClick();
                break;

            default:
                break;
        }
    }
}
