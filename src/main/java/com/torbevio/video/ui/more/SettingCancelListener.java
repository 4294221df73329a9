/*
 * On a progress-dialog cancel, calls the settings screen's onPause then onResume directly,
 * rerunning that code in this order.
 */
package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.ProgressDialog.ProgressDialogCancleLinster;

final class SettingCancelListener implements ProgressDialogCancleLinster {
	final SettingUi settingUi;

	SettingCancelListener(SettingUi settingUi) {
		this.settingUi = settingUi;
	}

	@Override
	public final void cancleSuccess() {
		settingUi.onPause();
		settingUi.onResume();
	}
}
