/*
 * Button handler for the update dialog that sends the user to the new build. It opens either the
 * market page for a fixed package id or the version's package URL in a viewer. The dialog is
 * closed only after the activity is started.
 */
package com.torbevio.video.ui.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.widget.CommonDialog;

final class OpenMarketClickListener implements View.OnClickListener {
	final SettingUi settingUi;
	final String toMarket;
	final CommonDialog dialog;
	final UpdateVersion version;

	OpenMarketClickListener(SettingUi settingUi, String toMarket, CommonDialog dialog, UpdateVersion version) {
		this.settingUi = settingUi;
		this.toMarket = toMarket;
		this.dialog = dialog;
		this.version = version;
	}

	@Override
	public final void onClick(View v) {
		// Only toMarket "1" tries the app market first; any other value, including null, opens the
		// package URL directly.
		if ("1".equals(toMarket)) {
			// If starting the market intent throws, for example when no app handles market URIs,
			// the catch falls back to the package URL and still closes the dialog.
			try {
				Uri marketUri = Uri.parse("market://details?id=com.torbevio.video");
				Intent marketIntent = new Intent(Intent.ACTION_VIEW,
						marketUri);
				marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				settingUi.startActivity(marketIntent);
				dialog.cancelDialog();
			} catch (Exception e) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
				settingUi.startActivity(intent);
				dialog.cancelDialog();
			}
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getPackageUrl()));
			settingUi.startActivity(intent);
			dialog.cancelDialog();
		}
	}
}
