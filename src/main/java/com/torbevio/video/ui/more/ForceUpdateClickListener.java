/*
 * Button handler for the update dialog. For update type 1 it closes the dialog and kills the app's
 * own process before finishing the settings screen; any other type only closes the dialog.
 */
package com.torbevio.video.ui.more;

import android.os.Process;
import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

final class ForceUpdateClickListener implements View.OnClickListener {
	final SettingUi settingUi;
	final UpdateVersion version;
	final CommonDialog dialog;

	ForceUpdateClickListener(SettingUi settingUi, UpdateVersion version, CommonDialog dialog) {
		this.settingUi = settingUi;
		this.version = version;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (version.getUpdateType() == 1)// 强制升级
		{
			dialog.cancelDialog();
			Process.killProcess(Process.myPid());
			settingUi.finish();
		} else {
			dialog.cancelDialog();
		}
	}
}
