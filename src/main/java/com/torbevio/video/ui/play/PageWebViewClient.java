/*
 * Keeps every followed link inside the same web view. It loads the URL itself, hides the page
 * behind the progress bar and label, and installs a fresh LoadingChromeClient to track the load.
 * Returning true marks the navigation as handled.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PageWebViewClient extends WebViewClient {

	PageWebViewClient(PlayVideoWebviewUi outer) {
		owner = outer;
	}

	final PlayVideoWebviewUi owner;

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.progressText.setVisibility(View.VISIBLE);
		owner.webView.setVisibility(View.GONE);
		view.setWebChromeClient(new LoadingChromeClient(this));
		return true;
	}
}
