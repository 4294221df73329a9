/*
 * On click, hides the player's hint layout by setting it to GONE, so it also stops taking space.
 */
package com.torbevio.video.ui.play;

import android.view.View;

final class HideViewOnClickListener implements View.OnClickListener {
	final VideoViewBuffer buffer;

	HideViewOnClickListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void onClick(View v) {
		buffer.hintLayout.setVisibility(View.GONE);
	}
}
