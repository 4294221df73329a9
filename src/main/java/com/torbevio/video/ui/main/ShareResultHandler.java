/*
 * Runs on the given Looper and turns share results into a dialog. Codes 1, 2 and 3 each dismiss
 * the progress dialog and show the success, error or cancel text. Any other code is ignored.
 */
package com.torbevio.video.ui.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentara.video.R;
import com.torbevio.video.ui.widget.ProgressDialog;

public final class ShareResultHandler extends Handler {

	final MainUiActivity activity;

	public ShareResultHandler(MainUiActivity activity, Looper looper) {
		// The looper decides which thread runs handleMessage, and that thread is where the dialogs
		// are shown.
		super(looper);
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			ProgressDialog.cancle(false);
			activity.showShareDialog(activity.getString(R.string.share_success));
			break;
		case 2:
			ProgressDialog.cancle(false);
			activity.showShareDialog(activity.getString(R.string.share_error));
			break;
		case 3:
			ProgressDialog.cancle(false);
			activity.showShareDialog(activity.getString(R.string.share_cancel));
			break;
		}
	}
}
