/*
 * Scrolls the collect screen's grid to its saved lastPosition, reading both fields when run, not
 * when built.
 */
package com.torbevio.video.ui.more;

final class MycollectSelectRunnable implements Runnable {
	final MycollectUi mycollectUi;

	MycollectSelectRunnable(MycollectUi mycollectUi) {
		this.mycollectUi = mycollectUi;
	}

	@Override
	public final void run() {
		mycollectUi.collectGridView.setSelection(mycollectUi.lastPosition);
	}
}
