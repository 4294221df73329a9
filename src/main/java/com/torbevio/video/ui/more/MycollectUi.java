/*
 * Shows the user's saved videos from CollectDao in a grid, with an edit mode for selecting and
 * deleting them. The title bar's more button toggles the bottom menu through onMoreClick, and
 * editMode follows that menu's visibility; refreshGrid rebuilds the adapter from videoDetailList
 * with that flag after every change. Selection is stored in each VideoDetail's select flag, and
 * collectSelected rebuilds selectedVids from those flags whenever a count or a delete needs it.
 * Outside edit mode a tap opens the video's detail screen.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.db.CollectDao;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.adapter.VideoMyCollectAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.main.VideoDetailUi;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * 
 * 我的收藏
 * 
 */
public class MycollectUi extends BaseTitleActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private LinearLayout menuLayout;
	public GridView collectGridView;
	private VideoMyCollectAdapter collectAdapter;
	/**
	 * Model objects whose select flags hold the current selection; the whole list is replaced
	 * after each load from CollectDao.
	 */
	private List videoDetailList = new ArrayList();
	private List selectedVids = new ArrayList();
	private TextView delSelectView;
	private TextView allSelectView;
	private TextView normalTipView;
	/**
	 * Package-visible; set to the tapped position on each edit-mode tap.
	 */
	int lastPosition = 0;
	private boolean editMode = false;

	@Override
	protected final void initViews() {
		setContentView(R.layout.my_collect_ui);
		hideLeftIcon();
		hideDownload();
		setSearchIconVisible(false);
		setMoreBackground(R.drawable.edit_button);
		setMoreText(R.string.edit);
		showLeftBack();
		setSearchLayoutVisible(false);
		setLeftText(R.string.main_menu_myprivate_title);
		menuLayout = (LinearLayout) findViewById(R.id.menu_ll);
		collectGridView = (GridView) findViewById(R.id.my_collect_gridview);
		delSelectView = (TextView) findViewById(R.id.del_select_view);
		allSelectView = (TextView) findViewById(R.id.all_select_view);
		normalTipView = (TextView) findViewById(R.id.normal_tip_view);
		delSelectView.setOnClickListener(this);
		allSelectView.setOnClickListener(this);
		videoDetailList = CollectDao.getInstance(this).getAllCollects();
		// With no saved videos the more button is hidden, so edit mode cannot be entered on an
		// empty grid, and only the empty tip is shown.
		if (videoDetailList.size() > 0) {
			setMoreVisible(true);
			normalTipView.setVisibility(View.GONE);
			collectGridView.setVisibility(View.VISIBLE);
			refreshGrid();
		} else {
			setMoreVisible(false);
			normalTipView.setVisibility(View.VISIBLE);
			collectGridView.setVisibility(View.GONE);
		}
		collectGridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_select_view:
			// The branch is chosen by the label text, so the label itself records the select-all
			// state: 全选 (select all) marks every item and switches to 取消全选, and 取消全选 clears them
			// all. Example: with 5 items, select all sets the delete label to 删除(5).
			if (allSelectView.getText().toString().equals("全选")) {
				for (int i = 0; i < videoDetailList.size(); i++) {
					VideoDetail vd = (VideoDetail) videoDetailList.get(i);
					vd.setSelect(true);
					videoDetailList.set(i, vd);
				}
				allSelectView.setText("取消全选");
				delSelectView.setText("删除(" + videoDetailList.size() + ")");
			} else if (allSelectView.getText().toString().equals("取消全选")) {
				allSelectView.setText("全选");
				delSelectView.setText("删除");
				for (int i = 0; i < videoDetailList.size(); i++) {
					VideoDetail vd = (VideoDetail) videoDetailList.get(i);
					vd.setSelect(false);
					videoDetailList.set(i, vd);
				}
			}
			refreshGrid();
			break;
		case R.id.del_select_view:
			// The id list is cleared before refilling so ids from an earlier pass are not counted
			// twice.
			selectedVids.clear();
			collectSelected();
			if (selectedVids.size() > 0) {
				// A return of 1 from deleteCollects is treated as failure; the break leaves the
				// delete label as it was.
				if (CollectDao.getInstance(this).deleteCollects(selectedVids) == 1) {
					ToastUtil.showToast(R.string.del_collect_error,
							ToastType.ERROR);
					break;
				} else {
					videoDetailList = CollectDao.getInstance(this)
							.getAllCollects();
					if (videoDetailList.size() > 0) {
						setMoreVisible(true);
						normalTipView.setVisibility(View.GONE);
						menuLayout.setVisibility(View.VISIBLE);
						collectGridView.setVisibility(View.VISIBLE);
						// menuLayout was just made visible, so onMoreClick toggles it back to
						// hidden and leaves edit mode with the reloaded list.
						onMoreClick();
					} else {
						setMoreVisible(false);
						normalTipView.setVisibility(View.VISIBLE);
						menuLayout.setVisibility(View.GONE);
						collectGridView.setVisibility(View.GONE);
					}
				}
			} else {
				ToastUtil.showToast(R.string.select_del_video, ToastType.OK);
			}
			delSelectView.setText("删除");
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		VideoDetail v = (VideoDetail) videoDetailList.get(position);
		if (editMode) {
			lastPosition = position;
			for (int i = 0; i < videoDetailList.size(); i++) {
				VideoDetail vd = (VideoDetail) videoDetailList.get(i);
				// Every entry with the tapped vid flips, so duplicates of one video toggle
				// together; the count below is then rebuilt from all flags, not just from this
				// tap.
				if (v.getVid().equals(vd.getVid())) {
					vd.setSelect(!vd.isSelect());
					videoDetailList.set(i, vd);
				}
			}
			selectedVids.clear();
			collectSelected();
			if (selectedVids.size() > 0) {
				delSelectView.setText("删除(" + selectedVids.size() + ")");
			} else {
				delSelectView.setText("删除");
			}
			refreshGrid();
		} else {
			VideoDetailUi.start(this, v.getVid());
		}
	}

	private void collectSelected() {
		for (Iterator iter = videoDetailList.iterator(); iter.hasNext();) {
			VideoDetail vd = (VideoDetail) iter.next();
			if (vd.isSelect()) {
				selectedVids.add(vd.getVid());
			}
		}
	}

	@Override
	public final void onMoreClick() {
		super.onMoreClick();
		// Both ternaries read the visibility before the toggle below: a hidden menu turns the
		// button into the pressed cancel button, a shown one restores edit. editMode is read after
		// the toggle.
		setMoreBackground((menuLayout.getVisibility() == View.GONE ? R.drawable.edit_button_press
				: R.drawable.edit_button));
		setMoreText((menuLayout.getVisibility() == View.GONE ? R.string.my_collect_cancel
				: R.string.edit));
		menuLayout.setVisibility(menuLayout.getVisibility() == View.GONE ? View.VISIBLE
				: View.GONE);
		editMode = menuLayout.getVisibility() == View.VISIBLE;
		refreshGrid();
	}

	private void refreshGrid() {
		collectAdapter = new VideoMyCollectAdapter(this, videoDetailList,
				editMode);
		collectGridView.setAdapter(collectAdapter);
		// The runnable is posted so it runs on the UI thread after the grid has taken the new
		// adapter.
		collectGridView.post(new MycollectSelectRunnable(this));
	}

	@Override
	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers, String response) {

	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String data) {

	}

}
