package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.VideoDetail;

final class VideoCategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final VideoCategoryListUi ui;

    VideoCategoryItemClickListener(VideoCategoryListUi video_categorylist_ui)
    {
        ui = video_categorylist_ui;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // The position indexes the adapter's own list, so that list must match the rows the view
        // shows.
        VideoDetail detail = (VideoDetail)ui.adapter.getVideoDetailList().get(position);
        String vid = detail.getVid();
        // Opens the detail screen by video id only.
        VideoDetailUi.start(ui, vid);
    }
}
