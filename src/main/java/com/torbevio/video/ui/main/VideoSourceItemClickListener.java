/*
 * Item-click listener for the video-source picker dialog on the detail screen. It makes the tapped
 * VideoSource current on the static videoDetail and marks only sources with its eid as selected.
 * It shows the host's display name and logo, or the raw host and a generic logo, in the header. It
 * then has the tab-0 EpisodeFragment reload episodes for the new source and closes the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;

import com.fentara.video.R;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.VideoSourceAdapter;
import com.torbevio.video.ui.widget.CommonDialog;

import java.util.Iterator;
import java.util.Map;

final class VideoSourceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CommonDialog dialog;
    final VideoDetailUi ui;

    VideoSourceItemClickListener(VideoDetailUi video_detailui, CommonDialog commondialog)
    {
        ui = video_detailui;
        dialog = commondialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int position, long id)
    {
        // The position indexes videoDetail's source list, which must be the list the dialog shows.
        VideoDetailUi.videoDetail.setCurrentVideoSource((VideoSource)VideoDetailUi.videoDetail.getVideoSources().get(position));
        // This is the same object the previous line made current, so source and the current video
        // source are interchangeable below.
        VideoSource source = (VideoSource)VideoDetailUi.videoDetail.getVideoSources().get(position);
        // Mark only the chosen source as selected
        int j = 0;
        while(j < VideoDetailUi.videoDetail.getVideoSources().size()) 
        {
            VideoSource item = (VideoSource)VideoDetailUi.videoDetail.getVideoSources().get(j);
            // Selection is by eid, so sources sharing an eid are all marked.
            if(item.getEid().equals(source.getEid()))
                item.setSelect(true);
            else
                item.setSelect(false);
            VideoDetailUi.videoDetail.getVideoSources().set(j, item);
            j++;
        }
        VideoDetailUi.videoDetail.getVideoSources().set(position, source);
        // Known hosts map to a display name and logo; others show the raw host
        Map map = (Map)VideoSourceAdapter.initFromSource().get(VideoDetailUi.videoDetail.getCurrentVideoSource().getHost());
        // The lookup gives an inner map from display name to drawable id; each entry overwrites
        // the header, so if there are several entries the last one iterated wins.
        if(map != null)
        {
            for(Iterator iterator = map.entrySet().iterator(); iterator.hasNext();)
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                ui.videoFromView.setText((new StringBuilder()).append((String)entry.getKey()).append("-").append(source.getTitle()).toString());
                ui.sourceLogoView.setBackgroundResource(((Integer)entry.getValue()).intValue());
            }

        } else
        {
            // An unknown host is shown as is, for example a host h and title t give "h-t".
            ui.videoFromView.setText((new StringBuilder()).append(VideoDetailUi.videoDetail.getCurrentVideoSource().getHost()).append("-").append(source.getTitle()).toString());
            ui.sourceLogoView.setBackgroundResource(R.drawable.source_other);
        }
        ((EpisodeFragment)VideoDetailUi.tabHelper.getTabFragment(0)).requestSources();
        dialog.dismiss();
        dialog.cancel();
    }
}
