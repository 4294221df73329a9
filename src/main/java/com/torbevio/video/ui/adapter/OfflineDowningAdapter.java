/*
 * Shows in-progress offline downloads as list rows and turns taps on each row's state button into
 * download actions. Each DownVideo row is matched to a FileDownloadManager task through its subId
 * with type 1. getView fills the static fields, and bindDownloadView reads that task's state,
 * percent and byte counts, then saves the counts back through DownVideoDao. mDownloadUIHandler
 * receives manager events, feeds progress into speedIndicator and redraws the list, so callers
 * must call registUi to get live updates and unregistUi to stop them. When a task reaches state 3
 * it is stored as completed and its row is dropped from the list.
 */
package com.torbevio.video.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.db.DownVideoDao;
import com.torbevio.video.http.SpeedTracker;
import com.torbevio.video.helper.ImageDisplayHelper;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.model.DownVideo;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.play.VideoViewBuffer;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.util.NetworkHelper;
import com.torbevio.video.util.StorageUtil;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import z.hol.net.download.AbsDownloadManager.DownloadUIHandler;
import z.hol.net.download.file.FileDownloadManager;
import z.hol.net.download.file.FileDownloadTask;

public class OfflineDowningAdapter extends BaseAdapter {
	/**
	 * Holds the rows, each cast to DownVideo. The constructor assigns the caller's list here, so
	 * the removals in bindDownloadView change that same list.
	 */
	List downVideos = new ArrayList();
	private ViewHolder mHolder;
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Shared between onProgress, which records each task's byte position, and bindDownloadView,
	 * which reads a speed only for tasks in state 1.
	 */
	SpeedTracker speedIndicator = new SpeedTracker();
	FileDownloadManager mDownloadManager;
	/**
	 * When true, every row shows its selection mark.
	 */
	private boolean isvisit;

	public OfflineDowningAdapter(Context context, List data,
			boolean isvisit) {
		this.mContext = context;
		downVideos = data;
		this.isvisit = isvisit;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mDownloadManager = FileDownloadManager.getInstance(mContext);
	}

	/**
	 * One listener serves all rows. getView tags each state button with its row position, so a tap
	 * acts on the row the button is currently bound to.
	 */
	private SimplePostionClickListener mActionClick = new SimplePostionClickListener() {
		@Override
		public void onClick(View v, int position) {
			final DownVideo dv = (DownVideo) downVideos.get(position);
			if (dv != null) {
				doAction(dv.getSubId(), 1 , dv.getId());
			}
		}
	};

	/**
	 * Runs on every bind, and every manager event triggers a rebind through notifyDataSetChanged.
	 * So the task's byte counts are written to the database each time a visible row is redrawn.
	 */
	private void bindDownloadView(DownVideo dv, ViewHolder mHolder) {
		long currentpos = 0, totalLenght = 0;

		// The type 1 here must match the type doAction receives from mActionClick, so both look up
		// the same task.
		final long id = mDownloadManager.getTaskIdWithSubId(dv.getSubId(), 1);
		int stat = mDownloadManager.getTaskState(id);

		@SuppressWarnings("unchecked")
		FileDownloadTask dt = mDownloadManager.getTask(id);
		int progress = 0;
		if (dt != null) {
			progress = dt.getPercent();
			totalLenght = dt.getTotal();
			currentpos = dt.getCurrentPos();
			dv.setCurrentProgress(currentpos + "");
			dv.setTotalProgress(totalLenght + "");
			DownVideoDao.getInstance(mContext).updateProgress(dv);

			// 磁盘不足
			if (StorageUtil.getAvailableStorage() < totalLenght) {
				mDownloadManager.cancelTask(id);
				ToastUtil.showToast(R.string.lack_of_space,ToastType.OK);
			}
		}

		// Maps manager states to labels and button drawables: -1 failed, 0 preparing, 4 waiting, 1
		// downloading with speed, 2 paused, 3 finished. Any other value updates only the progress
		// views below.
		switch (stat) {
		case -1:
			mHolder.download_state_desc_view.setText("下载失败");
			break;
		case 0:
			mHolder.download_state_desc_view.setText("准备下载");
			mHolder.speed_view.setText("");
			mHolder.down_state_view.setBackgroundResource(R.drawable.base_downloadpause_selector);
			break;
		case 4:
			mHolder.download_state_desc_view.setText("等待下载");
			mHolder.speed_view.setText("");
			mHolder.down_state_view.setBackgroundResource(R.drawable.btn_redownload_selector);
			break;
		case 1:
			mHolder.download_state_desc_view.setText("下载中..");
			mHolder.down_state_view.setBackgroundResource(R.drawable.base_downloading_selector);
			long speed = speedIndicator.getSpeed(id);
			// For example, a speed of 2048 gives "2K/S".
			mHolder.speed_view.setText(filesize(speed) + "/S");
			break;
		case 2:
			mHolder.download_state_desc_view.setText("已暂停");
			mHolder.speed_view.setText("");
			mHolder.down_state_view.setBackgroundResource(R.drawable.base_downloadpause_selector);
			break;
		case 3:
			mHolder.download_state_desc_view.setText("已完成");
			mHolder.speed_view.setText("");
			mHolder.down_state_view.setBackgroundResource(R.drawable.base_downloadplay_selector);
			// The row is also removed from this list, so a finished download is drawn here once
			// before it leaves the list.
			dv.setDownState(3);
			DownVideoDao.getInstance(mContext).updateState(dv);
			// Posted: a change made while the list lays out its rows would not lay them out again.
			mDownloadUIHandler.post(new Runnable() {
				public void run() {
					downVideos.remove(dv);
					notifyDataSetChanged();
				}
			});
			break;
		}
		// Progress views are set for every state. With no task, both stay at zero and the text
		// reads "0B/0B".
		mHolder.download_progress_bar_view.setProgress(progress);
		// Clamps a negative position so the text shows "0B" instead of a negative count.
		if (currentpos <= 0) {
			currentpos = 0;
		}

		mHolder.download_progress_view.setText(filesize(currentpos) + "/"
				+ filesize(totalLenght));
	}
	
