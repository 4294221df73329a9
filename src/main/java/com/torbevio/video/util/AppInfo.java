/*
 * Converts dp to pixels and reads the installed version, both through the application instance's
 * resources and package manager.
 */
package com.torbevio.video.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.torbevio.video.helper.YtvideoApplication;

/**
 * 应用程序信息
 * 
 * 
 */
public final class AppInfo {
	public static int dpToPx(int dp) {
		DisplayMetrics metrics = YtvideoApplication.getInstance().getResources().getDisplayMetrics();
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px.
		return Math.round(dp * metrics.density);
	}

	public static String[] getAppVersion() {
		// Holds the version name, the version code as text, and a fixed third value.
		String[] version = new String[3];
		try {
            PackageManager manager = YtvideoApplication.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(YtvideoApplication.getInstance().getPackageName(), 0);
            version[0] = info.versionName;
            version[1] = info.versionCode + "";
            version[2] = "360";
        } catch (Exception e) {
            e.printStackTrace();
        }
		return version;
	}
}
