package com.torbevio.video.ui.play;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebviewProgressChromeClient
	extends WebChromeClient
{

	final WebviewUi	ui;

	WebviewProgressChromeClient(WebviewUi ui)
	{
		this.ui = ui;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress)
	{
		// Progress runs from 0 to 100 and is scaled by 100 onto the window's 0..10000, so 42%
		// passes 4200.
		ui.setProgress(progress * 100);
		ui.progressText.setText(progress + "%");
		// At 100% the loading indicators give way to the page.
		if (progress == 100)
		{
			ui.progressBar.setVisibility(View.GONE);
			ui.progressText.setVisibility(View.GONE);
			ui.webView.setVisibility(View.VISIBLE);
		}
	}
}
