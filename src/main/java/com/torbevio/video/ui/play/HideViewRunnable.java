/*
 * Hides the player's hint layout when run; as a Runnable it can be posted to run later.
 */
package com.torbevio.video.ui.play;

import android.view.View;

final class HideViewRunnable implements Runnable {

	final VideoViewBuffer buffer;

	HideViewRunnable(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public final void run() {
		buffer.hintLayout.setVisibility(View.GONE);
	}
}
