/*
 * Exit button handler that closes the dialog and then kills the app's own process.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class ExitClickListener implements View.OnClickListener {

	final MainUiActivity activity;
	final CommonDialog dialog;
	
	ExitClickListener(MainUiActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View arg0) {
		//关闭对话框后杀掉进程；
		dialog.cancelDialog();
		// myPid() makes this target only the current app's process.
		android.os.Process.killProcess(android.os.Process.myPid()); 
		activity.finish();
	}

}
