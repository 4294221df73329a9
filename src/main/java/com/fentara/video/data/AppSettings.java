package com.fentara.video.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * The ad module's persisted state: the device ids, the fetch time and counters, and the float
 * banner's show count.
 */
public class AppSettings {
	private static AppSettings instance;
	private final Context context;
	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("ad_settings", Context.MODE_PRIVATE);
	}

	public static synchronized AppSettings getInstance(Context context) {
		if (instance == null) {
			instance = new AppSettings(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * A random id made on first use and kept from then on.
	 */
	public String getDeviceId() {
		String id = prefs.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("device_id", id).commit();
		}
		return id;
	}

	/**
	 * The IMEI as the device gives it, or "" when it gives none.
	 */
	public String getImei() {
		String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		return imei == null ? "" : imei;
	}

	public void addMobileFetch() {
		prefs.edit().putInt("mobile_fetch", getMobileFetchCount() + 1).commit();
	}

	public int getMobileFetchCount() {
		return prefs.getInt("mobile_fetch", 0);
	}

	/**
	 * Sent to the ad server: 1 asks for float banner ads too.
	 */
	public int getNeedFloat() {
		return prefs.getInt("need_float", 1);
	}

	public long getLastFetchTime() {
		return prefs.getLong("fetch_time", 0);
	}

	/**
	 * True when the last fetch was today and did not fail.
	 */
	public boolean isFetchedToday() {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		return day.format(new Date(getLastFetchTime())).equals(day.format(new Date()))
				&& !prefs.getBoolean("fetch_failed", false);
	}

	public void resetDaily() {
		prefs.edit().putInt("mobile_fetch", 0).commit();
	}

	public void setFetchFailed(boolean failed) {
		prefs.edit().putBoolean("fetch_failed", failed).commit();
	}

	public void saveFetchTime() {
		prefs.edit().putLong("fetch_time", System.currentTimeMillis()).commit();
	}

	public int getFloatShowCount() {
		return prefs.getInt("float_show", 0);
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
