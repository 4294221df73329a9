/*
 * Update button handler that sends the user to get the new version and then closes the dialog.
 * With toMarket "1" it opens the app's store page and, if starting that throws, falls back to
 * opening the version's package URL in a browser. Any other value opens the package URL directly.
 * The process keeps running in every branch.
 */
package com.torbevio.video.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

final class UpdateOpenClickListener implements View.OnClickListener {

	final String toMarket;
	
	final UpdateVersion version;
	
	final CommonDialog dialog;
	
	final MainUiActivity activity;
	
	UpdateOpenClickListener(MainUiActivity activity, String toMarket, CommonDialog dialog, UpdateVersion version) {
		this.activity = activity;
		this.toMarket = toMarket;
		this.dialog = dialog;
		this.version = version;
	}

	public final void onClick(View arg0) {
		// toMarket "1" tries the app store first. Any other value, including null, goes straight to
		// the package URL in a browser.
		if("1".equals(toMarket)){
			Uri uri;
			try {
				uri = Uri.parse("market://details?id=com.torbevio.video");
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				// NEW_TASK lets the store open in its own task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				dialog.cancelDialog();
			} catch (Exception e) {
				// 如果跳转到market出现异常，就立进行浏览器下载
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
				activity.startActivity(intent);
				dialog.cancelDialog();
			}
		}else{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
			activity.startActivity(intent);
			dialog.cancelDialog();
		}
	}

}
