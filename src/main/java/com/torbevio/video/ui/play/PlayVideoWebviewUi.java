/*
 * Shows a video source's page in a WebView with JavaScript enabled, titled with the video name and
 * source name. The URL comes from the intent extra "path", and the video comes from the static
 * videoDetail, which must be set before the activity starts. The back key steps through web
 * history first, and finishing saves a play-history entry with zero positions.
 */
package com.torbevio.video.ui.play;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.model.VideoDetail;
import com.torbevio.video.ui.base.BaseTitleActivity;

import org.apache.http.Header;

public class PlayVideoWebviewUi extends BaseTitleActivity {
	WebView webView;
	ProgressBar progressBar;
	TextView progressText;
	private String url;
	/**
	 * This field is static so the launching code can hand over the detail; initViews and finish
	 * dereference it without a null check.
	 */
	public static VideoDetail videoDetail;

	/**
	 * 初始化界面
	 */
	@Override
	protected final void initViews() {
		setContentView(R.layout.play_video_webview_ui);
		url = getIntent().getStringExtra("path");
		hideLeftIcon();// 左上角按钮
		setSearchLayoutVisible(false);
		setSearchIconVisible(false);
		showLeftBack();// 显示返回按钮
		setMoreVisible(false);
		hideDownload();
		setLeftText(videoDetail.getName() + " (" + videoDetail.getCurrentSource().getPname() + ")");
		webView = (WebView) findViewById(R.id.playWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressText = (TextView) findViewById(R.id.progressText);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.loadUrl(url);
		webView.setWebChromeClient(new PercentChromeClient(this));
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.setOnTouchListener(new FocusTouchListener(this));
	}

	@Override
	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers, String response) {

	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String errorResponse) {

	}

	@Override
	public void finish() {
		super.finish();
		PlayUtil.saveHistory(videoDetail, 0L, 0L);
	}

	/**
	 * 返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only while web history remains; at the first page it falls
		// through to the base class.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
