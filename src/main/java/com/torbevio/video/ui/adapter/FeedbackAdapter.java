/*
 * Shows a list of Feedback entries, one row each with the entry's content and, only when a reply
 * is present, the reply text. Rows are recycled through a ViewHolder kept in the view's tag, and
 * each bind resets the reply view's visibility.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.model.Feedback;
import com.torbevio.video.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List feedbackList = new ArrayList();
	private FeedbackAdapter.ViewHolder mHolder;
	
	/**
	 * The list is kept as passed in; getView casts every element to Feedback, so it must hold only
	 * Feedback objects.
	 */
	public FeedbackAdapter(Context context, List saveGrouplist){
		this.mContext = context;
		this.feedbackList = saveGrouplist;
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return feedbackList.size();
	}

	@Override
	public Object getItem(int position) {
		return feedbackList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows inflate the layout and cache both TextViews in a holder set as the tag;
		// recycled rows read the holder back instead of looking the views up again.
		if(convertView == null){
				convertView = mInflater.inflate(R.layout.feedback_item, null);
				mHolder = new ViewHolder();
				mHolder.feedback_title_view = (TextView) convertView.findViewById(R.id.feedback_title_view);
				mHolder.reply_view = (TextView) convertView.findViewById(R.id.reply_view);
				convertView.setTag(mHolder);
		}else{
			mHolder = (FeedbackAdapter.ViewHolder) convertView.getTag();
		}
		Feedback entity = (Feedback) feedbackList.get(position);
		mHolder.feedback_title_view.setText(entity.getContent());
		
		// Visibility is set in both branches so a recycled row that showed a reply loses it here;
		// GONE also frees the reply's space.
		if(!CommonUtil.isEmpty(entity.getReply())){
			mHolder.reply_view.setVisibility(View.VISIBLE);
			mHolder.reply_view.setText(entity.getReply());
		}else{
			mHolder.reply_view.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	public final class ViewHolder{
		public TextView feedback_title_view;
		public TextView reply_view;
	}

}
