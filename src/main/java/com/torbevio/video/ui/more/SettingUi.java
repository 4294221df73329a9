/*
 * Shows the app settings: storage location, download concurrency, two network switches, private
 * data clearing, version check and the about page. Stored values come from a SettingsPrefs
 * instance and are displayed in initViews; each dialog choice is handled by a separate listener
 * class that receives this activity and the dialog. The version check is the only request sent
 * here, with code 2; onRequestSuccess handles only that code, while onRequestFailure dismisses the
 * progress dialog for any code.
 */
package com.torbevio.video.ui.more;

import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.fentara.video.R;
import com.torbevio.video.helper.JsonHelper;
import com.torbevio.video.helper.SettingsPrefs;
import com.torbevio.video.http.HttpMethod;
import com.torbevio.video.model.UpdateVersion;
import com.torbevio.video.ui.adapter.DialogAdapter;
import com.torbevio.video.ui.base.BaseTitleActivity;
import com.torbevio.video.ui.widget.CommonDialog;
import com.torbevio.video.ui.widget.ProgressDialog;
import com.torbevio.video.ui.widget.WiperSwitch;
import com.torbevio.video.util.AppInfo;
import com.torbevio.video.util.LogLevel;
import com.torbevio.video.util.Logger;
import com.torbevio.video.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class SettingUi extends BaseTitleActivity implements View.OnClickListener {

	private WiperSwitch notifySwitch;
	private WiperSwitch downloadSwitch;
	/**
	 * Package-visible, like the two value views below, so listener classes in this package that
	 * receive this activity can read and update them.
	 */
	SettingsPrefs preferences = new SettingsPrefs();
	TextView saveLocalAddressView;
	TextView maxDownloadNumView;
	private TextView currentVersionView;
	private DialogAdapter dialogAdapter;
	private List dialogItems = new ArrayList();

	@Override
	protected final void initViews() {
		setContentView(R.layout.setting_ui);
		hideLeftIcon();
		hideDownload();
		setSearchIconVisible(false);
		setMoreVisible(false);
		showLeftBack();
		setLeftText(R.string.main_menu_setting_title);

		saveLocalAddressView = (TextView) findViewById(R.id.save_local_address_view);
		maxDownloadNumView = (TextView) findViewById(R.id.max_download_num_view);
		currentVersionView = (TextView) findViewById(R.id.current_version_view);
		currentVersionView.setText("当前版本:" + AppInfo.getAppVersion()[0]);
		// A stored location of 0 shows the phone memory label, and any other value shows the
		// second location label, matching the item order in the address dialog.
		saveLocalAddressView
				.setText(preferences.getSaveLocalAddress() == 0 ? R.string.phone_mermey_title
						: R.string.setting_ui_title_8);
		maxDownloadNumView.setText(preferences.getMaxDownloadNum() + "个");
		notifySwitch = (WiperSwitch) findViewById(R.id.network_notifiy_ws);
		downloadSwitch = (WiperSwitch) findViewById(R.id.network_download_ws);
		notifySwitch.setChecked(preferences.isNetworkNotifyEnabled());
		downloadSwitch.setChecked(preferences.isNetworkDownloadEnabled());
		notifySwitch.setOnChangedListener(new NetworkNotifySwitchListener(this));
		downloadSwitch.setOnChangedListener(new NetworkDownloadSwitchListener(this));
		findViewById(R.id.update_version_ll).setOnClickListener(this);
		findViewById(R.id.about_ll).setOnClickListener(this);
		findViewById(R.id.clear_private_data_ll).setOnClickListener(this);
		findViewById(R.id.offline_concurrent_ll).setOnClickListener(this);
		findViewById(R.id.offline_download_save_address_ll).setOnClickListener(
				this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.offline_download_save_address_ll:
			dialogItems.clear();
			// dialogItems is shared by both choice dialogs, so it is cleared first; index 0 pairs
			// the phone memory label with getStorageInfo()[1], and index 1 pairs the other label
			// with getStorageInfo()[0].
			dialogItems.add(getString(R.string.phone_mermey_title) + " 剩余"
					+ StorageUtil.getStorageInfo()[1]);
			dialogItems.add(getString(R.string.setting_ui_title_8) + " 剩余"
					+ StorageUtil.getStorageInfo()[0]);
			dialogAdapter = new DialogAdapter(this, dialogItems,
					preferences.getSaveLocalAddress());
			final CommonDialog addressDialog = new CommonDialog(this, CommonDialog.DIALOG_LIST);
			addressDialog.setAdapter("选择离线存储路径", dialogAdapter,
					new SaveAddressItemListener(this, addressDialog));
			addressDialog.showDialog();
			break;
		case R.id.offline_concurrent_ll:
			dialogItems.clear();
			dialogItems.add("同时下载1个");
			dialogItems.add("同时下载2个");
			dialogItems.add("同时下载3个");
			dialogAdapter = new DialogAdapter(this, dialogItems,
					preferences.getMaxDownloadNum() - 1);
			final CommonDialog concurrentDialog = new CommonDialog(this, CommonDialog.DIALOG_LIST);
			concurrentDialog.setAdapter("选择最大并发数", dialogAdapter, new MaxDownloadNumItemListener(
					this, concurrentDialog));
			concurrentDialog.showDialog();
			break;
		case R.id.clear_private_data_ll:
			final CommonDialog clearDialog = new CommonDialog(this, CommonDialog.DIALOG_TIPS);
			clearDialog.setTips("清除隐私数据", "确认清除所有隐私数据", "立即清除", "下次吧",
					new ClearCacheConfirmListener(this, clearDialog),
					new DialogCancelListener(this, clearDialog));
			clearDialog.showDialog();
			break;
		case R.id.update_version_ll:
			ProgressDialog.show(this, false, getString(R.string.loading_text),
					new SettingCancelListener(this));
			String[] appVersion = AppInfo.getAppVersion();
			// From AppInfo.getAppVersion(), [0] is sent as versionName (and is also shown as the
			// current version), [1] as versionCode and [2] as channelId, all as JSON strings.
			RequestParams params = new RequestParams("data", "{\"versionCode\":\""
					+ appVersion[1]
					+ "\",\"versionName\":\""
					+ appVersion[0]
					+ "\",\"channelId\":\"" + appVersion[2] + "\"}");
			getAsyncHttpControl().send(2,
					"http://media.api-host.example/index.php/update",
					HttpMethod.POST, params);
			break;
		case R.id.about_ll:
			startActivityOf(AboutUi.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestSuccess(int requestCode, int statusCode,
			Header[] headers, String response) {
		switch (requestCode) {
		case 2:
			ProgressDialog.cancle(false);
			String success = JsonHelper.getString(response, "success");

			// success is compared with the string "true", so only that exact value opens the
			// update dialog; any other value only logs.
			if ("true".equals(success)) {
				Logger.log(LogLevel.INFO, "需要更新");
				// The packageInfo object is parsed into UpdateVersion, whose update text fills the
				// dialog; toMarket and the parsed version go to the confirm listener, and the
				// version also goes to the cancel listener.
				UpdateVersion uv = JsonHelper.parseObject(
						JsonHelper.getString(response, "packageInfo"),
						UpdateVersion.class);
				String toMarket = JsonHelper.getString(response, "toMarket");
				final CommonDialog dialog = new CommonDialog(this, CommonDialog.DIALOG_TIPS);
				dialog.setTips("版本检测", uv.getUpdateInfo(), "立即更新", "稍后更新",
						new OpenMarketClickListener(this, toMarket, dialog, uv),
						new ForceUpdateClickListener(this, uv, dialog));
				dialog.showDialog();
			}else{
				Logger.log(LogLevel.INFO, "不需要更新");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFailure(int requestCode, int statusCode,
			Header[] headers, String data) {
		// Dismisses the progress dialog for any request code; no error is shown.
		ProgressDialog.cancle(false);
	}

}
