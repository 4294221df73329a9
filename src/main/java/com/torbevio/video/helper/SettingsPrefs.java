/*
 * Reads and writes settings in the private SharedPreferences file "bar". Getters return defaults
 * for unset keys: notify true, download false, first play true, position 0, version code 0, save
 * location 1, max downloads 2. Each setter writes one key and commits it synchronously.
 */
package com.torbevio.video.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class SettingsPrefs {
	/**
	 * Field initialisers run in declaration order, so mContext is set before prefs. The
	 * application singleton must already exist when an instance is constructed.
	 */
	private final Context mContext = YtvideoApplication.getInstance();

	private SharedPreferences prefs = mContext.getSharedPreferences("bar",
			Context.MODE_PRIVATE);

	public final boolean isNetworkNotifyEnabled() {
		return prefs.getBoolean("network_notifiy", true);
	}

	public final boolean isNetworkDownloadEnabled() {
		return prefs.getBoolean("network_download", false);
	}

	public final boolean isFirstPlay() {
		return prefs.getBoolean("first_play", true);
	}

	/**
	 * The Boolean is unboxed by putBoolean, so passing null throws NullPointerException. The same
	 * applies to the other Boolean setters.
	 */
	public final void setNetworkNotifyEnabled(Boolean b) {
		Editor edit = prefs.edit();
		edit.putBoolean("network_notifiy", b);
		// commit writes on the calling thread and returns a success flag, which is not read here.
		edit.commit();
	}

	public final void setNetworkDownloadEnabled(Boolean b) {
		Editor edit = prefs.edit();
		edit.putBoolean("network_download", b);
		edit.commit();
	}

	public final void setCurrentPos(long p) {
		Editor edit = prefs.edit();
		edit.putLong("current_pos", p);
		edit.commit();
	}

	public final void setFirstPlay(Boolean b) {
		Editor edit = prefs.edit();
		edit.putBoolean("first_play", b);
		edit.commit();
	}

	public final void setSaveLocalAddress(int i) {
		Editor edit = prefs.edit();
		edit.putInt("save_local_address", i);
		edit.commit();
	}

	public final long getCurrentPos() {
		return prefs.getLong("current_pos", 0);
	}

	public final int getVersionCode() {
		return prefs.getInt("version_code", 0);
	}

	public final void setMaxDownloadNum(int n) {
		Editor edit = prefs.edit();
		edit.putInt("max_download_num", n);
		edit.commit();
	}

	public final void setVersionCode(int n) {
		Editor edit = prefs.edit();
		edit.putInt("version_code", n);
		edit.commit();
	}

	public final int getSaveLocalAddress() {
		return prefs.getInt("save_local_address", 1);
	}

	public final int getMaxDownloadNum() {
		return prefs.getInt("max_download_num", 2);
	}
}
