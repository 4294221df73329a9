/*
 * Binds a list of strings to rows of a single-choice dialog and marks the row whose index equals
 * selectTag. Rows are recycled through a ViewHolder stored as the view's tag, so each bind only
 * sets the text, the color and the marker's visibility.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentara.video.R;

import java.util.ArrayList;
import java.util.List;

public class DialogAdapter extends BaseAdapter{
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List tipsList = new ArrayList();
	private DialogAdapter.ViewHolder mHolder;
	private int selectTag;
	
	/**
	 * selectTag is compared with row positions in getView, so a value outside 0 to size minus 1
	 * leaves every row unmarked.
	 */
	public DialogAdapter(Context context, List tipsList, int selectTag){
		this.mContext = context;
		this.tipsList = tipsList;
		this.selectTag = selectTag;
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return tipsList.size();
	}

	@Override
	public Object getItem(int position) {
		return tipsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
				convertView = mInflater.inflate(R.layout.dialog_tips_item, null);
				mHolder = new ViewHolder();
				mHolder.tips_view = (TextView) convertView.findViewById(R.id.tips_title_view);
				mHolder.tips_select_view = (TextView) convertView.findViewById(R.id.select_item_view);
				convertView.setTag(mHolder);
		}else{
			mHolder = (DialogAdapter.ViewHolder) convertView.getTag();
		}
		// Each element is cast to CharSequence, so the list must hold strings or other
		// CharSequences, or this throws ClassCastException.
		mHolder.tips_view.setText((CharSequence)tipsList.get(position));
		// Both branches set color and visibility because a recycled row may still show the other
		// state; INVISIBLE keeps the marker's space so text stays aligned.
		if(position == selectTag){
			mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_bottom_line_color));
			mHolder.tips_select_view.setVisibility(View.VISIBLE);
		}else{
			mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_menu_more_bg_color));
			mHolder.tips_select_view.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	public final class ViewHolder{
		public TextView tips_view;
		public TextView tips_select_view;
	}

}
