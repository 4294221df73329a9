/*
 * Lists the completed offline downloads for one video and lets the user select and delete them.
 * The video id and title come from the launching intent, and the rows are loaded from
 * DownVideoDao, sorted and shown through a new adapter on each refresh. The title bar's more
 * button toggles an edit mode that shows a select-all and delete menu, and each row's selection is
 * kept on its DownVideo. Deleting removes each selected row's download task and then its database
 * rows, and reloads the list.
 */
package com.torbevio.video.ui.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.db.DownVideoDao;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.ui.adapter.OfflineEpilsodeAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;

import z.hol.net.download.file.FileDownloadManager;

/**
 * 剧集列表
 * 
 */
public class OfflineEpisodeListUi extends BaseTitleActivity implements View.OnClickListener {
	private LinearLayout menuLayout;
	// 全选
	private TextView allSelectView;
	// 删除
	TextView delSelectView;
	private String vid;
	private String videoName;
	private String sid;
	private String webType;

	/**
	 * Replaced as a whole by loadDownVideos; the selection state lives on each DownVideo's
	 * isselect flag, not in this activity.
	 */
	List downVideos = new ArrayList();
	/**
	 * Filled only by collectSelectedIds, and passed to the DAO as the rows to delete.
	 */
	List selectedIds = new ArrayList();
	/**
	 * Passed to each new adapter, so the rows are drawn in edit mode or not.
	 */
	boolean editing = false;
	private OfflineEpilsodeAdapter adapter;
	private ListView listView;
	/**
	 * 遍历出选中的ids
	 */
	final void collectSelectedIds() {
		// Cleared first so that a second delete attempt does not carry ids from the first.
		selectedIds.clear();
		for (DownVideo downVideo : (List<DownVideo>) downVideos) {
			if (downVideo.isIsselect()) {
				selectedIds.add(downVideo.getId());
			}
		}
	}
	private void loadDownVideos(){
		// Swaps in a new list reference, so refreshAdapter must run afterwards or the adapter
		// keeps showing the old list.
		downVideos = DownVideoDao.getInstance(this).listCompletedByVid(vid);
	}


	@Override
	public final void onMoreClick() {
		super.onMoreClick();
		// These ternaries read the visibility before it is flipped below, so GONE here means edit
		// mode is being entered: the button gets the pressed background and the cancel label.
		setMoreBackground(menuLayout.getVisibility() == View.GONE ? R.drawable.edit_button_press:R.drawable.edit_button);
		setMoreText(menuLayout.getVisibility() == View.GONE ?R.string.my_collect_cancel:R.string.edit);
		menuLayout.setVisibility(menuLayout.getVisibility() == View.GONE ? View.VISIBLE:View.GONE);
		// Follows the new visibility, so the adapter built next matches the menu.
		editing = menuLayout.getVisibility() == View.VISIBLE ? true:false;
		refreshAdapter();
	}

	public final void refreshAdapter() {
		// Sorts in place with a DownVideo instance as the comparator, then builds a new adapter
		// instead of notifying the old one.
		Collections.sort(downVideos,new DownVideo());
		adapter = new OfflineEpilsodeAdapter(this, downVideos,editing);
		listView.setAdapter(adapter);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.offline_episode_ui);
		vid = getIntent().getStringExtra("vid");
		videoName = getIntent().getStringExtra("videoName");
		sid = getIntent().getStringExtra("sid");
		webType = getIntent().getStringExtra("webType");
		hideLeftIcon();
		hideDownload();
		setSearchIconVisible(false);
		setMoreBackground(R.drawable.edit_button);
		setMoreText(R.string.edit);
		showLeftBack();
		setSearchLayoutVisible(false);
		setLeftText(videoName);
		
		menuLayout = (LinearLayout) findViewById(R.id.menu_ll);
		//删除
		delSelectView = (TextView) findViewById(R.id.del_select_view);
		//全选
		allSelectView = (TextView) findViewById(R.id.all_select_view);
		delSelectView.setOnClickListener(this);
		allSelectView.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.offline_episode_listview);
		// listView must already be found, because refreshAdapter sets the adapter on it.
		loadDownVideos();
		refreshAdapter();
        listView.setOnItemClickListener(new OfflineEpisodeItemClickListener(this));
		
		findViewById(R.id.offline_more_ll).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_select_view: {
			// The button's label is the select-all state; with 5 rows, selecting all gives the
			// delete label 删除(5).
			if (allSelectView.getText().toString().equals("全选")) {
					for (int index = 0; index < downVideos.size(); index++) {
						DownVideo downVideo = (DownVideo) downVideos.get(index);
						downVideo.setIsselect(true);
						downVideos.set(index, downVideo);
					}
	
				allSelectView.setText("取消全选");
				delSelectView.setText("删除("+downVideos.size()+")");
				
			} else if (allSelectView.getText().toString().equals("取消全选")) {
				allSelectView.setText("全选");
				delSelectView.setText("删除");
				for (int index = 0; index < downVideos.size(); index++) {
					DownVideo downVideo = (DownVideo) downVideos.get(index);
					downVideo.setIsselect(false);
					downVideos.set(index, downVideo);
				}

			}
			refreshAdapter();
			break;
		}
		case R.id.del_select_view: {
			collectSelectedIds();
			if (selectedIds.size() > 0) {
				// The tasks go too, so the deleted episodes can be downloaded again.
				for (DownVideo downVideo : (List<DownVideo>) downVideos) {
					if (downVideo.isIsselect()) {
						// The task is found by the episode's subId, so a later download of the
						// same episode starts a new task.
						FileDownloadManager.getInstance(this).removeTask(FileDownloadManager.getInstance(this).getTaskIdWithSubId(downVideo.getSubId(), 1));
					}
				}
				int status = DownVideoDao.getInstance(this).deleteByIds(selectedIds);
				// A status of 1 is shown as an error, and break skips the label reset below,
				// leaving the selection as it was.
				if (status == 1) {
					ToastUtil.showToast(R.string.del_collect_error,ToastType.ERROR);
					break;
				}else{
					loadDownVideos();
					if (downVideos.size() > 0) {
						setMoreVisible(true);
						// The menu is forced VISIBLE so that onMoreClick toggles it back to GONE,
						// ending edit mode and rebuilding the adapter on the reloaded list.
						menuLayout.setVisibility(View.VISIBLE);
						onMoreClick();
					}else{
						// With no rows left, the edit button and the menu are hidden, so edit mode
						// cannot be entered on an empty list.
						setMoreVisible(false);
						menuLayout.setVisibility(View.GONE);
						refreshAdapter();
					}
				}

			}else{
				ToastUtil.showToast(R.string.select_del_video, ToastType.OK);
			}
			// Reached after a successful delete or an empty selection, and the count is dropped
			// from the label.
			delSelectView.setText("删除");
			break;
		}
		case R.id.offline_more_ll:
			EpisodeListUi.start(this, vid, sid, webType);
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onRequestFailure(int handlerWhat, int statusCode,Header[] headers, String responseText) {
		
	}

	@Override
	public void onRequestSuccess(int handlerWhat, int statusCode,Header[] headers, String responseText) {
		
	}



}
