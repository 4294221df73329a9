/*
 * Item-click listener for the similar-videos grid. It reads the tapped VideoDetail from the
 * fragment's videoDetailList by position and opens the detail screen for its vid, using the
 * fragment's host activity as context.
 */
package com.torbevio.video.ui.main;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.model.VideoDetail;

final class SimilarVideoItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final SimilarVideoFragment fragment;

    SimilarVideoItemClickListener(SimilarVideoFragment similarvideofragment)
    {
        fragment = similarvideofragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // The host activity is read on each click instead of being stored.
        FragmentActivity activity = fragment.getActivity();
        String vid = ((VideoDetail)fragment.videoDetailList.get(position)).getVid();
        VideoDetailUi.start(activity, vid);
    }
}
