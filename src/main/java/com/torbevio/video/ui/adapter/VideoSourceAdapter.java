/*
 * Backs a list of video sources: each row shows a site icon, a label joined to the source title,
 * and a marker for the chosen row. The static map, filled by initFromSource, keys a host string to
 * a one-entry map from display label to icon id. getView looks up each VideoSource's host there,
 * and falls back to source_other and the raw host when the host is absent. Marker and text colour
 * come from the items' isSelect flags; while no item is selected, row 0 is drawn as the chosen
 * one. Rows reuse their child views through ViewHolder tags.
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
import java.util.Set;

public class VideoSourceAdapter extends BaseAdapter{
	
	/**
	 * Holds the row most recently bound in getView; every call overwrites it, so it only has
	 * meaning inside that call.
	 */
	private ViewHolder mHolder;
	/**
	 * Replaced by the constructor's list, which is stored by reference; changes made to that list
	 * show up here, and BaseAdapter expects notifyDataSetChanged afterwards.
	 */
	private List videoSources = new ArrayList();
	private LayoutInflater mInflater;
	private Context mContext;
	
	/**
	 * Shared by every adapter instance: host -> (label -> icon id). Each constructor reruns
	 * initFromSource, which puts the same 20 host keys again, so the map is refilled rather than
	 * grown.
	 */
	public static Map map = new HashMap();
	
	
	/**
	 * Stores the given list as is, refreshes the shared host table and obtains the inflater used
	 * for new rows; a null list is not checked here and makes getCount throw later.
	 */
	public VideoSourceAdapter (Context context ,List data){
		this.mContext = context;
		this.videoSources = data;
		initFromSource();
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Builds a fresh one-entry map per host so getView can read label and icon together. Existing
	 * keys are replaced, so repeated calls leave the same content. Two hosts share one label and
	 * icon, and two others use the fallback icon source_other with their own labels. Returns the
	 * static map itself.
	 */
	public static Map initFromSource() {
		Map funshion = new HashMap();
		funshion.put("风行",R.drawable.source_funshion);
		map.put("m.funshion.com", funshion);
		
		Map sohu = new HashMap();
		sohu.put("搜狐",R.drawable.source_sohu);
		map.put("tv.sohu.com", sohu);
		
		Map pps = new HashMap();
		pps.put("PPS",R.drawable.source_pps);
		map.put("v.pps.tv", pps);
		
		Map iqiyi = new HashMap();
		iqiyi.put("爱奇艺",R.drawable.source_iqiyi);
		map.put("www.iqiyi.com", iqiyi);
		
		Map letv = new HashMap();
		letv.put("乐视",R.drawable.source_letv);
		map.put("www.letv.com", letv);
		
		Map site56 = new HashMap();
		site56.put("56",R.drawable.source_56);
		map.put("www.56.com", site56);
		
		Map youku = new HashMap();
		youku.put("优酷",R.drawable.source_youku);
		map.put("v.youku.com", youku);
		
		Map kumi = new HashMap();
		kumi.put("酷米",R.drawable.source_kumi);
		map.put("www.kumi.cn", kumi);
		
		
		Map cntv = new HashMap();
		cntv.put("央视网",R.drawable.source_cntv);
		map.put("www.cntv.cn", cntv);
		
		Map baofen = new HashMap();
		baofen.put("暴风",R.drawable.source_baofen);
		map.put("www.baofeng.com", baofen);
		
		Map xunlei = new HashMap();
		xunlei.put("迅雷",R.drawable.source_xunlei);
		map.put("www.kankan.com", xunlei);
		
		Map qq = new HashMap();
		qq.put("腾讯",R.drawable.source_tencent);
		map.put("v.qq.com", qq);
		
		Map tudou = new HashMap();
		tudou.put("土豆",R.drawable.source_tudou);
		map.put("www.tudou.com", tudou);
		
		Map taomi = new HashMap();
		taomi.put("淘米",R.drawable.source_taomi);
		map.put("v.61.com", taomi);
		
		Map pptv = new HashMap();
		pptv.put("PPTV",R.drawable.source_pptv);
		map.put("www.pptv.com", pptv);
		
		Map m1905 = new HashMap();
		m1905.put("电影网",R.drawable.source_m1905);
		map.put("www.m1905.com", m1905);
		
		Map sina = new HashMap();
		sina.put("新浪",R.drawable.source_other);
		map.put("video.sina.com.cn", sina);
		
		Map pipi = new HashMap();
		pipi.put("皮皮",R.drawable.source_other);
		map.put("www.pipi.cn", pipi);
		
		Map qvod = new HashMap();
		qvod.put("快播",R.drawable.source_qvod);
		map.put("www.kuaibo.com",qvod);
		
		Map qvod2 = new HashMap();
		qvod2.put("快播",R.drawable.source_qvod);
		map.put("www.qvod.com",qvod2);
		
		return map;
	}

	@Override
	public int getCount() {
		return videoSources.size();
	}

	@Override
	public Object getItem(int position) {
		return videoSources.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are added or removed.
		return position;
	}
	
	
	/**
	 * Returns true at the first item whose isSelect is set, so the cost is one pass over the list
	 * for each row bound.
	 */
	private boolean checkIsSelect(){
		for(VideoSource each: (List<VideoSource>) videoSources){
			if(each.isSelect()){
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		// A null view means there is no recycled row, so one is inflated and its children are
		// cached in a ViewHolder tag. Otherwise the tag from that earlier inflation is read back,
		// so every recycled view must have been built by this method.
		if (view == null) {
			view = mInflater.inflate(R.layout.video_source_item, null);
			mHolder = new ViewHolder(this);
			mHolder.source_icon_view = view.findViewById(R.id.source_icon_view);
			mHolder.tips_view = (TextView) view.findViewById(R.id.tips_title_view);
			mHolder.select_view = (ImageView) view.findViewById(R.id.iconView);
			view.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) view.getTag();
		}
		
		VideoSource videoSource = (VideoSource)videoSources.get(position);
		
		//设置图片  和文字显示
		Map source_map = (Map) map.get(videoSource.getHost());
		
		// A known host has one entry: its Integer goes to setBackgroundResource and its key
		// becomes the label, e.g. title "Ep 1" shows as "label-Ep 1". An unknown host
		// "example.org" gives source_other and "example.org-Ep 1".
		if(source_map != null){
			Set<Map.Entry> entryset = source_map.entrySet();
			Iterator iterator = entryset.iterator();
			while(iterator.hasNext()){
				Map.Entry entry = (Map.Entry) iterator.next();
				Integer icon = (Integer) entry.getValue();
				mHolder.source_icon_view.setBackgroundResource(icon);
				mHolder.tips_view.setText((String) entry.getKey()+"-"+videoSource.getTitle());
			}
		}else{
			mHolder.source_icon_view.setBackgroundResource(R.drawable.source_other);
			mHolder.tips_view.setText(videoSource.getHost()+"-"+videoSource.getTitle());
		}
		
		// With no selection, row 0 gets the visible marker and main_bottom_line_color, and every
		// other row gets an INVISIBLE marker (its space is kept, so text does not shift) and
		// main_menu_more_bg_color.
		if(!checkIsSelect()){//如果没有一个选中的  就要判断当前pos时候为0
			if(position==0){
				mHolder.select_view.setVisibility(View.VISIBLE);
				mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_bottom_line_color));
			}else{
				mHolder.select_view.setVisibility(View.INVISIBLE);
				mHolder.tips_view.setTextColor(mContext.getResources().getColor(R.color.main_menu_more_bg_color));
			}
		}else{
			// Once anything is selected, each row follows its own flag, so several selected items
			// all show as selected. Both branches set colour and marker every time, because a
			// recycled view still carries the previous row's state.
			mHolder.tips_view.setTextColor(videoSource.isSelect()?mContext.getResources().getColor(R.color.main_bottom_line_color):mContext.getResources().getColor(R.color.main_menu_more_bg_color));
			mHolder.select_view.setVisibility(videoSource.isSelect()?View.VISIBLE:View.INVISIBLE);
			
		}
		
		return view;
	}

}
