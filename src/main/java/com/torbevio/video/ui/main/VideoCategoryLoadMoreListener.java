package com.torbevio.video.ui.main;

/**
 * Keeps the owning list screen so reaching the last item can load its next page of videos.
 */
final class VideoCategoryLoadMoreListener implements com.handmark.pulltorefresh.library.OnLastItemVisibleListener {
    final VideoCategoryListUi ui;

    VideoCategoryLoadMoreListener(VideoCategoryListUi video_categorylist_ui) {
        ui = video_categorylist_ui;
    }

    // Callback from the pull-to-refresh list: requests the next page, if there is one
    @Override
    public final void onLastItemVisible()
    {
        ui.requestVideos();
    }
}
