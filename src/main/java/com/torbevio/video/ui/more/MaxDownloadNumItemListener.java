/*
 * Item click handler for the maximum-download list shown in a CommonDialog on SettingUi. It stores
 * the chosen limit in SettingUi's preferences, shows it in the label and closes the dialog.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;

import com.torbevio.video.ui.widget.CommonDialog;

final class MaxDownloadNumItemListener implements AdapterView.OnItemClickListener {
	final SettingUi settingUi;
	final CommonDialog dialog;

	MaxDownloadNumItemListener(SettingUi settingUi, CommonDialog dialog) {
		this.settingUi = settingUi;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// List positions are zero-based, so position 0 stores a limit of 1 and shows "1个".
		settingUi.preferences.setMaxDownloadNum(position + 1);
		// The addition runs before the string join, left to right, so position 2 gives 3 and then
		// "3个", not "23个".
		settingUi.maxDownloadNumView.setText(position + 1 + "个");
		dialog.dismiss();
		dialog.cancel();
	}
}
