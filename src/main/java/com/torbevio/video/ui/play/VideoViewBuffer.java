/*
 * Full-screen video player with brightness, volume, video-source and episode popups. launch puts
 * the VideoDetail and skipResume into static fields and passes the path as an extra, and initViews
 * reads them. Boba paths play at once; otherwise, when no position is saved, initViews posts
 * request 0. onRequestSuccess chains by code: 0 picks a video source and asks for episodes (8), 8
 * finds the current episode and calls requestPlayUrl, and its answer (13610, 2, 6 or 7, sometimes
 * via 9 or 10) ends in playUrl. The position lives in SettingsPrefs across pause and resume, and
 * finish clears it after saving history.
 */
package com.torbevio.video.ui.play;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.RequestParams;
import com.fentara.video.R;
import com.torbevio.video.db.PlayHistoryDao;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.PlayVideoHistroy;
import com.torbevio.video.model.Source;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.model.VideoSource;
import com.torbevio.video.ui.adapter.PlayerEpisodeAdapter;
import com.torbevio.video.ui.adapter.VideoPlaySourceAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.widget.ActionWidget;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.VerticalSeekBar;
import com.torbevio.video.util.AppInfo;
import com.torbevio.video.util.CommonUtil;
import com.torbevio.video.util.LogLevel;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.ToastType;
import com.torbevio.video.util.ToastUtil;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;
import io.vov.vitamio.widget.VideoView.OnVideoViewClickListener;

import java.util.List;

import org.apache.http.Header;

/**
 * 视频播放页，带缓冲提示、亮度和音量调节
 */
public class VideoViewBuffer extends BaseTitleActivity implements OnBufferingUpdateListener, OnInfoListener{
	VideoView videoView;
	private TextView downloadRateText, loadRateText;
	private Uri uri;
	/**
	 * These are static, so the popups are shared by all instances; each initViews replaces them.
	 */
	public static ActionWidget videoSourceWidget, sourceWidget;
	public static String sourceName;
	public static View videoSourceView, sourceView;
	public LinearLayout hintLayout;
	/**
	 * When set, the code 8 answer switches back to this video source if the current episode is
	 * missing from the new list.
	 */
	public VideoSource fallbackVideoSource;
	private VerticalSeekBar lightSeekBar;
	VerticalSeekBar soundSeekBar;
	public ListView videoSourceListView, sourceListView;
	public static boolean isBobaSource = false;
	/**
	 * Row of the current episode in sourceListView, restored as the selection after each adapter
	 * rebuild.
	 */
	public int index;
	MediaController mediaController;
	public static LinearLayout soundLayout, lightLayout;
	private TextView onPauseText;
	/**
	 * Set by launch before the activity starts and read by the static helpers, so only one detail
	 * is held at a time.
	 */
	static VideoDetail videoDetail;
	/**
	 * When true, playUrl skips seeking to the stored history position.
	 */
	public static boolean skipResume = false;
	public int retryCount = 0;

    private String playPath;
    /**
     * Finds an episode's row by pname with a linear scan, and the first match wins. It returns 0
     * when videoDetail or its list is null or empty, or when nothing matches, so 0 cannot tell a
     * miss from the first row. The given source must not be null.
     */
    public static int indexOfSource(Source source) {
        if (videoDetail != null){
            if (videoDetail.getSources()!= null && videoDetail.getSources().size()>0){
                int size = videoDetail.getSources().size();
                for (int i = 0;i < size;i++){
                    Source candidate = videoDetail.getSources().get(i);
                    if (candidate.getPname().equals(source.getPname())){
                        return i;
                    }
                }
            }
        }
        return 0;
    }


	/**
	 * The static fields are written before startActivity, so they are already set when initViews
	 * runs.
	 */
	public static void launch(Context context, String playPath, VideoDetail newVideoDetail, boolean skipResumeParam) {
		Intent intent = new Intent(context, VideoViewBuffer.class);
		videoDetail = newVideoDetail;
		intent.putExtra("path", playPath);
		skipResume = skipResumeParam;
		context.startActivity(intent);
	}


