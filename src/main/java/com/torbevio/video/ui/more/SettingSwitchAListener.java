package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.WiperSwitch;
import com.torbevio.video.ui.widget.WiperSwitch.OnChangedListener;

/**
 * Writes each toggle of switch A straight to preferences, with no confirmation step.
 */
final class SettingSwitchAListener implements OnChangedListener {
	final SettingUi settingUi;

	SettingSwitchAListener(SettingUi settingUi) {
		this.settingUi = settingUi;
	}

	@Override
	public final void OnChanged(WiperSwitch switchView, boolean checkState) {
		settingUi.preferences.setNetworkNotifyEnabled(checkState);
	}
}
