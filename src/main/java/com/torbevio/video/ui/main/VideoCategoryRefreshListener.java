/*
 * On a pull-to-refresh gesture, marks the category list's page state as a refresh and asks the
 * list to request its videos again.
 */
package com.torbevio.video.ui.main;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class VideoCategoryRefreshListener implements com.handmark.pulltorefresh.library.OnRefreshListener {
    final VideoCategoryListUi categoryListUi;

    VideoCategoryRefreshListener(VideoCategoryListUi ui) {
        this.categoryListUi = ui;
    }

    @Override
    public final void onRefresh(PullToRefreshBase refreshView) {
        this.categoryListUi.pageState.setRefresh(true);
        this.categoryListUi.requestVideos();
    }
}
