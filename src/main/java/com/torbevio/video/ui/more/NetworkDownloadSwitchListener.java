package com.torbevio.video.ui.more;

import com.torbevio.video.ui.widget.WiperSwitch;
import com.torbevio.video.ui.widget.WiperSwitch.OnChangedListener;

/**
 * Writes each toggle of the download switch straight to preferences, with no confirmation step.
 */
final class NetworkDownloadSwitchListener implements OnChangedListener {
	final SettingUi settingUi;

	NetworkDownloadSwitchListener(SettingUi settingUi) {
		this.settingUi = settingUi;
	}

	@Override
	public final void OnChanged(WiperSwitch switchView, boolean checkState) {
		settingUi.preferences.setNetworkDownloadEnabled(checkState);
	}
}
