/*
 * Exit handler that opens the app's store page and then closes the dialog and kills the process.
 * If starting the store activity throws, for example when nothing handles market links, it still
 * closes the dialog and kills the process.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class MarketExitClickListener implements View.OnClickListener {

	final CommonDialog dialog;
	final MainUiActivity activity;
	
	MarketExitClickListener(MainUiActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View arg0) {
		//根据packname调到市场，如果调到市场有异常就直接关闭
		try{
			Uri uri = Uri.parse("market://details?id=com.torbevio.video");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			// NEW_TASK starts the store in its own task, separate from this process, which is
			// about to end.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			dialog.cancelDialog();
			android.os.Process.killProcess(android.os.Process.myPid()); 
			activity.finish();
		}catch(Exception e){
			dialog.cancelDialog();
			android.os.Process.killProcess(android.os.Process.myPid()); 
			activity.finish();
		}
	}

}
