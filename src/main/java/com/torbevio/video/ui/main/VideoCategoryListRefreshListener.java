package com.torbevio.video.ui.main;

/**
 * Keeps the owning list screen so a pull-to-refresh can reload its videos.
 */
final class VideoCategoryListRefreshListener implements com.handmark.pulltorefresh.library.OnLastItemVisibleListener {
    final VideoCategoryListUi ui;

    VideoCategoryListRefreshListener(VideoCategoryListUi video_categorylist_ui) {
        ui = video_categorylist_ui;
    }

    // Callback from the pull-to-refresh list: loads the video list again
    @Override
    public final void onLastItemVisible()
    {
        ui.requestVideos();
    }
}
