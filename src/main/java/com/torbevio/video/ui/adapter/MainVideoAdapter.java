/*
 * Shows VideoDetail items as cover tiles, sized so three fit across the screen, each with its name
 * and a caption chosen by the adapter's video category. Tapping a cover starts VideoDetailUi with
 * that item's vid. Views are recycled through a ViewHolder kept in the row's tag, and every bind
 * resets caption text, visibility, click listener and sizes.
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
import com.torbevio.video.helper.ImageDisplayHelper;
import com.torbevio.video.helper.YtvideoApplication;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.util.VideoCategory;

import java.util.ArrayList;
import java.util.List;

public class MainVideoAdapter extends BaseAdapter {
	Context mContext;
	private ViewHolder mHolder;
	private LayoutInflater mInflater;
	private List videoDetailList = new ArrayList();
	private VideoCategory videoType;

	/**
	 * videoCategory is fixed for the adapter's life and decides in getView which caption format,
	 * if any, every row gets.
	 */
	public MainVideoAdapter(Context context, List videoDetails, VideoCategory videoCategory) {
		this.mContext = context;
		this.videoType = videoCategory;
		// A category missing from the home feed keeps the empty list.
		if (videoDetails != null)
			this.videoDetailList = videoDetails;
		this.mInflater = ((LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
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
			convertView = this.mInflater.inflate(R.layout.main_video_item, null);
			this.mHolder = new ViewHolder();
			mHolder.videoLogoView = ((ImageView) convertView.findViewById(R.id.iv_video_logo_view));
			mHolder.titleView = ((TextView) convertView.findViewById(R.id.titleView));
			mHolder.videoNameView = ((TextView) convertView.findViewById(R.id.videoNameView));
			convertView.setTag(mHolder);
		} else {
			this.mHolder = ((ViewHolder) convertView.getTag());
		}
		final VideoDetail detail = (VideoDetail) this.videoDetailList.get(position);
		ImageDisplayHelper.displayImage(detail.getCover_url(), mHolder.videoLogoView, 4);
		
		// For TVS and ANIMS, an isEnd of "0" gives an updating-to-episode caption and any other
		// value a complete-series caption; with lastNum "12" and isEnd "0" the text is 更新至12集.
		// VARIETYS uses the trimmed lastNum as an issue count, and other categories hide the
		// caption with GONE.
		if (VideoCategory.TVS == videoType || VideoCategory.ANIMS == videoType) {
			if ("0".equals(detail.getIsEnd())) {
				mHolder.titleView.setText("更新至" + detail.getLastNum() + "集");
			} else {
				mHolder.titleView.setText(detail.getLastNum() + "集全");
			}
			mHolder.titleView.setVisibility(View.VISIBLE);
		} else if (VideoCategory.VARIETYS == videoType) {
			mHolder.titleView.setText("更新" + detail.getLastNum().trim() + "期");
			mHolder.titleView.setVisibility(View.VISIBLE);
		} else {
			mHolder.titleView.setVisibility(View.GONE);
		}
		mHolder.videoNameView.setText(detail.getName());
		// A new listener is set on every bind so a recycled cover opens the current row's video,
		// captured through the final detail.
		mHolder.videoLogoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String vid = detail.getVid();
				VideoDetailUi.start(mContext, vid);
			}
		});
		
		// With a screenWidth of 1080, (1080 - 30) / 3 gives 350 pixels per tile; integer division
		// drops any remainder, so 1081 also gives 350.
		int width = ((YtvideoApplication.getInstance().screenWidth - 30)/3);//一排显示三个
		RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(width,mContext.getResources().getDimensionPixelSize(R.dimen.main_item_max_height144dp));
		mHolder.videoLogoView.setLayoutParams(fp);
		// The caption is given the cover's width so it lines up under the tile.
		mHolder.titleView.setWidth(width);
		return convertView;
	}

	public final class ViewHolder {
		public TextView titleView;
		public TextView videoDescView;
		public ImageView videoLogoView;
		public TextView videoNameView;
	}
}
