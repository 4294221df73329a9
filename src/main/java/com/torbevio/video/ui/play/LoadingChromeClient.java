/*
 * Reports page progress after a link is followed. The 0–100 value is scaled by 1000 into the
 * owner's progress, so 42 becomes 42000, and shown as "loading 42%". At 100 the bar and label hide
 * and the web view reappears.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LoadingChromeClient extends WebChromeClient {
    LoadingChromeClient(PageWebViewClient outer) {
		client = outer;
	}

    final PageWebViewClient client;

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		client.owner.setProgress(newProgress * 1000);
		client.owner.progressText.setText("loading "+newProgress+"%");
		if (newProgress == 100) {
			client.owner.progressBar.setVisibility(View.GONE);
			client.owner.progressText.setVisibility(View.GONE);
			client.owner.webView.setVisibility(View.VISIBLE);
		}
	}

}
