/*
 * Loads each followed link in the same web view and hides the page behind the progress bar and
 * text. It installs a loading chrome client that reveals the page again at 100%. Returning true
 * marks the load as handled here.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebviewUrlClient
	extends WebViewClient
{

	final WebviewUi	ui;

	WebviewUrlClient(WebviewUi ui)
	{
		this.ui = ui;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		view.loadUrl(url);
		ui.progressBar.setVisibility(View.VISIBLE);
		ui.progressText.setVisibility(View.VISIBLE);
		ui.webView.setVisibility(View.GONE);
		view.setWebChromeClient(new WebviewLoadingChromeClient(this));
		return true;
	}
}
