/*
 * Shows the options of one category filter, with a tick icon on the chosen ones. On every getView
 * the adapter scans the whole list with checkIsSelect. If no filter is selected, row 0 gets the
 * tick as the default; otherwise only rows whose filter is selected get it.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.model.VideoFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选
 */
public class VideoCategoryFilterAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder mHolder;
    private List videoFilterList = new ArrayList();
    

    public VideoCategoryFilterAdapter(Context mContext, List videoFilterList) {
        this.mContext = mContext;
        this.videoFilterList = videoFilterList;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    /**
     * 验证是否有筛选项选中
     */
    private boolean checkIsSelect(){
    	// Returns true at the first selected filter, and false for an empty list. It runs once per
    	// bound row, so binding the whole list costs time that grows with the square of its size.
    	boolean isSelect = false;
    	for (Object object : videoFilterList) {
    		VideoFilter filter = (VideoFilter)object;
    		if (filter.isSelect()) {
    			 isSelect = true;
    			 break;
			}
		}
    	return isSelect;
    }
    public int getCount() {
        return this.videoFilterList.size();
    }

    public Object getItem(int position) {
        return this.videoFilterList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.video_category_filter_item, null);
            this.mHolder = new ViewHolder(this);
            this.mHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            this.mHolder.iconView = (ImageView) convertView.findViewById(R.id.iconView);
            convertView.setTag(this.mHolder);
        } else {
            this.mHolder = ((ViewHolder) convertView.getTag());
        }

        VideoFilter videoFilter = (VideoFilter) this.videoFilterList.get(position);
        this.mHolder.titleView.setText(videoFilter.getName());
        // Example: with options [All, Action, Comedy] and none selected, only All shows the tick.
        // Once Comedy is selected, only Comedy does, and All loses its tick even though it is row
        // 0.
        if (!checkIsSelect()) {
        	if (position == 0) {
        		this.mHolder.iconView.setVisibility(View.VISIBLE);
			}else{
				this.mHolder.iconView.setVisibility(View.GONE);
			}
		}else{
			this.mHolder.iconView.setVisibility(videoFilter.isSelect()?View.VISIBLE:View.GONE);
		}
        
        return convertView;
    }



    public static final class ViewHolder {
        final VideoCategoryFilterAdapter adapter;
        
        public ImageView iconView;
        public TextView  titleView;

        public ViewHolder(VideoCategoryFilterAdapter adapter) {
            this.adapter = adapter;
        }
    }

}
