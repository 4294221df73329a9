/*
 * Binds episode Sources into a grid of fixed-size cells, each showing the episode name and a tick
 * when that source is flagged as selected. The type passed to the constructor chooses the cell
 * width: two cells per row for type 4, four cells per row for any other value.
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
import com.torbevio.video.util.AppInfo;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.Source;

import java.util.ArrayList;
import java.util.List;

public class VideoEpisodeAdapter extends BaseAdapter {
	
	private List videoEpisodeList = new ArrayList();
	
	private Context mContext;
	
	private LayoutInflater mInflater;
	
	/**
	 * 4: 每行两项，其他: 每行四项
	 */
	private int type;
	
	public VideoEpisodeAdapter(Context context,List videoEpisodeList,int type){
		mContext=context;
		this.type=type;
		this.videoEpisodeList=videoEpisodeList;
		// A null context leaves the inflater unset, so rows can only be built when a context was
		// supplied.
		if(this.mContext!=null){
			mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	}
	
	@Override
	public int getCount() {
		return videoEpisodeList.size();
	}

	@Override
	public Object getItem(int index) {
		return videoEpisodeList.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	private ViewHolder mHolder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.video_episode_item, null);
			mHolder=new ViewHolder();
			mHolder.video_episode_view=(TextView)convertView.findViewById(R.id.episode_name_view);
			mHolder.selectTagView=(ImageView)convertView.findViewById(R.id.selectTagView);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		Source videoSource=(Source)videoEpisodeList.get(position);
		mHolder.video_episode_view.setText(videoSource.getPname());
		// Selection comes from each Source's own flag, so several cells can show the tick at the
		// same time.
		mHolder.selectTagView.setVisibility(videoSource.isSelect()?View.VISIBLE:View.GONE);
		int itemWidth=0;
		// On a 1080 px screen, other types give (1080 - 60) / 4 = 255 px and type 4 gives (1080 -
		// 30) / 2 = 525 px. Integer division truncates both.
		if(type!=4){
			itemWidth=(YtvideoApplication.getInstance().screenWidth-60)/4;
		}else{
			itemWidth=(YtvideoApplication.getInstance().screenWidth-30)/2;
		}
		
		// The height is fixed at 40 dp converted to pixels. The params are rebuilt on every bind,
		// so a recycled cell always gets the width for the current type.
		RelativeLayout.LayoutParams mImageParams = new RelativeLayout.LayoutParams(itemWidth,
        		AppInfo.dpToPx(40));
        mHolder.video_episode_view.setLayoutParams(mImageParams);
		
		return convertView;
	}
	
	public final class ViewHolder{
		public TextView video_episode_view;
		public ImageView selectTagView;
	}
}
