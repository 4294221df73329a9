/*
 * When the loading dialog is closed with Back, ProgressDialog calls cancleSuccess here, which runs
 * the search screen's onPause and then onResume.
 */
package com.torbevio.video.ui.search;

import com.torbevio.video.ui.widget.ProgressDialog;

class ProgressCancelHandler implements ProgressDialog.ProgressDialogCancleLinster {
	ProgressCancelHandler(SearchUi searchUi) {
		this.searchUi = searchUi;
	}

	public final void cancleSuccess() {
		searchUi.onPause();
		searchUi.onResume();
	}

	final SearchUi searchUi;
}
