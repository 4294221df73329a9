/*
 * Holds the three child views of one source row; they are looked up once at inflation and then
 * reused through the view tag.
 */
package com.torbevio.video.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder{
	
	final VideoSourceAdapter adapter;
	public View source_icon_view;
	public TextView tips_view;
	public ImageView select_view;
	
	public ViewHolder(VideoSourceAdapter adapter) {
		this.adapter = adapter;
	}

}
