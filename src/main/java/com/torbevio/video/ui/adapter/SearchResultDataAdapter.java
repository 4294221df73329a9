/*
 * Binds search results, each a VideoDetail, to rows showing cover, name, area, year, people and an
 * episode status line. The numeric video type decides the wording. Types 2 and 3 show actors and
 * either an "updated to episode N" or an "N episodes complete" line. Type 4 shows the host and
 * "updated to issue N". Any other type shows actors and hides the status line. The list is the
 * caller's own and can be swapped through setSearchDataLists.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.helper.ImageDisplayHelper;
import com.torbevio.video.model.VideoDetail;

import java.util.ArrayList;
import java.util.List;

public class SearchResultDataAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewHolder mHolder;
    /**
     * Shared with the caller by reference; getSearchDataLists returns this same list.
     */
    private List searchDataLists = new ArrayList();


    public SearchResultDataAdapter(Context mContext, List searchDataLists) {
        this.mContext = mContext;
        this.searchDataLists = searchDataLists;
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.searchDataLists.size();
    }

    public Object getItem(int position) {
        return this.searchDataLists.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.search_result_data_item, null);
            this.mHolder = new ViewHolder(this);
            this.mHolder.videoImageView = ((ImageView) convertView.findViewById(R.id.videoLogoView));
            this.mHolder.videoNameView = ((TextView) convertView.findViewById(R.id.videoNameView));
            this.mHolder.fromAddressView = ((TextView) convertView.findViewById(R.id.videoAddressView));
            this.mHolder.fromYearView = ((TextView) convertView.findViewById(R.id.videoYearView));
            this.mHolder.videoPersonView = ((TextView) convertView.findViewById(R.id.videoPersonView));
            this.mHolder.similoarView = ((TextView) convertView.findViewById(R.id.similoarView));
            this.mHolder.dianshiju_ll = ((LinearLayout) convertView.findViewById(R.id.dianshiju_ll));
            this.mHolder.first_view = ((TextView) convertView.findViewById(R.id.first_view));
            this.mHolder.two_view = ((TextView) convertView.findViewById(R.id.two_view));
            this.mHolder.three_view = ((TextView) convertView.findViewById(R.id.three_view));
            this.mHolder.four_view = ((TextView) convertView.findViewById(R.id.four_view));
            this.mHolder.five_view = ((TextView) convertView.findViewById(R.id.five_view));
            convertView.setTag(this.mHolder);
        } else {
            this.mHolder = ((ViewHolder) convertView.getTag());
        }
       
        VideoDetail videoDetail = (VideoDetail) this.searchDataLists.get(position);
        // The type string must parse as an integer; a null or non-numeric value throws
        // NumberFormatException and the row fails to bind.
        int vtpe = Integer.parseInt(videoDetail.getVType());
        ImageDisplayHelper.displayImage(videoDetail.getCover_url(), mHolder.videoImageView,4);
        this.mHolder.videoNameView.setText(videoDetail.getName());
        this.mHolder.fromAddressView.setText("地区 : "+videoDetail.getAreaName());
        this.mHolder.fromYearView.setText("年代 : "+videoDetail.getYearName());
        if (vtpe == 2 || vtpe == 3) {
            // Only an isEnd of exactly "0" counts as still airing; for example, lastNum 12 gives
            // "更新至12集" (updated to episode 12). Any other isEnd value, null included, gives "12集全"
            // (12 episodes, complete).
            if ("0".equals(videoDetail.getIsEnd())) {
                this.mHolder.similoarView.setText("更新至"+videoDetail.getLastNum()+"集");
            } else {
                this.mHolder.similoarView.setText(videoDetail.getLastNum()+"集全");
            }
            this.mHolder.videoPersonView.setText("演员 : "+videoDetail.getActors());
            this.mHolder.similoarView.setVisibility(View.VISIBLE);
        }else if(vtpe == 4){
            this.mHolder.videoPersonView.setText("主持人 : "+videoDetail.getActors());
            this.mHolder.similoarView.setText("更新至"+videoDetail.getLastNum()+"期");
            this.mHolder.similoarView.setVisibility(View.VISIBLE);
        }else{
            this.mHolder.videoPersonView.setText("演员 : "+videoDetail.getActors());
            // Hiding here matters on recycled rows: the previous item's status text stays in place
            // but is no longer visible.
            this.mHolder.similoarView.setVisibility(View.GONE);
        }
        // The episode strip and its five text views are hidden on every bind, so none of them show
        // in search results.
        this.mHolder.dianshiju_ll.setVisibility(View.GONE);
        return convertView;
    }



    /**
     * Holds the row's child views, found once at inflation; it travels with the row as its tag.
     */
    public static final class ViewHolder {
        final SearchResultDataAdapter adapter;
        
        
        public ImageView videoImageView;
        public TextView  videoNameView;
        public TextView  fromAddressView;
        public TextView  fromYearView;
        public TextView  videoPersonView;
        public TextView  similoarView;
        
        public LinearLayout dianshiju_ll;
        public TextView  first_view;
        public TextView  two_view;
        public TextView  three_view;
        public TextView  four_view;
        public TextView  five_view;

        public ViewHolder(SearchResultDataAdapter adapter) {
            this.adapter = adapter;
        }
    }


    public List getSearchDataLists() {
        return searchDataLists;
    }

    /**
     * Only swaps the reference; the list picks up the new rows after notifyDataSetChanged is
     * called on this adapter.
     */
    public void setSearchDataLists(List searchDataLists) {
        this.searchDataLists = searchDataLists;
    }

}
