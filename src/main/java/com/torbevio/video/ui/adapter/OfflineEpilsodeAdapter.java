/*
 * Lists finished offline episodes, one row per DownVideo, showing the episode name with its source
 * name, the file size and an optional selection mark. Each row's play button rebuilds the video
 * detail from the stored record and opens the player on the downloaded file.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.play.VideoViewBuffer;

import java.util.ArrayList;
import java.util.List;

public class OfflineEpilsodeAdapter extends BaseAdapter {
	private List downVideos = new ArrayList();
	private ViewHolder mHolder;
	Context mContext;
	private LayoutInflater mInflater;
	private boolean isvisit;

	/**
	 * The list is kept as given, not copied. It must not be null, because getCount reads its size
	 * directly.
	 */
	public OfflineEpilsodeAdapter(Context context, List Viewitems, boolean isvisit) {
		this.mContext = context;
		this.downVideos = Viewitems;
		this.isvisit = isvisit;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final class ViewHolder {
		public TextView descView;
		public TextView videoNameView;
		public ImageView play_iv;
		public ImageView selectTagView;
	}

	@Override
	public int getCount() {
		return downVideos.size();
	}

	@Override
	public Object getItem(int position) {
		return downVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row gets its holder once; recycled rows take it back from the view tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.offline_epilsode_item,
					null);
			mHolder = new ViewHolder();
			mHolder.descView = (TextView) convertView
					.findViewById(R.id.videoDesc);
			mHolder.videoNameView = (TextView) convertView
					.findViewById(R.id.videoNameView);
			mHolder.play_iv = (ImageView) convertView
					.findViewById(R.id.play_iv);
			mHolder.selectTagView = (ImageView) convertView
					.findViewById(R.id.play_select_tag_iv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		final DownVideo dv = (DownVideo) downVideos.get(position);
		// Name and source name are joined with no separator.
		mHolder.videoNameView.setText(dv.getVideoName() + dv.getPname());
		// totalProgress must hold a decimal byte count, because Long.parseLong throws on null or
		// other text. Android then formats the count as a short size with a unit.
		mHolder.descView.setText(Formatter.formatShortFileSize(mContext, Long.parseLong(dv.getTotalProgress())));
		mHolder.selectTagView.setVisibility(isvisit ? View.VISIBLE : View.GONE);
		mHolder.selectTagView.setBackgroundResource(dv.isIsselect() ? R.drawable.selected
		: R.drawable.unselected);
		// A fresh listener is set on every bind so it captures this position's DownVideo. Without
		// it, a recycled row would keep playing the item it showed before.
		mHolder.play_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				VideoDetail vd = new VideoDetail();
				vd.setVid(dv.getVid());
				vd.setName(dv.getVideoName());
				vd.setVType(dv.getVType());
				vd.setLastNum(dv.getLastNum());
				
				Source source = new Source();
				source.setPname(dv.getPname());
				source.setPvideourl(dv.getPvideourl());
				source.setPdataurl(dv.getPdataurl());
				source.setOrderid(dv.getOrderid());
				
				VideoSource vs = new VideoSource();
				vs.setEid(dv.getEid());
				vs.setHost(dv.getHost());
				vs.setTitle(dv.getTitle());
				vs.setWebType(dv.getWebType());
				
				vd.setCurrentSource(source);
				vd.setCurrentVideoSource(vs);
				VideoViewBuffer.launch(mContext, dv.getLocalSaveFilePath(), vd, true);
				
			}
		});
		

		return convertView;
	}
}
