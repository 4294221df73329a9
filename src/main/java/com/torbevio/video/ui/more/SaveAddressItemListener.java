/*
 * Item click handler for the save-location list shown in a CommonDialog on SettingUi. It stores
 * the chosen list index in preferences, sets the location label to match and closes the dialog.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.AdapterView;

import com.fentara.video.R;
import com.torbevio.video.ui.widget.CommonDialog;

final class SaveAddressItemListener implements AdapterView.OnItemClickListener {
	final SettingUi settingUi;
	final CommonDialog dialog;

	SaveAddressItemListener(SettingUi settingUi, CommonDialog dialog) {
		this.settingUi = settingUi;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The raw list index is stored; index 0 shows the phone_mermey_title label, every other
		// index setting_ui_title_8.
		settingUi.preferences.setSaveLocalAddress(position);
		// Both values are string resource ids, so setText(int) shows the text of that resource and
		// not the number.
		settingUi.saveLocalAddressView.setText(position == 0 ? R.string.phone_mermey_title : R.string.setting_ui_title_8);
		dialog.dismiss();
		dialog.cancel();
	}
}
