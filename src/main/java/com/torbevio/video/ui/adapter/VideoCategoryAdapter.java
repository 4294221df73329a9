/*
 * Fills a three-column grid of category videos, each cell showing a cover, a video name and an
 * episode badge. getView reuses the cached holder of a recycled cell and loads the cover through
 * ImageDisplayHelper. It picks the badge text from the numeric video type, then sizes the cover
 * and badge to a third of the screen width taken from the application instance. The list is the
 * caller's own and can be replaced through setVideoDetailList.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.helper.ImageDisplayHelper;
import com.torbevio.video.model.VideoDetail;

import java.util.ArrayList;
import java.util.List;

public class VideoCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder mHolder;
    private List videoDetailList = new ArrayList();


    public VideoCategoryAdapter(Context mContext, List videoDetailList) {
        this.mContext = mContext;
        this.videoDetailList = videoDetailList;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.videoDetailList.size();
    }

    public Object getItem(int position) {
        return this.videoDetailList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.main_video_category_item, null);
            this.mHolder = new ViewHolder(this);
            this.mHolder.videoLogoView = (ImageView) convertView.findViewById(R.id.iv_video_logo_view);
            this.mHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            this.mHolder.videoNameView = (TextView) convertView.findViewById(R.id.videoNameView);
            convertView.setTag(this.mHolder);
        } else {
            this.mHolder = ((ViewHolder) convertView.getTag());
        }

        VideoDetail videoDetail = (VideoDetail) this.videoDetailList.get(position);
        // A null or non-numeric type throws NumberFormatException here, before anything is bound.
        int vtpe = Integer.parseInt(videoDetail.getVType());
        ImageDisplayHelper.displayImage(videoDetail.getCover_url(), mHolder.videoLogoView,4);
        
        if (vtpe == 2 || vtpe == 3) {
            // For types 2 and 3, an isEnd of "0" means still updating; for example, lastNum 8
            // gives "更新至8集", and any other value gives "8集全".
            if ("0".equals(videoDetail.getIsEnd())) {
                this.mHolder.titleView.setText("更新至"+videoDetail.getLastNum()+"集");
            } else {
                this.mHolder.titleView.setText(videoDetail.getLastNum()+"集全");
            }
            this.mHolder.titleView.setVisibility(View.VISIBLE);
        } else if(vtpe == 4){
            this.mHolder.titleView.setText("更新"+videoDetail.getLastNum()+"期");
            this.mHolder.titleView.setVisibility(View.VISIBLE);
        }else{
            // Setting visibility in every branch keeps a recycled cell from showing a stale badge.
            this.mHolder.titleView.setVisibility(View.GONE);
        }
        this.mHolder.videoNameView.setText(videoDetail.getName());
        
        // three items per row
        int item_width = (YtvideoApplication.getInstance().screenWidth-30)/3;
        // Sizes are reapplied on every bind. For a 1080 px screen the width is (1080-30)/3 = 350
        // px, and integer division drops any remainder. The height comes from a dimension
        // resource, so the cover box does not scale with width.
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(item_width,mContext.getResources().getDimensionPixelSize(R.dimen.main_item_max_height144dp));
        mHolder.videoLogoView.setLayoutParams(ll);
        mHolder.titleView.setWidth(item_width);
        return convertView;
    }



    public static final class ViewHolder {
        final VideoCategoryAdapter adapter;
        
        
        public ImageView videoLogoView;
        public TextView  titleView;
        public TextView  videoNameView;

        public ViewHolder(VideoCategoryAdapter adapter) {
            this.adapter = adapter;
        }
    }


    public List getVideoDetailList() {
        return videoDetailList;
    }

    /**
     * Only swaps the reference; call notifyDataSetChanged afterwards so the grid redraws with the
     * new list.
     */
    public void setVideoDetailList(List videoDetailList) {
        this.videoDetailList = videoDetailList;
    }

}
