/*
 * Closes the given dialog on click and does nothing else; onClick does not use the stored settings
 * screen.
 */
package com.torbevio.video.ui.more;

import android.view.View;

import com.torbevio.video.ui.widget.CommonDialog;

final class DialogCancelListener implements View.OnClickListener {
	final SettingUi settingUi;
	final CommonDialog dialog;

	DialogCancelListener(SettingUi settingUi, CommonDialog dialogClear) {
		this.settingUi = settingUi;
		this.dialog = dialogClear;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancelDialog();
	}
}
