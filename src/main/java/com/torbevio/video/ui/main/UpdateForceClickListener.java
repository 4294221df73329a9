/*
 * Handles the cancel button of the update dialog. For update type 1 it closes the dialog and kills
 * the process, so the app exits instead of continuing without the update. Any other type only
 * closes the dialog.
 */
package com.torbevio.video.ui.main;

import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

final class UpdateForceClickListener implements View.OnClickListener {

	final UpdateVersion version;
	
	final CommonDialog dialog;
	
	final MainUiActivity activity;
	
	UpdateForceClickListener(MainUiActivity activity, UpdateVersion version, CommonDialog dialog) {
		this.activity = activity;
		this.version = version;
		this.dialog = dialog; 
	}

	public final void onClick(View arg0) {
		//如果是强制更新，关闭对话框后直接杀掉进程
		if(version.getUpdateType()==1){
			dialog.cancelDialog();
			android.os.Process.killProcess(android.os.Process.myPid()); 
			activity.finish();
		}else{
			dialog.cancelDialog();
		}
	}

}
