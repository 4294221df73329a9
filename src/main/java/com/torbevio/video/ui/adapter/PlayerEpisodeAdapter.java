/*
 * Feeds a list view with the sources of one VideoDetail, showing each source's name. The row whose
 * name matches the detail's current source is drawn in the accent color, and every other row is
 * drawn in white. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;

public class PlayerEpisodeAdapter extends BaseAdapter {
	
	private Context mContext;

	private VideoDetail videoDetail;
	
	private LayoutInflater mInflater;
	
	public PlayerEpisodeAdapter(Context context,VideoDetail videoDetail){
		mContext=context;
		this.videoDetail=videoDetail;
		mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return videoDetail.getSources().size();
	}

	@Override
	public Object getItem(int index) {
		return videoDetail.getSources().get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	/**
	 * Reassigned on every getView call, so it refers to the row being bound only during that call.
	 */
	private ViewHolder mHolder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.video_list_item, null);
			mHolder=new ViewHolder();
			mHolder.titleView=(TextView)convertView.findViewById(R.id.titleView);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		Source videoSource=(Source)videoDetail.getSources().get(position);
		mHolder.titleView.setText(videoSource.getPname());
		// Rows are matched to the current source by name rather than by object, so sources that
		// share a name are all highlighted. Both the current source and its name must be non-null
		// here.
		if(videoDetail.getCurrentSource().getPname().equals(videoSource.getPname())){
			mHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.main_bottom_line_color));
		}else{
			// This branch also resets recycled rows that were highlighted earlier.
			mHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	public final class ViewHolder{
		public TextView titleView;
	}
}