	/**
	 * Acts on the task's current state, so the same button cancels, starts or plays. id is the
	 * DownVideo record id and is used only to load the completed record for playback.
	 */
	final void doAction(final long subId, final int type,final int id) {
		final long taskId = mDownloadManager.getTaskIdWithSubId(subId, type);
		int stat = mDownloadManager.getTaskState(taskId);
		// Preparing, waiting and downloading tasks all go to cancelTask when tapped.
		switch (stat) {
		case 0:
		case 4:
			mDownloadManager.cancelTask(taskId);
			
			break;
		case 1:
			
			mDownloadManager.cancelTask(taskId);
			break;
		
		case 2:
			// A paused task is restarted only when there is a connection. Without one, a
			// single-button dialog is shown and nothing else happens.
			if (!NetworkHelper.getInstance().isNetworkConnected()) {
				final CommonDialog dialog = new CommonDialog(mContext, 2);
				dialog.setTips("提示", "当前网络不可用,请检测网络设置", "确定",
						new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								dialog.cancelDialog();
							}
						});
				dialog.showDialog();
				return;
			}
			
			SettingsPrefs setprf = new SettingsPrefs();
			// If the settings allow downloading on any network, the task starts at once. Otherwise
			// a non-wifi network needs confirmation in a two-button dialog, and only the continue
			// button starts the task.
			if (setprf.isNetworkDownloadEnabled()) {
				mDownloadManager.startTask(taskId);
			} 
			else {
				// 0 表示 wifi，其他网络需先确认
				if (NetworkHelper.getInstance().getNetworkType() == 0) {
					mDownloadManager.startTask(taskId);
				}
				else
				{
					final CommonDialog dialog = new CommonDialog(mContext, 0);
					dialog.setTips("提示", "继续离线缓存将消耗2G/3G/4G流量，是否要继续？", "继续离线",
							"取消离线", new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									mDownloadManager.startTask(taskId);
									dialog.cancelDialog();
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {
									dialog.cancelDialog();
								}
							});
					dialog.showDialog();
				}

			}

			break;
		case 3:
			// Rebuilds a VideoDetail with its Source and VideoSource from the stored completed
			// record and launches the player on the local file. If no completed record has this
			// id, the tap does nothing.
			DownVideo dv = DownVideoDao.getInstance(mContext).findCompletedById(id);
			if (dv!=null) {
				VideoDetail vd = new VideoDetail();
				vd.setVid(dv.getVid());
				vd.setName(dv.getVideoName());
				vd.setVType(dv.getVType());
				vd.setLastNum(dv.getLastNum());
				
				Source source = new Source();
				source.setPname(dv.getPname());
				source.setPvideourl(dv.getPvideourl());
				source.setPdataurl(dv.getPdataurl());
				source.setOrderid(dv.getOrderid());
				
				VideoSource vs = new VideoSource();
				vs.setEid(dv.getEid());
				vs.setHost(dv.getHost());
				vs.setTitle(dv.getTitle());
				vs.setWebType(dv.getWebType());
				
				vd.setCurrentSource(source);
				vd.setCurrentVideoSource(vs);
				VideoViewBuffer.launch(mContext, dv.getLocalSaveFilePath(), vd,true);
			}
			break;
		}
	}

	/**
	 * Scales by 1024 using integer division, up to G at most, and drops the remainder. For
	 * example, 1,572,864 becomes 1536 K and then 1 M, giving "1M"; 5000 gives "4K". Zero or
	 * negative sizes keep their value with "B", as in "0B".
	 */
	public static String filesize(long size) {
		String str = "";
		if (size >= 1024) {
			str = "K";
			size /= 1024;
			if (size >= 1024) {
				str = "M";
				size /= 1024;
				if (size >= 1024) {
					str = "G";
					size /= 1024;
				}
			}

		} else if (size > 0 && size < 1024) {
			str = "B";
		} else if (size <= 0) {
			str = "B";
		}

		// Uses the locale's grouping separator, so 1536 G prints as "1,536G" in an English locale.
		DecimalFormat df = new DecimalFormat();
		df.setGroupingSize(3);
		return df.format(size) + str;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView still need a non-null list.
		return downVideos != null ? downVideos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return downVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row gets its holder and the shared click listener once. Recycled rows reuse both,
		// and only their position tag and contents change.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.video_downloading_item,
					null);
			mHolder = new ViewHolder();
			convertView.setTag(mHolder);
			mHolder.video_logo_view = (ImageView) convertView
					.findViewById(R.id.video_logo_view);
			mHolder.video_name_view = (TextView) convertView
					.findViewById(R.id.video_name_view);
			mHolder.download_progress_view = (TextView) convertView
					.findViewById(R.id.download_progress_view);
			mHolder.speed_view = (TextView) convertView
					.findViewById(R.id.speed_view);
			mHolder.download_progress_bar_view = (ProgressBar) convertView
					.findViewById(R.id.download_progress_bar_view);
			mHolder.down_state_view = convertView
					.findViewById(R.id.down_state_view);
			mHolder.download_state_desc_view = (TextView) convertView
					.findViewById(R.id.download_state_desc_view);
			mHolder.play_select_tag_iv = (ImageView) convertView
					.findViewById(R.id.play_select_tag_iv);

			mHolder.down_state_view.setOnClickListener(mActionClick);

			// Keeps the button from taking focus, so the list row itself still receives item
			// clicks.
			mHolder.down_state_view.setFocusable(false);
			mHolder.down_state_view.setFocusableInTouchMode(false);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Must run on every bind, because a recycled button still carries the position of its
		// previous row.
		SimplePostionClickListener.setPosition(mHolder.down_state_view, position);
		final DownVideo dv = (DownVideo) downVideos.get(position);

		ImageDisplayHelper.displayImage(dv.getVideoLogo(),
				mHolder.video_logo_view, 4);

		mHolder.video_name_view.setText(dv.getVideoName() + "(" + dv.getPname() + ")");
		mHolder.play_select_tag_iv.setBackgroundResource(dv.isIsselect() ? R.drawable.selected
				: R.drawable.unselected);
		mHolder.play_select_tag_iv.setVisibility(isvisit ? View.VISIBLE : View.GONE);
		bindDownloadView(dv, mHolder);

		return convertView;
	}

	public final class ViewHolder {
		public ImageView video_logo_view;
		public TextView video_name_view;
		public TextView download_progress_view;
		public TextView speed_view;
		public ProgressBar download_progress_bar_view;
		public View down_state_view;
		public TextView download_state_desc_view;
		public ImageView play_select_tag_iv;
	}

	/**
	 * Starts delivering manager events to mDownloadUIHandler. Pair each call with unregistUi,
	 * since the manager holds the handler until then.
	 */
	public void registUi() {
		mDownloadManager.registUIHandler(mDownloadUIHandler);
	}

	public void unregistUi() {
		mDownloadManager.unregistUIHandler(mDownloadUIHandler);
	}

	/**
	 * Every event redraws the whole list, and each visible row then reads its task state again in
	 * bindDownloadView.
	 */
	private DownloadUIHandler mDownloadUIHandler = new DownloadUIHandler() {

		@Override
		public void onWait(long id) {
			notifyDataSetChanged();
		}

		@Override
		public void onStart(long id, long currentLength, long totalLength) {
			notifyDataSetChanged();
		}

		@Override
		public void onRemove(long id) {
			notifyDataSetChanged();
		}

		@Override
		public void onProgress(long id, long totalLenght, long currentLenght) {
			// Only progress events feed speedIndicator. Other events just redraw.
			speedIndicator.recordProgress(id, currentLenght);
			notifyDataSetChanged();
		}

		@Override
		public void onPrepare(long id) {
			notifyDataSetChanged();
		}

		@Override
		public void onError(long id, int error) {
			notifyDataSetChanged();
		}

		@Override
		public void onComplete(long id) {
			notifyDataSetChanged();
		}

		@Override
		public void onCancel(long id) {
			notifyDataSetChanged();
		}

		@Override
		public void onAdd(long id) {
			notifyDataSetChanged();
		}
	};
}
