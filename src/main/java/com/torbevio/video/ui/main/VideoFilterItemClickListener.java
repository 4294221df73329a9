/*
 * Item-click listener for the category list's filter grid. ui.filterIndex chooses which filter
 * list the tapped position indexes. The chosen VideoFilter's id is parsed into the matching query
 * field on the activity, its name replaces the header label (id 0 restores the default label), and
 * the select flags are reset so only items with that id are marked. It then refreshes the filter
 * adapter, shows loading, flags the page state for refresh and calls requestVideos.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torbevio.video.model.VideoFilter;

final class VideoFilterItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    /**
     * The four header labels; each one is replaced by the chosen filter's name.
     */
    final TextView areaView;
    final TextView sortView;
    final VideoCategoryListUi ui;
    final TextView typeView;
    final TextView yearView;

    VideoFilterItemClickListener(VideoCategoryListUi video_categorylist_ui, TextView typeView, TextView areaView, TextView yearView, TextView sortView)
    {
        ui = video_categorylist_ui;
        this.typeView = typeView;
        this.areaView = areaView;
        this.yearView = yearView;
        this.sortView = sortView;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // filterIndex tells which filter row is open: 1 type, 2 area, 3 year, 4 sort order
        if(ui.filterIndex == 1)
        {
            VideoFilter filter = (VideoFilter)ui.typeFilters.get(i);
            // The id is parsed as an int, so a non-numeric id throws NumberFormatException before
            // any field or label changes. For example, id "3" sets mType to 3 and shows that
            // filter's name.
            ui.mType = Integer.parseInt(filter.getId());
            if(Integer.parseInt(filter.getId()) == 0)
                typeView.setText("\u7C7B\u578B");
            else
                typeView.setText(filter.getName());
            // The position parameter is reused as the loop counter; the chosen filter was already
            // read, so nothing later needs the position.
            i = 0;
            while(i < ui.typeFilters.size()) 
            {
                VideoFilter item = (VideoFilter)ui.typeFilters.get(i);
                // Matching is by id string, so duplicate ids would all be marked selected.
                if(item.getId().equals(filter.getId()))
                {
                    item.setSelect(true);
                    ui.typeFilters.set(i, item);
                } else
                {
                    item.setSelect(false);
                }
                i++;
            }
        } else
        if(ui.filterIndex == 2)
        {
            VideoFilter filter = (VideoFilter)ui.areaFilters.get(i);
            // Same flow as the type branch: area takes the parsed id, and 0 restores the default
            // area label.
            ui.area = Integer.parseInt(filter.getId());
            if(Integer.parseInt(filter.getId()) == 0)
                areaView.setText("\u5730\u533A");
            else
                areaView.setText(filter.getName());
            i = 0;
            while(i < ui.areaFilters.size()) 
            {
                VideoFilter item = (VideoFilter)ui.areaFilters.get(i);
                if(item.getId().equals(filter.getId()))
                {
                    item.setSelect(true);
                    ui.areaFilters.set(i, item);
                } else
                {
                    item.setSelect(false);
                }
                i++;
            }
        } else
        if(ui.filterIndex == 3)
        {
            VideoFilter filter = (VideoFilter)ui.yearFilters.get(i);
            // Same flow for the year filter; year 0 restores the default year label.
            ui.year = Integer.parseInt(filter.getId());
            if(Integer.parseInt(filter.getId()) == 0)
                yearView.setText("\u5E74\u4EE3");
            else
                yearView.setText(filter.getName());
            i = 0;
            while(i < ui.yearFilters.size()) 
            {
                VideoFilter item = (VideoFilter)ui.yearFilters.get(i);
                if(item.getId().equals(filter.getId()))
                {
                    item.setSelect(true);
                    ui.yearFilters.set(i, item);
                } else
                {
                    item.setSelect(false);
                }
                i++;
            }
        } else
        if(ui.filterIndex == 4)
        {
            VideoFilter filter = (VideoFilter)ui.sequenceFilters.get(i);
            // Same flow for the sort filter; orderBy 0 restores the default sort label.
            ui.orderBy = Integer.parseInt(filter.getId());
            if(Integer.parseInt(filter.getId()) == 0)
                sortView.setText("\u6392\u5E8F");
            else
                sortView.setText(filter.getName());
            i = 0;
            while(i < ui.sequenceFilters.size()) 
            {
                VideoFilter item = (VideoFilter)ui.sequenceFilters.get(i);
                if(item.getId().equals(filter.getId()))
                {
                    item.setSelect(true);
                    ui.sequenceFilters.set(i, item);
                } else
                {
                    item.setSelect(false);
                }
                i++;
            }
        }
        // Runs for any filterIndex, including values outside 1 to 4; in that case no field changes
        // and the same query is requested again.
        ui.filterAdapter.notifyDataSetChanged();
        ui.showLoadingDialog();
        // The refresh flag is set before requestVideos is called, so it is already in place when
        // the request is built.
        ui.pageState.setRefresh(true);
        ui.requestVideos();
    }
}
