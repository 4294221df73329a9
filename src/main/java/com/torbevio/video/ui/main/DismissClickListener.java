/*
 * Click handler that closes the CommonDialog it was built with and does nothing else.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class DismissClickListener implements android.view.View.OnClickListener {

	final MainUiActivity activity;
	final CommonDialog dialog;
	
	DismissClickListener(MainUiActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View arg0) {
		//关闭对话框
		dialog.cancelDialog();
	}

}
