/*
 * When the progress dialog reports that it was cancelled, this calls the activity's onPause and
 * then onResume directly, rerunning whatever those methods do.
 */
package com.torbevio.video.ui.main;

import com.torbevio.video.ui.widget.ProgressDialog;

final class ProgressCancelListener implements ProgressDialog.ProgressDialogCancleLinster {

	final MainUiActivity activity;
	
	ProgressCancelListener(MainUiActivity activity) {
		this.activity = activity;
	}
	
	public final void cancleSuccess() {
		activity.onPause();
		activity.onResume();
	}

}
