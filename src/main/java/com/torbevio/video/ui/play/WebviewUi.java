/*
 * Activity that shows a page in an embedded web view. initViews reads the "path" and "title"
 * extras, sets up the title bar, enables JavaScript, loads the path and attaches progress, link
 * and touch handlers. The back key walks the page history before leaving, and both network
 * callbacks do nothing.
 */
package com.torbevio.video.ui.play;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentara.video.R;
import com.torbevio.video.ui.base.BaseTitleActivity;

import org.apache.http.Header;

/**
 * 播放页，内嵌webview播放
 */
public class WebviewUi extends BaseTitleActivity{
	WebView webView;
	ProgressBar progressBar;
	TextView  progressText;
	private String playPath;
	private String title;
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.play_video_webview_ui);
		playPath  = getIntent().getStringExtra("path");
		title = getIntent().getStringExtra("title");
		hideLeftIcon();
		setSearchLayoutVisible(false);
		setSearchIconVisible(false);
		showLeftBack();
		setMoreVisible(false);
		hideDownload();
		setLeftText(title);
		webView = (WebView)findViewById(R.id.playWebView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressText = (TextView) findViewById(R.id.progressText);
		// JavaScript is enabled so script-driven pages can run in the view.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(playPath);
		webView.setWebChromeClient(new WebviewProgressChromeClient(this));
		webView.setWebViewClient(new WebviewUrlClient(this));
		webView.setOnTouchListener(new WebviewFocusTouchListener(this));
	}

	@Override
	public void onRequestSuccess(int requestCode, int retCode, Header[] headers, String jsonData) {
	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode, Header[] headers, String msg) {
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes one page back while the web view has history; otherwise the key falls through
		// to the base activity's default handling.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
