/*
 * Lists the play sources of a video, with each row showing a site icon, text of the form
 * "label-title" and a selection marker. A static table maps a source's host to a one-entry map
 * from display label to icon drawable. getView looks up the host in that table and falls back to a
 * generic icon and the raw host when there is no match. If no source carries the selected flag,
 * the first row is marked as selected instead.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.model.VideoSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class VideoPlaySourceAdapter extends BaseAdapter {
	
	/**
	 * The constructor replaces this with the caller's list reference.
	 */
	private List videoSources=new ArrayList();
	
	private Context mContext;
	
	private LayoutInflater mInflater;
	
	//用于存储来源和图标的映射关系
	public static Map map=new HashMap();
	
	public VideoPlaySourceAdapter(Context context,List videoSources){
		this.mContext=context;
		this.videoSources=videoSources;
		// Refills the shared table each time an adapter is built. Repeated calls overwrite each
		// host with an equal entry, so the table does not grow.
		initFromSource();
		mContext=context;
		mInflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Returns true as soon as one source is flagged as selected, and returns false for an empty
	 * list.
	 */
	private boolean checkIsSelect(){
		for(VideoSource videoSource:(List<VideoSource>)videoSources){
			if(videoSource.isSelect()){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds a new single-entry map for each host, so no two hosts share an inner map. Two hosts
	 * map to the same label and icon, and two other labels both use the generic icon. Returns the
	 * static map itself, not a copy.
	 */
	public static Map initFromSource(){
		Map m=new HashMap();
		m.put("风行", R.drawable.source_funshion);
		map.put("m.funshion.com", m);
		
		m=new HashMap();
		m.put("搜狐", R.drawable.source_sohu);
		map.put("tv.sohu.com", m);
		
		m=new HashMap();
		m.put("PPS", R.drawable.source_pps);
		map.put("v.pps.tv", m);
		
		m=new HashMap();
		m.put("爱奇艺", R.drawable.source_iqiyi);
		map.put("www.iqiyi.com", m);
		
		m=new HashMap();
		m.put("乐视", R.drawable.source_letv);
		map.put("www.letv.com", m);
		
		m=new HashMap();
		m.put("56", R.drawable.source_56);
		map.put("www.56.com", m);
		
		m=new HashMap();
		m.put("优酷", R.drawable.source_youku);
		map.put("v.youku.com", m);
		
		m=new HashMap();
		m.put("酷米", R.drawable.source_kumi);
		map.put("www.kumi.cn", m);
		
		m=new HashMap();
		m.put("央视网", R.drawable.source_cntv);
		map.put("www.cntv.cn", m);
		
		m=new HashMap();
		m.put("暴风", R.drawable.source_baofen);
		map.put("www.baofeng.com", m);
		
		m=new HashMap();
		m.put("迅雷", R.drawable.source_xunlei);
		map.put("www.kankan.com", m);
		
		m=new HashMap();
		m.put("腾讯", R.drawable.source_tencent);
		map.put("v.qq.com", m);
		
		m=new HashMap();
		m.put("土豆", R.drawable.source_tudou);
		map.put("www.tudou.com", m);
		
		m=new HashMap();
		m.put("淘米", R.drawable.source_taomi);
		map.put("v.61.com", m);
		
		m=new HashMap();
		m.put("PPTV", R.drawable.source_pptv);
		map.put("www.pptv.com", m);
		
		m=new HashMap();
		m.put("电影网", R.drawable.source_m1905);
		map.put("www.m1905.com", m);
		
		m=new HashMap();
		m.put("新浪", R.drawable.source_other);
		map.put("video.sina.com.cn", m);
		
		m=new HashMap();
		m.put("皮皮", R.drawable.source_other);
		map.put("www.pipi.cn", m);
		
		m=new HashMap();
		m.put("快播", R.drawable.source_qvod);
		map.put("www.kuaibo.com", m);
		
		
		m=new HashMap();
		m.put("快播", R.drawable.source_qvod);
		map.put("www.qvod.com", m);
		
		return map;
	}
	

	@Override
	public int getCount() {
		return videoSources.size();
	}

	@Override
	public Object getItem(int index) {
		return videoSources.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	private ViewHolder mHolder;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.video_play_source_item, null);
			mHolder=new ViewHolder();
			mHolder.source_icon_view=convertView.findViewById(R.id.source_icon_view);
			mHolder.tips_view=(TextView)convertView.findViewById(R.id.tips_title_view);
			mHolder.select_view=(ImageView)convertView.findViewById(R.id.iconView);
			convertView.setTag(mHolder);
		}else{
			mHolder=(ViewHolder)convertView.getTag();
		}
		VideoSource videoSource=(VideoSource)videoSources.get(position);
		// Lookup is by exact host string. A host missing from the table, or a null host, yields
		// null and takes the fallback branch.
		Map sourceMap=(Map)map.get(videoSource.getHost());
		if(sourceMap!=null){
			// Each inner map holds exactly one entry, so the loop body runs once and sets both the
			// icon and the "label-title" text.
			Iterator i=sourceMap.entrySet().iterator();
			while(i.hasNext()){
				Entry entry=(Entry)i.next();
				mHolder.source_icon_view.setBackgroundResource(((Integer)entry.getValue()).intValue());
				mHolder.tips_view.setText((String)entry.getKey()+"-"+videoSource.getTitle());
			}
		}else{
			mHolder.source_icon_view.setBackgroundResource(R.drawable.source_other);
			// Unknown hosts show the generic icon, with the host itself in place of a label.
			mHolder.tips_view.setText(videoSource.getHost()+"-"+videoSource.getTitle());
		}
		
		// checkIsSelect runs once per row, so binding n rows scans the list n times.
		if(!checkIsSelect()){
			// When nothing is flagged, position 0 acts as the default selection. Every other row
			// is set to white text with its marker made invisible, which also clears any state
			// left on a recycled view.
			if(position==0){
				mHolder.select_view.setVisibility(View.VISIBLE);
				mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_bottom_line_color));
			}else{
				mHolder.select_view.setVisibility(View.INVISIBLE);
				mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.white));
			}
		}else{
			// Once any source is flagged, each row follows its own flag. INVISIBLE keeps the
			// marker's space in the layout whether it is shown or not.
			mHolder.tips_view.setTextColor(videoSource.isSelect()?mContext.getResources().getColor(R.color.main_bottom_line_color):mContext.getResources().getColor(R.color.white));
			mHolder.select_view.setVisibility(videoSource.isSelect()?View.VISIBLE:View.INVISIBLE);
		}
		
		return convertView;
	}

	public class ViewHolder{
		public View source_icon_view;
		public TextView tips_view;
		public ImageView select_view;
	}
}
