/*
 * Shows the user's collected videos as cells with a cover, a name and an optional selection
 * marker, plus a caption that depends on the video's type. Types 2 and 3 show an episode caption
 * that differs for ongoing and finished series. Type 4 shows an issue count, and every other type
 * hides the caption. Cell width is derived from the screen width so that three cells fit in a row.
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

public class VideoMyCollectAdapter extends BaseAdapter {

	private List videoDetailList = new ArrayList();

	private Context mContext;

	private LayoutInflater mInflater;

	private ViewHolder mHolder;

	private boolean isvisit;

	public VideoMyCollectAdapter(Context context, List videoDetailList, boolean isVisit) {
		mContext = context;
		this.videoDetailList = videoDetailList;
		this.isvisit = isVisit;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return videoDetailList.size();
	}

	public Object getItem(int position) {
		return videoDetailList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_collect_video_item, null);
			mHolder = new ViewHolder();
			mHolder.videoLogoView = (ImageView) convertView.findViewById(R.id.iv_video_logo_view);
			mHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
			mHolder.videoNameView = (TextView) convertView.findViewById(R.id.videoNameView);
			mHolder.selectTagView = (ImageView) convertView.findViewById(R.id.selectTagView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		VideoDetail videoDetail = (VideoDetail) videoDetailList.get(position);
		ImageDisplayHelper.displayImage(videoDetail.getCover_url(), mHolder.videoLogoView, 4);
		// The type is stored as text and parsed here. A non-numeric or null value throws
		// NumberFormatException and stops this row from binding.
		int vType = Integer.parseInt(videoDetail.getVType());
		if (vType == 2 || vType == 3) {
			mHolder.titleView.setVisibility(View.VISIBLE);
			// 0: 更新中
			if("0".equals(videoDetail.getIsEnd())){
				// An ongoing series reads "updated to episode N". Any other isEnd value, including
				// null, falls through to the "all N episodes" text.
				mHolder.titleView.setText("更新至" + videoDetail.getLastNum() + "集");
			}else{
				mHolder.titleView.setText(videoDetail.getLastNum() +"集全");
			}
			
		} else if (vType == 4) {
			// Visibility is set in this branch too, because a recycled row may have had its
			// caption hidden.
			mHolder.titleView.setText("更新" + videoDetail.getLastNum() + "期");
			mHolder.titleView.setVisibility(View.VISIBLE);
		} else {
			// Hiding the caption for other types keeps a recycled row from showing a caption left
			// over from an earlier video.
			mHolder.titleView.setVisibility(View.GONE);
		}
		mHolder.videoNameView.setText(videoDetail.getName());
		// Marker visibility applies to the whole list, while the drawable follows each video's own
		// isSelect flag.
		mHolder.selectTagView.setVisibility(isvisit ? View.VISIBLE : View.GONE);
		mHolder.selectTagView.setBackgroundResource(videoDetail.isSelect() ? R.drawable.selected
				: R.drawable.unselected);

		// Uses the same sizing as the downloaded list: on a 1080 px screen each cell is (1080 -
		// 30) / 3 = 350 px wide.
		int itemWidth = (YtvideoApplication.getInstance().screenWidth - 30) / 3;
		int childheight = mContext.getResources().getDimensionPixelSize(R.dimen.main_item_max_height144dp);
		RelativeLayout.LayoutParams mImageParams = new RelativeLayout.LayoutParams(itemWidth, childheight);
		mHolder.videoLogoView.setLayoutParams(mImageParams);
		mHolder.titleView.setWidth(itemWidth);

		return convertView;
	}

	public final class ViewHolder {
		public ImageView videoLogoView;
		public TextView titleView;
		public TextView videoNameView;
		public ImageView selectTagView;
	}
}
