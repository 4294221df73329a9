package com.fentara.video;

import android.os.Bundle;

import com.torbevio.video.ui.play.WebviewUi;

/**
 * The landing page of a tapped ad: shows the page of the extra "url" in the app's web view screen.
 */
public class LagG extends WebviewUi {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("path", getIntent().getStringExtra("url"));
		super.onCreate(savedInstanceState);
	}
}
