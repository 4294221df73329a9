/*
 * Maps title bar clicks in a BaseTitleFragment to its handlers by view id, covering five ids;
 * search_icon_view has no case here, so it ends in default.
 */
package com.torbevio.video.ui.base;

import android.view.View;

import com.fentara.video.R;

final class TitleFragmentClickListener implements View.OnClickListener {
    final BaseTitleFragment fragment;

    TitleFragmentClickListener(BaseTitleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_view:
                this.fragment.onBackClick();
                break;
            case R.id.left_text_view:
                this.fragment.onLeftTextClick();
                break;
            case R.id.right_icon_search_view:
            	this.fragment.onSearchClick();
                break;
            case R.id.right_icon_download_view:
            	this.fragment.onDownloadClick();
                break;
            // onMoreClick is the one handler that is not final, so this is the only fragment click
            // a subclass can redirect.
            case R.id.right_icon_more_view:
            	this.fragment.onMoreClick();
                break;

            default:
                break;
        }
    }
}
