/*
 * Scrolls the history screen's list to its saved lastPosition, reading both fields when run, not
 * when built.
 */
package com.torbevio.video.ui.more;

final class HistorySelectRunnable implements Runnable {
	final PlayVideoHistroyUi historyUi;

	HistorySelectRunnable(PlayVideoHistroyUi historyUi) {
		this.historyUi = historyUi;
	}

	@Override
	public final void run() {
		historyUi.historyListView.setSelection(historyUi.lastPosition);
	}
}
