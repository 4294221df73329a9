/*
 * Reports connectivity for the app: whether any network is connected, and a numeric code for the
 * current link. One lazily created instance holds system services taken from the application
 * context, so YtvideoApplication must already have an instance when getInstance is first called.
 * getNetworkType checks Wi-Fi first and reads the telephony generation only when mobile data is
 * up.
 */
package com.torbevio.video.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.torbevio.video.helper.YtvideoApplication;

/**
 * 判断网络情况
 * 
 * 
 */
public class NetworkHelper {

	/** 单例. */
	private static volatile NetworkHelper instance;

	/** 上下文. */
	private Context mContext = YtvideoApplication.getInstance();

	private ConnectivityManager connectivityManager = (ConnectivityManager) mContext
			.getSystemService(Context.CONNECTIVITY_SERVICE);

	private TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

	private NetworkHelper() {
	}

	public static NetworkHelper getInstance() {
		if (instance == null) {
			synchronized (NetworkHelper.class) {
				// The second null check inside the lock makes two threads that race past the first
				// check create only one instance, and volatile makes the published reference
				// visible to other threads.
				if (instance == null) {
					instance = new NetworkHelper();
				}
			}
		}
		return instance;
	}

	private static boolean isNetworkAvailable(NetworkInfo netWorkInfo) {
		if (netWorkInfo != null && netWorkInfo.isConnected() && netWorkInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * Looks up its own ConnectivityManager instead of using the cached field, and turns any
	 * exception into false.
	 */
	public final boolean isNetworkConnected() {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Gets the network type: 0 wifi, 3 LTE, 1 3G, 2 2G, -1 none or unknown.
	 * 
	 * @return the network type
	 */
	public final int getNetworkType() {
		// Stays -1 when neither Wi-Fi nor mobile is usable, or when mobile is up but its telephony
		// type is in none of the three lists below.
		int networkType = -1;
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (isNetworkAvailable(wifiInfo)) {
			networkType = 0;
		} else {
			NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (isNetworkAvailable(mobileInfo)) {
				// Checks run LTE, then 3G, then 2G, and each reads the telephony type afresh; for
				// example, HSPA fails the LTE test and yields 1.
				if (isNetwork4G()) {
					networkType = 3;
				} else if (isNetwork3G()) {
					networkType = 1;
				} else if (isNetwork2G()) {
					networkType = 2;
				}
			}
		}
		return networkType;
	}

	/**
	 * 判断网络是否4G.
	 * 
	 * @return true, if is network LTE
	 */
	private boolean isNetwork4G() {
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_LTE:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 判断网络是否3G.
	 * 
	 * @return true, if is network3 g
	 */
	private boolean isNetwork3G() {
		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return true;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return true;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return true;
		default:
			return false;
		}
	}

	/**
	 * 判断网络是否2G.
	 * 
	 * @return true, if is network2 g
	 */
	private boolean isNetwork2G() {
		switch (telephonyManager.getNetworkType()) {
		// An unknown telephony type counts as 2G, so a connected mobile link of unknown kind
		// reports 2 rather than -1.
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return true;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return true;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return true;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return true;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			return true;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return true;
		default:
			return false;
		}
	}

}