	@Override
	protected final void initViews() {

        // Full screen and keep-screen-on both stay set for the whole activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
          
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		
		// The loading dialog opens first. It is closed by the buffering-end, error, destroy and
		// finish paths, and cancelling it runs ProgressCancelExitListener.
		ProgressDialog.show(this, false, getString(R.string.loading_text), new ProgressCancelExitListener(this));
		try {
			// If the codec libraries are not ready, the method returns with the dialog open and no
			// views bound.
			if (!LibsChecker.checkVitamioLibs(this))
				return;
			setContentView(R.layout.videobuffer);
	
			hideTitlePanel();
			// The path must be non-null. A missing "path" extra throws on the next line, and the
			// catch at the end swallows it.
			playPath = getIntent().getStringExtra("path");
			isBobaSource = playPath.contains("boba/Video");// 判断是否是波波视频源
			videoView = (VideoView) findViewById(R.id.buffer);
			soundLayout = (LinearLayout) findViewById(R.id.sound_ll);
			hintLayout = (LinearLayout) findViewById(R.id.make_ll);
			lightSeekBar = (VerticalSeekBar) findViewById(R.id.light_seekbar);
			soundSeekBar = (VerticalSeekBar) findViewById(R.id.sound_seekbar);
			downloadRateText = (TextView) findViewById(R.id.download_rate);
			loadRateText = (TextView) findViewById(R.id.load_rate);
			onPauseLayout = (LinearLayout) findViewById(R.id.onpause_ll);
			lightLayout = (LinearLayout) findViewById(R.id.light_ll);
			onPauseText = (TextView) findViewById(R.id.onpause_view);
			if (new SettingsPrefs().isFirstPlay()) {// 第一次播放提示
				hintLayout.setVisibility(View.VISIBLE);
				new SettingsPrefs().setFirstPlay(false);
			} else {
				hintLayout.setVisibility(View.GONE);
			}
			hintLayout.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					hintLayout.setVisibility(View.GONE);
				}
			});
	
			hintLayout.postDelayed(new Runnable() {
				public void run() {
					hintLayout.setVisibility(View.GONE);
				}
			}, 5000);
			hintLayout.setVisibility(View.GONE);
	
			// Popup listing video sources, 145dp wide. Tapping its background closes it, and row
			// clicks go to VideoSourceItemClickListener.
			videoSourceWidget = new ActionWidget(this, R.layout.action_view_from_video_source);
			videoSourceView = videoSourceWidget.getContentView();
			videoSourceView.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					videoSourceWidget.dismiss();
				}
			});
			videoSourceListView = (ListView) videoSourceView.findViewById(R.id.video_juji_listview);
			ViewGroup.LayoutParams layoutParams = videoSourceListView.getLayoutParams();
			layoutParams.width = AppInfo.dpToPx(145);
			videoSourceListView.setLayoutParams(layoutParams);
			if (videoDetail.getVideoSources() != null) {
				VideoPlaySourceAdapter adapter = new VideoPlaySourceAdapter(this, videoDetail.getVideoSources());
				videoSourceListView.setAdapter(adapter);
			}
	
			// A second popup on the same layout lists the episodes, 120dp wide.
			sourceWidget = new ActionWidget(this, R.layout.action_view_from_video_source);
			sourceView = sourceWidget.getContentView();
			sourceView.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					sourceWidget.dismiss();
				}
			});
			sourceListView = (ListView) sourceView.findViewById(R.id.video_juji_listview);
			ViewGroup.LayoutParams sourceLayoutParams = sourceListView.getLayoutParams();
			sourceLayoutParams.width = AppInfo.dpToPx(120);
			sourceListView.setLayoutParams(sourceLayoutParams);
			if (videoDetail.getSources() != null) {
				PlayerEpisodeAdapter adapter = new PlayerEpisodeAdapter(this, videoDetail);
				sourceListView.setAdapter(adapter);
			}
			// Highlights the episode that is current when the player opens.
			index = indexOfSource(videoDetail.getCurrentSource());
			sourceListView.setSelection(index);
			sourceListView.setOnItemClickListener(new OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Switching episode stores it as current, refreshes the source name on the
					// controller and requests its play URL. It then releases the old player,
					// rebuilds the adapter so the highlight moves, and shows the buffering dialog
					// unless the path is a boba one.
					index = position;
					Source source = videoDetail.getSources().get(position);
					videoDetail.setCurrentSource(source);
					sourceName = mediaController.setVideoSourceName();
					requestPlayUrl(videoDetail.getCurrentVideoSource(),
							source);
					videoView.release(true);
					PlayerEpisodeAdapter adapter = new PlayerEpisodeAdapter(VideoViewBuffer.this,
							videoDetail);
					sourceListView.setAdapter(adapter);
					sourceListView.setSelection(position);
					if (!isBobaSource) {
						ProgressDialog.show(VideoViewBuffer.this, false,
								getString(R.string.loading_buffer), new ProgressCancelExitListener(VideoViewBuffer.this));
					}
					sourceWidget.dismiss();
				}
			});
			// 点击切换专辑
			videoSourceListView.setOnItemClickListener(new VideoSourceItemClickListener(this));
	
			// 屏幕亮度
			int lightness = Settings.System.getInt(getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, 255);
			// The starting value is the system brightness, or 255 when the setting is absent.
			// Moving the bar writes the system setting directly, which needs the WRITE_SETTINGS
			// permission.
			lightSeekBar.setProgress(lightness);
			lightSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
	
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// The brightness overlay shows while dragging and hides when the touch ends;
					// the volume bar below does the same.
					lightLayout.setVisibility(View.VISIBLE);
					Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,
							progress);
				}
	
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
	
				}
	
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					lightLayout.setVisibility(View.GONE);
				}
			});
	
			// 控制声音
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);// 定义AudioManager
			// The bar range is the music stream's own range, so progress maps one to one onto
			// volume steps. Flag 0 changes the volume without showing the system volume panel.
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			soundSeekBar.setMax(maxVolume);
			int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			soundSeekBar.setProgress(currentVolume);
			soundSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
	
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					soundLayout.setVisibility(View.VISIBLE);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
	
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
	
				}
	
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					soundLayout.setVisibility(View.GONE);
				}
			});
	
			// Boba paths play directly; every other path waits for the request chain to produce a
			// URL.
			if (isBobaSource) {
				playUrl(playPath);
			}
	
			onPauseText.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Tapping the pause overlay hides it and the rate texts, then resumes
					// playback.
					if (videoView != null) {
						onPauseLayout.setVisibility(View.GONE);
						downloadRateText.setVisibility(View.GONE);
						loadRateText.setVisibility(View.GONE);
						videoView.start();
					}
				}
			});
	
			// The source list is fetched only when no position is saved, so reopening with a saved
			// position skips the whole request chain. The vid is written unquoted into the JSON
			// body, and the answer comes back as request code 0.
			if (new SettingsPrefs().getCurrentPos() == 0 && videoDetail != null) {
				// 请求专辑列表
				RequestParams params = new RequestParams("data", "{\"vid\":" + videoDetail.getVid() + "}");
				getAsyncHttpControl().send(0,
						"http://video.host.example/index.php/detail/getsourcelist", HttpMethod.POST,
						params);
			}
		} catch (Exception e) {
			// Any exception during setup is printed and swallowed, and views not yet bound stay
			// unbound.
			e.printStackTrace();
		}

	}

	/**
	 * Marks as selected each video source whose eid equals the current one, and clears the others.
	 * The current video source and every eid must be non-null.
	 */
	public static void markSelectedVideoSource() {
		for (int i = 0; i < videoDetail.getVideoSources().size(); i++) {
			VideoSource tempVideoSource = videoDetail.getVideoSources().get(i);
			if (tempVideoSource.getEid().equals(videoDetail.getCurrentVideoSource().getEid())) {
				tempVideoSource.setSelect(true);
			} else {
				tempVideoSource.setSelect(false);
			}
			videoDetail.getVideoSources().set(i, tempVideoSource);
		}
	}

	public final void requestSources(String eid) {
		// The eid goes into the JSON unquoted, so "12" becomes {"eid":12}. The answer arrives as
		// request code 8.
		RequestParams params = new RequestParams("data", "{\"eid\":" + eid + "}");
		getAsyncHttpControl().send(8,
				"http://video.host.example/index.php/detail/getsources", HttpMethod.POST, params);
	}



	private void playUrl(String playPath) {
		// A path that is null, empty or shorter than five characters gets an error toast and the
		// activity finishes.
		if (CommonUtil.isEmpty(playPath) || playPath.length() < 5) {
			ToastUtil.showToast(R.string.play_video_error, ToastType.ERROR);
			finish();
			return;
		}
		uri = Uri.parse(playPath);
		videoView.setVideoURI(uri);
		
		// A new controller is built on every call, so each played URL replaces the previous one.
		mediaController  = new  MediaController(this , videoDetail);
		videoView.setMediaController(mediaController);
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});
		videoView.requestFocus();

		videoView.setOnInfoListener(this);
		mediaController.setVideoName(videoDetail.getName() + " （" + videoDetail.getCurrentSource().getPname()
				+ "）");

		// 播放历史
		PlayVideoHistroy playHistory = PlayHistoryDao.getInstance(this).findHistory(
				videoDetail.getVid(), videoDetail.getCurrentSource().getPname());
		// The history position is applied first, unless skipResume is set. Then the position saved
		// in onPause is applied, so a nonzero saved position wins. For example, history 60000 and
		// saved 90000 end at 90000.
		if (playHistory != null && !skipResume) {// 历史记录播放
			// current was stored as a millisecond string by PlayUtil.saveHistory.
			long lastTime = Long.parseLong(playHistory.getCurrent());
			videoView.seekTo(lastTime);
		}
		if (new SettingsPrefs().getCurrentPos() != 0) {
			videoView.seekTo(new SettingsPrefs().getCurrentPos());
		}
		videoView.setOnBufferingUpdateListener(this);// 缓存监听
		videoView.setOnPreparedListener(new OnPreparedListener() {// 播放准备
			public void onPrepared(MediaPlayer mediaPlayer) {
			}
		});

		videoView.setOnVideoViewClickListener(new OnVideoViewClickListener() {
			@Override
			public void onVideoViewClick() {
				mediaController.show();
			}
		});
		mediaController.setOnClickMenuBtnListener(new MediaMenuButtonListener(this));
	}
	
	
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Buffering start pauses a playing video, blanks and shows the rate texts, and opens a
		// dialog whose cancel runs ProgressCancelRestartListener. Buffering end closes the dialog
		// and resumes. Every info code is reported as handled.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (videoView.isPlaying()) {
				videoView.pause();
				downloadRateText.setText("");
				loadRateText.setText("");
				downloadRateText.setVisibility(View.VISIBLE);
				loadRateText.setVisibility(View.VISIBLE);
				onPauseLayout.setVisibility(View.GONE);
			}
			// The dialog opens on every buffering start, even when the video was not playing.
			ProgressDialog.show(VideoViewBuffer.this, false, getString(R.string.loading_text), new ProgressCancelRestartListener(VideoViewBuffer.this));
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			ProgressDialog.cancle(false);
			videoView.start();
			onPauseLayout.setVisibility(View.GONE);
			downloadRateText.setVisibility(View.GONE);
			loadRateText.setVisibility(View.GONE);
			break;
		}
		return true;
	}

	public AudioManager audioManager;

	LinearLayout onPauseLayout;

	
	/**
	 * 按视频源的网站类型请求解析播放地址
	 */
	public final void requestPlayUrl(VideoSource videoSource, Source source) {
		// webType must be a numeric string, or parseInt throws. Types 1, 3, 4, 5 and 10 share
		// request code 13610. Types 2 and 6 are plain GETs, and 7 uses download with code 7. Any
		// other type sends nothing.
		int webType = Integer.parseInt(videoSource.getWebType());
		if (webType == 1 || webType == 3 || webType == 4 || webType == 5 || webType == 10) {
			getAsyncHttpControl().postJson(13610, source.getPapiurl(), "");
		} else if (webType == 2) {
			getAsyncHttpControl().send(2, source.getPapiurl(),
					HttpMethod.GET, null);
		}  else if (webType == 6) {// 乐视
			getAsyncHttpControl().send(6, source.getPapiurl(), HttpMethod.GET, null);
		} else if (webType == 7) {
			getAsyncHttpControl().postJson(7, source.getPapiurl(), "");
		} 
	}

	@Override
	public void onRequestSuccess(int requestCode, int retCode, Header[] headers, String jsonData) {
		Logger.log(LogLevel.INFO, jsonData);
		// Answers are routed by request code, and each failure branch shows the same can't-play
		// toast and closes the dialog. For 13610, an "error" key means failure. TYPE "DIRECT"
		// carries the URL itself, read with the code 1 format of extractPlayUrl; any other type
		// gives an address under "C" that is posted as request 9.
		if (requestCode == 13610) {//解析网址成功
			String type = JsonHelper.getString(jsonData, "TYPE");
			String error = JsonHelper.getString(jsonData, "error");
			if (error != null) {
				ToastUtil.showToast("该视频源无法播放,请切换其它视频来源", ToastType.OK);
				ProgressDialog.cancle(false);
			} else {
				if ("DIRECT".equals(type)) {
					playUrl(PlayUtil.extractPlayUrl(1, jsonData));
				} else {
					String url = JsonHelper.getString(jsonData, "C");
					if (url != null) {
						getAsyncHttpControl().postJson(9, url, "");
					} else {
						ToastUtil.showToast("该视频源无法播放,请切换其它视频来源", ToastType.OK);
						ProgressDialog.cancle(false);
					}
				}
			}
		} else if (requestCode == 6) { // 乐视接口返回
			// For code 6, the address is "C" in the first element of "V", posted as request 10 to
			// get the final location.
			String V = JsonHelper.getString(jsonData, "V");
			if (!CommonUtil.isEmpty(V)) {
				JSONArray parseArray = JSONArray.parseArray(V);
				String first = parseArray.get(0).toString();
				String url = JsonHelper.getString(first, "C");
				if (url != null) {
					Logger.debug("leshiUrl = " + url);
					getAsyncHttpControl().postJson(10, url, "");
				} else {
					ToastUtil.showToast("该视频源无法播放,请切换其它视频来源", ToastType.OK);
					ProgressDialog.cancle(false);
				}
			} else {
				ToastUtil.showToast("该视频源无法播放,请切换其它视频来源", ToastType.OK);
				ProgressDialog.cancle(false);
			}
		} else if (requestCode == 2) {
			// A null result from extractPlayUrl makes playUrl show the error toast and finish.
			playUrl(PlayUtil.extractPlayUrl(2, jsonData));
		} else if (requestCode == 7) {
			playUrl(PlayUtil.extractPlayUrl(7, jsonData));
		} else if (requestCode == 0) {// 请求专辑列表
			// For code 0, the video source list is replaced. The current source is kept if its eid
			// is still listed; otherwise the first one is used. Then that source's episodes are
			// requested.
			String source_list = JsonHelper.getString(jsonData, "source_list");
			List<VideoSource> parseArray = JsonHelper.parseArray(source_list, VideoSource.class);
			if (parseArray != null && parseArray.size() > 0) {
				videoDetail.setVideoSources(parseArray);
				VideoSource videoSource = null;
				for (int i = 0; i < parseArray.size(); i++) {
					VideoSource vs = parseArray.get(i);
					if (vs.getEid().equals(videoDetail.getCurrentVideoSource().getEid())) {
						videoSource = vs;
						break;
					}
				}
				if (videoSource != null) {
					videoDetail.setCurrentVideoSource(videoSource);

					requestSources(videoSource.getEid());
				} else {
					videoDetail.setCurrentVideoSource(parseArray.get(0));

					requestSources(parseArray.get(0).getEid());
				}

				// The flags and adapter are refreshed so the popup highlights the chosen video
				// source.
				markSelectedVideoSource();
				VideoPlaySourceAdapter videoSourceAdapter = new VideoPlaySourceAdapter(
						VideoViewBuffer.this, videoDetail.getVideoSources());
				videoSourceListView.setAdapter(videoSourceAdapter);
				sourceListView.setSelection(index);
			}
		} else if (requestCode == 8) {// 请求具体剧集
			// For code 8, the episode list is replaced and the current episode is looked up by
			// orderid. If found, the list's object becomes current and, except for boba, its play
			// URL is requested. If not, a toast names the source and episode, and the player
			// switches back to fallbackVideoSource when that is set.
			String sources = JsonHelper.getString(jsonData, "sources");
			List<Source> parseArray = JsonHelper.parseArray(sources, Source.class);
			if (parseArray != null && parseArray.size() > 0) {
				videoDetail.setSources(parseArray);
				boolean exist = false;
				for (int i = 0; i < parseArray.size(); i++) {
					Source source = parseArray.get(i);
					if (source.getOrderid().equals(videoDetail.getCurrentSource().getOrderid())) {
						videoDetail.setCurrentSource(source);
						exist = true;
						break;
					}
				}
				if (exist) {
					if (!isBobaSource) {
						requestPlayUrl(videoDetail.getCurrentVideoSource(), videoDetail.getCurrentSource());
					}
				} else {
					ToastUtil.showToast(VideoViewBuffer.sourceName + "暂不支持播放" + videoDetail.getCurrentSource().getPname(), ToastType.OK);
	
					if (fallbackVideoSource != null){
						videoDetail.setCurrentVideoSource(fallbackVideoSource);
						markSelectedVideoSource();
						sourceName = mediaController.setVideoSourceName();
					}
				}
				// The episode adapter is rebuilt in both cases so the list shows the new episodes.
				PlayerEpisodeAdapter episodeAdapter = new PlayerEpisodeAdapter(this, videoDetail);
				sourceListView.setAdapter(episodeAdapter);
				sourceListView.setSelection(index);
			}

		} else if (requestCode == 9) {// 获取m3u播放地址
			// For code 9, the URL is the "m3u" field inside "data".
			String data = JsonHelper.getString(jsonData, "data");
			String url = JsonHelper.getString(data, "m3u");
			if (!CommonUtil.isEmpty(url)) {
				playUrl(url);
			} else {
				ToastUtil.showToast("该视频源无法播放,请切换其它视频来源", ToastType.OK);
				ProgressDialog.cancle(false);
			}
		} else if (requestCode == 10) {// 获取乐视真实地址
			// For code 10, the final URL is the "location" field.
			String realUrl = JsonHelper.getString(jsonData, "location");
			Logger.debug("realUrl = " + realUrl);
			if (!CommonUtil.isEmpty(realUrl)) {
				playUrl(realUrl);
			} else {
				ToastUtil.showToast("该视频源无法播放,请切换其它视频来源", ToastType.OK);
				ProgressDialog.cancle(false);
			}
		}
	}
	
	@Override
	public void onRequestFailure(int requestCode, int statusCode, Header[] headers, String msg) {
		// Every failed request, whatever its code, gets the same toast and dialog close.
		ToastUtil.showToast("该视频源无法播放,请切换其它视频来源", ToastType.OK);
		ProgressDialog.cancle(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any dialog left open so it does not outlive the activity.
		ProgressDialog.cancle(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing stores the position so onResume and the next playUrl can seek back to it.
		if (videoView != null) {
			videoView.pause();
			new SettingsPrefs().setCurrentPos(videoView.getCurrentPosition());
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Restarts playback and then seeks to the stored position; a stored 0 seeks to the start.
		if (videoView != null && !videoView.isPlaying()) {
			videoView.start();
			videoView.seekTo((new SettingsPrefs().getCurrentPos()));
		}
	}

	@Override
	public void finish() {
		// Saves history with the current position and duration, stops playback and clears the
		// stored position. The next launch then requests the source list and resumes only from
		// history. videoDetail must still be set here.
		super.finish();
		ProgressDialog.cancle(false);
		if (videoView != null) {
			PlayUtil.saveHistory(videoDetail, videoView.getCurrentPosition(), videoView.getDuration());
			videoView.stopPlayback();
			new SettingsPrefs().setCurrentPos(0);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

}
