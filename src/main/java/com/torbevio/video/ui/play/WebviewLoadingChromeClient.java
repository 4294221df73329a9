/*
 * Reports load progress for a followed link. At 100 it hides the progress bar and text and shows
 * the web view again.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebviewLoadingChromeClient
	extends WebChromeClient
{

	final WebviewUrlClient	client;

	WebviewLoadingChromeClient(WebviewUrlClient client)
	{
		this.client = client;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress)
	{
		// Progress is multiplied by 1000 here, so 42% passes 42000 to setProgress.
		client.ui.setProgress(progress * 1000);
		client.ui.progressText.setText("loading " + progress + "%");
		if (progress == 100)
		{
			client.ui.progressBar.setVisibility(View.GONE);
			client.ui.progressText.setVisibility(View.GONE);
			client.ui.webView.setVisibility(View.VISIBLE);
		}
	}
}
