/*
 * Shows downloaded videos as cells with a cover image and a name. In selection mode each cell also
 * shows a selected or unselected marker taken from the item's own flag. Cell width is computed
 * from the screen width so that three cells fit in a row.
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
import com.torbevio.video.model.DownVideo;

import java.util.ArrayList;
import java.util.List;

public class VideoDownloadedAdapter extends BaseAdapter {
	
	/**
	 * The constructor replaces this with the caller's list reference, so edits the caller makes
	 * appear after notifyDataSetChanged.
	 */
	private List downVideoList = new ArrayList();
	
	private Context mContext;
	
	private LayoutInflater mInflater;
	
	private ViewHolder mHolder;
	
	/**
	 * Applies to the whole list: when true, the selection marker is shown on every row, and when
	 * false it is hidden on every row.
	 */
	private boolean isvisit;
	
	
	public VideoDownloadedAdapter(Context context,List videoDetailList,boolean isVisit){
		mContext=context;
		isvisit=isVisit;
		this.downVideoList=videoDetailList;
		mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return downVideoList.size();
	}

	public Object getItem(int position) {
		return downVideoList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.main_video_category_item, null);
			mHolder=new ViewHolder();
			mHolder.videoLogoView=(ImageView)convertView.findViewById(R.id.iv_video_logo_view);
			mHolder.titleView=(TextView)convertView.findViewById(R.id.titleView);
			mHolder.videoNameView=(TextView)convertView.findViewById(R.id.videoNameView);
			mHolder.selectTagView=(ImageView)convertView.findViewById(R.id.selectTagView);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		DownVideo downVideo=(DownVideo)downVideoList.get(position);
		ImageDisplayHelper.displayImage(downVideo.getVideoLogo(), mHolder.videoLogoView, 4);
		// The title overlay in this layout is always hidden for downloaded items.
		mHolder.titleView.setVisibility(View.GONE);
		mHolder.videoNameView.setText(downVideo.getVideoName());
		mHolder.selectTagView.setVisibility(isvisit?View.VISIBLE:View.GONE);
		// Only the drawable depends on the item, so a recycled row always picks up the current
		// item's selection state.
		mHolder.selectTagView.setBackgroundResource(downVideo.isIsselect()?R.drawable.selected:R.drawable.unselected);
		
		// Three cells per row with 30 px of total spacing. On a 1080 px screen, (1080 - 30) / 3 =
		// 350 px, and integer division drops any remainder.
		int itemWidth=(YtvideoApplication.getInstance().screenWidth-30)/3;
		int childheight = mContext.getResources().getDimensionPixelSize(R.dimen.main_item_max_height144dp);
        // The cover gets this fixed width and the height from the dimension resource. These
        // override the layout's own size on every bind, including for recycled rows.
        RelativeLayout.LayoutParams mImageParams = new RelativeLayout.LayoutParams(itemWidth, childheight);
        mHolder.videoLogoView.setLayoutParams(mImageParams);
        mHolder.titleView.setWidth(itemWidth);
		
		return convertView;
	}

	
	public final class ViewHolder{
		public ImageView videoLogoView;
		public TextView titleView;
		public TextView videoNameView;
		public ImageView selectTagView;
	}
}
