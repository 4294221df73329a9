/*
 * Shows web view load progress. The 0–100 value goes to the owner's progress multiplied by 1000,
 * and to the label as a bare percentage such as "42%". At exactly 100 the bar and label hide and
 * the web view is shown.
 */
package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PercentChromeClient extends WebChromeClient {
    PercentChromeClient(PlayVideoWebviewUi outer) {
		owner = outer;
	}

    final PlayVideoWebviewUi owner;

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		owner.setProgress(newProgress * 1000);
		owner.progressText.setText(newProgress+"%");
		if (newProgress == 100) {
			owner.progressBar.setVisibility(View.GONE);
			owner.progressText.setVisibility(View.GONE);
			owner.webView.setVisibility(View.VISIBLE);
		}
	}
}
