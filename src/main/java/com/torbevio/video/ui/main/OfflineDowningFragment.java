/*
 * Lists downloads in state 0, meaning downloading or waiting, from DownVideoDao and offers a
 * select mode for choosing items to delete. setSelectMode(false) reloads from the database and
 * clears the selection. setSelectMode(true) keeps the in-memory list and only rebuilds the
 * adapter. Selected ids live in a static list shared with other classes and filled by
 * collectSelected. Each new adapter is registered for updates after the old one is unregistered,
 * and an empty list shows a tip view in place of the list.
 */
package com.torbevio.video.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.db.DownVideoDao;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.ui.adapter.OfflineDowningAdapter;
import com.torbevio.video.ui.base.BaseTitleFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public final class OfflineDowningFragment extends BaseTitleFragment {
	private ListView listView;
	private OfflineDowningAdapter adapter;
	List<DownVideo> downVideos = new ArrayList<DownVideo>();
	boolean inSelectMode = false;
	
	/**
	 * Static, so the selection is readable from other classes and outlives this instance;
	 * collectSelected appends to it, so callers clear it first.
	 */
	public static List<Integer> selectedIds = new ArrayList<Integer>();
	public static List<String> selectedNames =  new ArrayList<String>();
	
	public TextView tipView;
		
	/**
	 * Appends the id of each flagged video without clearing, so two flagged entries with the same
	 * id add it twice.
	 */
	final void collectSelected() {
		for (DownVideo downVideo : downVideos) {
			if (downVideo.isIsselect()) {
				selectedIds.add(downVideo.getId());
			}
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.offline_downing_ui;

	}

	@Override
	public final void onRequestFailure(int what, int statusCode,
			Header[] headerArray, String result) {

	}

	@Override
	public final void onRequestSuccess(int what, int statusCode, Header[] headerArray,
			String result) {

	}

	@Override
	protected final void initViews() {
		hideTitlePanel();
		tipView = (TextView) findViewById(R.id.normal_tip_view);
		listView = (ListView) findViewById(R.id.offline_downing_listview);
		// DowningItemClickListener reads downVideos and inSelectMode directly from this fragment.
		listView.setOnItemClickListener(new DowningItemClickListener(this));

	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setSelectMode uses tipView and listView, so initViews must have run before this.
		setSelectMode(false);
	}

	public final void setSelectMode(boolean slectMode) {
		this.inSelectMode = slectMode;
		if(!slectMode){
			// 状态0：下载中/等待下载
			downVideos = DownVideoDao.getInstance(getActivity()).listByState(0);
			// The reloaded items are all unselected, so the selection goes with them.
			selectedIds.clear();
		}
		// On an empty list the current adapter, if any, is neither replaced nor unregistered here;
		// onDestroyView still unregisters it.
		if(downVideos.size()<=0){
			tipView.setVisibility(View.VISIBLE);
			this.listView.setVisibility(View.GONE);
		}else{
			tipView.setVisibility(View.GONE);
			this.listView.setVisibility(View.VISIBLE);
			
			if(adapter!=null){
				adapter.unregistUi();
			}
			adapter = new OfflineDowningAdapter(getActivity(), downVideos, slectMode);
			listView.setAdapter(adapter);
			// Registration is paired with unregistUi here, when the adapter is replaced, and in
			// onDestroyView.
			adapter.registUi();
		}
		
	}
	
	
	/**
	 * Sets every item's flag to select, rebuilds selectedIds from those flags and swaps in a new
	 * adapter. Unlike setSelectMode, it rebuilds even when the list is empty.
	 */
	public final void selectAll(boolean select) {
		selectedIds.clear();
		for (int i = 0; i < downVideos.size(); i++) {
			DownVideo video = downVideos.get(i);
			video.setIsselect(select);
			downVideos.set(i, video);
		}
		collectSelected();
		if(adapter!=null){
			adapter.unregistUi();
		}
		adapter = new OfflineDowningAdapter(getActivity(), downVideos, inSelectMode);
		listView.setAdapter(adapter);
		adapter.registUi();
		
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Pairs with the last registUi so the adapter stops receiving updates once the view is
		// gone.
		if(adapter!=null){
			adapter.unregistUi();
		}
	}
	
	
}
