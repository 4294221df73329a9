/*
 * Returns the display width in pixels from the application's current resources.
 */
package com.torbevio.video.util;

import com.torbevio.video.helper.YtvideoApplication;

/**
 * 获取手机屏幕尺寸等
 * 
 * 
 */
public final class ScreenUtil {

	public static int getScreenWidth() {
		return YtvideoApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}
}
