/*
 * Lists play history records from PlayHistoryDao with the same edit-and-delete pattern as the
 * collection grid, but in a list that is re-sorted on every refresh. onMoreClick toggles the
 * bottom menu and editMode follows its visibility; selection lives in each PlayVideoHistroy's
 * select flag, and collectSelected rebuilds selectedVids from those flags before counting or
 * deleting. Unlike the grid, a tap outside edit mode does nothing here.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.db.PlayHistoryDao;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.ui.adapter.PlayVideoHistoryAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;

/**
 * 
 * 播放历史
 * 
 */
public class PlayVideoHistroyUi extends BaseTitleActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	ListView historyListView;
	private PlayVideoHistoryAdapter historyAdapter;
	private List playVideoHistroys = new ArrayList();
	private List selectedVids = new ArrayList();
	private LinearLayout menuLayout;
	private TextView delSelectView;
	private TextView allSelectView;
	private TextView normalTipView;
	int lastPosition = 0;
	private boolean editMode = false;

	@Override
	protected final void initViews() {
		setContentView(R.layout.play_video_histroy_ui);
		hideLeftIcon();
		hideDownload();
		setSearchIconVisible(false);
		setMoreBackground(R.drawable.edit_button);
		setMoreText(R.string.edit);
		showLeftBack();
		setSearchLayoutVisible(false);
		setLeftText(R.string.main_menu_history_title);
		historyListView = (ListView) findViewById(R.id.play_video_listview);
		menuLayout = (LinearLayout) findViewById(R.id.menu_ll);
		delSelectView = (TextView) findViewById(R.id.del_select_view);
		allSelectView = (TextView) findViewById(R.id.all_select_view);
		normalTipView = (TextView) findViewById(R.id.normal_tip_view);
		delSelectView.setOnClickListener(this);
		allSelectView.setOnClickListener(this);
		// loadAll's order is not relied on; the list is sorted only when refreshList runs, which
		// happens here only when there are records.
		playVideoHistroys = PlayHistoryDao.getInstance(this).loadAll();
		if (playVideoHistroys.size() > 0) {
			normalTipView.setVisibility(View.GONE);
			historyListView.setVisibility(View.VISIBLE);
			setMoreVisible(true);
			refreshList();
		} else {
			setMoreVisible(false);
			normalTipView.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.GONE);
		}
		historyListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_select_view:
			// The label text doubles as the select-all state. Example: with 3 records, tapping 全选
			// sets all three flags and changes the label to 取消全选 and the delete label to 删除(3).
			if (allSelectView.getText().toString().equals("全选")) {
				allSelectView.setText("取消全选");
				for (int i = 0; i < playVideoHistroys.size(); i++) {
					PlayVideoHistroy vd = (PlayVideoHistroy) playVideoHistroys
							.get(i);
					vd.setSelect(true);
					playVideoHistroys.set(i, vd);
				}
				delSelectView.setText("删除(" + playVideoHistroys.size() + ")");
			} else if (allSelectView.getText().toString().equals("取消全选")) {
				allSelectView.setText("全选");
				delSelectView.setText("删除");
				for (int i = 0; i < playVideoHistroys.size(); i++) {
					PlayVideoHistroy vd = (PlayVideoHistroy) playVideoHistroys
							.get(i);
					vd.setSelect(false);
					playVideoHistroys.set(i, vd);
				}
			}

			refreshList();
			break;
		case R.id.del_select_view:
			selectedVids.clear();
			collectSelected();
			if (selectedVids.size() > 0) {
				// A result of 1 is treated as failure; unlike the collection screen, the delete
				// label is still reset after the toast.
				if (PlayHistoryDao.getInstance(this).deleteByVids(selectedVids) == 1) {
					ToastUtil.showToast(R.string.del_collect_error,
							ToastType.ERROR);
				} else {
					playVideoHistroys = PlayHistoryDao.getInstance(this)
							.loadAll();
					if (playVideoHistroys.size() > 0) {
						setMoreVisible(true);
						normalTipView.setVisibility(View.GONE);
						menuLayout.setVisibility(View.VISIBLE);
						historyListView.setVisibility(View.VISIBLE);
						// The menu was just forced visible, so this call toggles it off, ending
						// edit mode and sorting and showing the reloaded records.
						onMoreClick();
					} else {
						setMoreVisible(false);
						normalTipView.setVisibility(View.VISIBLE);
						// When nothing is left, the list and menu are hidden and refreshList is
						// not called, so the hidden list keeps its previous adapter.
						menuLayout.setVisibility(View.GONE);
						historyListView.setVisibility(View.GONE);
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

	private void collectSelected() {
		for (Iterator iter = playVideoHistroys.iterator(); iter.hasNext();) {
			PlayVideoHistroy playVideoHistroy = (PlayVideoHistroy) iter.next();
			if (playVideoHistroy.isSelect()) {
				selectedVids.add(playVideoHistroy.getVid());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes playVideoHistroys directly; this matches the rows because refreshList
		// sorts this same list in place before handing it to the adapter.
		PlayVideoHistroy v = (PlayVideoHistroy) playVideoHistroys.get(position);
		if (editMode) {
			lastPosition = position;
			for (int i = 0; i < playVideoHistroys.size(); i++) {
				PlayVideoHistroy vd = (PlayVideoHistroy) playVideoHistroys
						.get(i);
				if (v.getVid().equals(vd.getVid())) {
					vd.setSelect(!vd.isSelect());
					playVideoHistroys.set(i, vd);
				}
			}
			// The list is redrawn before the count is rebuilt; the count only changes the delete
			// label, so this order does not affect the result.
			refreshList();
			selectedVids.clear();
			collectSelected();
			if (selectedVids.size() > 0) {
				delSelectView.setText("删除(" + selectedVids.size() + ")");
			} else {
				delSelectView.setText("删除");
			}
		}
	}

	@Override
	public final void onMoreClick() {
		super.onMoreClick();
		// Both ternaries read the visibility before it is flipped below, and editMode is read
		// after the flip. Example: with the menu hidden, the button gets the pressed background
		// and cancel text, the menu is shown and editMode becomes true.
		setMoreBackground((menuLayout.getVisibility() == View.GONE ? R.drawable.edit_button_press
				: R.drawable.edit_button));
		setMoreText((menuLayout.getVisibility() == View.GONE ? R.string.my_collect_cancel
				: R.string.edit));
		menuLayout.setVisibility(menuLayout.getVisibility() == View.GONE ? View.VISIBLE
				: View.GONE);
		editMode = menuLayout.getVisibility() == View.VISIBLE;
		refreshList();
	}

	@Override
	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers, String response) {

	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String data) {

	}

	private void refreshList() {
		// A new PlayVideoHistroy instance serves as the Comparator, so the sort uses that model's
		// compare method and reorders the list in place.
		Collections.sort(playVideoHistroys, new PlayVideoHistroy());
		historyAdapter = new PlayVideoHistoryAdapter(this, playVideoHistroys,
				editMode);
		historyListView.setAdapter(historyAdapter);
		historyListView.post(new HistorySelectRunnable(this));
	}

}
