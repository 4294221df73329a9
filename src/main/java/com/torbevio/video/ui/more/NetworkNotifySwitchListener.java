package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.WiperSwitch;
import com.torbevio.video.ui.widget.WiperSwitch.OnChangedListener;

/**
 * Writes each toggle of the notify switch straight to preferences, with no confirmation step.
 */
final class NetworkNotifySwitchListener implements OnChangedListener {
	final SettingUi settingUi;

	NetworkNotifySwitchListener(SettingUi settingUi) {
		this.settingUi = settingUi;
	}

	@Override
	public final void OnChanged(WiperSwitch switchView, boolean checkState) {
		settingUi.preferences.setNetworkNotifyEnabled(checkState);
	}
}
