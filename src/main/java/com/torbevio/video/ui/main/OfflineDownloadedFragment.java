/*
 * Shows finished downloads, state 3 in DownVideoDao, in a grid. Outside select mode a tap opens
 * OfflineEpisodeListUi for that video. In select mode a tap toggles the item's flag, rebuilds the
 * static selectedVids and selectedNames, updates the delete button's count and then redraws the
 * grid. setSelectMode(false) reloads from the database and clears the selection, while
 * setSelectMode(true) and selectAll keep the in-memory list and only rebuild the adapter. An empty
 * list shows a tip view instead of the grid.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.db.DownVideoDao;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.ui.adapter.VideoDownloadedAdapter;
import com.torbevio.video.ui.base.BaseTitleFragment;
import com.torbevio.video.util.MediaUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public final class OfflineDownloadedFragment extends BaseTitleFragment
		implements AdapterView.OnItemClickListener {
	private GridView gridView;
	/**
	 * Replaced on each reload from the database, while item flags are changed in place during
	 * selection.
	 */
	private List<DownVideo> downVideoList = new ArrayList<DownVideo>();
	private VideoDownloadedAdapter adapter;
	private boolean inSelectMode = false;
	/**
	 * Static so other classes can read the selection; entries line up by index with selectedNames,
	 * one pair per selected video.
	 */
	public static List<String> selectedVids = new ArrayList<String>();

	public static List<String> selectedNames = new ArrayList<String>();

	/**
	 * Appends without clearing, so callers clear selectedVids and selectedNames first. A name is
	 * videoName, "_", pname, then the URL's extension, with spaces removed from both names. For
	 * example, "My Show" and "Ep 1" give "MyShow_Ep1" plus the extension.
	 */
	private void collectSelected() {
		for (DownVideo downVideo : downVideoList) {
			if (downVideo.isIsselect()) {
				selectedVids.add(downVideo.getVid());
				String name = downVideo.getVideoName().replace(" ", "") + "_"
						+ downVideo.getPname().replace(" ", "")
						+ MediaUtil.getVideoExtension(downVideo.getDownloadUrl());
				selectedNames.add(name);
			}
		}
	}

	public TextView tipView;

	@Override
	protected final int getLayoutId() {
		return R.layout.offline_downed_ui;

	}

	@Override
	public final void onMoreClick() {
		super.onMoreClick();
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

		gridView = (GridView) findViewById(R.id.offline_downed_gridview);
		// 状态3：已下载完成
		downVideoList = DownVideoDao.getInstance(getActivity()).listByState(3);
		// Only a non-empty list gets an adapter and click listener here.
		if (downVideoList.size() <= 0) {
			this.tipView.setVisibility(View.VISIBLE);
			this.gridView.setVisibility(View.GONE);
		} else {
			this.tipView.setVisibility(View.GONE);
			this.gridView.setVisibility(View.VISIBLE);
			adapter = new VideoDownloadedAdapter(getActivity(), downVideoList,
					inSelectMode);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(this);
		}

	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		DownVideo downVideo = downVideoList.get(position);
		if (this.inSelectMode) {
			// Matches by id, so every entry sharing the tapped id is toggled.
			for (int i = 0; i < downVideoList.size(); i++) {
				DownVideo tempVideo = downVideoList.get(i);
				if (downVideo.getId() == tempVideo.getId()) {
					tempVideo.setIsselect(!tempVideo.isIsselect());
					downVideoList.set(i, tempVideo);
				}
			}

			// Both lists are cleared together so they stay index-aligned; with three items
			// selected the button reads 删除(3).
			selectedVids.clear();
			selectedNames.clear();
			collectSelected();
			if (selectedVids.size() > 0) {
				OfflineDownloadManagerUi.delSelectView.setText("删除("
						+ selectedVids.size() + ")");
			} else {
				OfflineDownloadManagerUi.delSelectView.setText("删除");
			}
			// Called with true, so the list is kept and only the adapter is rebuilt to show the
			// new flag.
			this.setSelectMode(this.inSelectMode);
		} else {
			// These four extras tell the episode list screen which video to show.
			Intent intent = new Intent(getActivity(), OfflineEpisodeListUi.class);
			intent.putExtra("vid", downVideo.getVid());
			intent.putExtra("videoName", downVideo.getVideoName());
			intent.putExtra("sid", downVideo.getSid());
			intent.putExtra("webType", downVideo.getWebType());
			startActivity(intent);
		}

	}

	public final void setSelectMode(boolean selectMode) {
		this.inSelectMode = selectMode;
		if (!selectMode) {
			// Loads the same state 3 list that initViews loads.
			downVideoList = DownVideoDao.getInstance(getActivity()).listByState(3);
			// The reloaded items are all unselected, so the selection goes with them.
			selectedVids.clear();
			selectedNames.clear();
		}
		if (downVideoList.size() <= 0) {
			this.tipView.setVisibility(View.VISIBLE);
			this.gridView.setVisibility(View.GONE);
		} else {
			this.tipView.setVisibility(View.GONE);
			this.gridView.setVisibility(View.VISIBLE);
			// A new adapter is built on every call rather than the old one being updated.
			adapter = new VideoDownloadedAdapter(getActivity(), downVideoList,
					selectMode);
			gridView.setAdapter(adapter);
			// initViews sets no listener when the list starts empty.
			gridView.setOnItemClickListener(this);
		}
	}

	/**
	 * Sets every item's flag to select, then rebuilds selectedVids and swaps in a new adapter showing
	 * the flags.
	 */
	public final void selectAll(boolean select) {
		// Cleared first because collectSelected only appends.
		selectedVids.clear();
		selectedNames.clear();
		for (int i = 0; i < downVideoList.size(); i++) {
			DownVideo video = downVideoList.get(i);
			video.setIsselect(select);
			downVideoList.set(i, video);
		}
		collectSelected();
		// There is no empty check here, so an empty list still gets a new adapter on the hidden
		// grid.
		adapter = new VideoDownloadedAdapter(getActivity(), downVideoList,
				inSelectMode);
		gridView.setAdapter(adapter);
	}

}
