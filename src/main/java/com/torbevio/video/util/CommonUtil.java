/*
 * Formats elapsed time as Chinese relative text and tests values for null or empty.
 */
package com.torbevio.video.util;

import java.util.Calendar;

/**
 * 常用函数
 * 
 * 
 */
public final class CommonUtil {
	/**
	 * Index 0 is Sunday, matching Calendar.DAY_OF_WEEK minus one.
	 */
	public static final String[] WEEKDAYS = new String[] { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final String[] IMAGE_EXTENSIONS = new String[] { "jpg", "jpeg", "bmp", "png", "gif" };

	public static String formatTimeAgo(long time) {
		long now = Calendar.getInstance().getTimeInMillis();
		now = now - time;
		// Integer division truncates, so 5,400,000 ms (90 minutes) gives "1小时前". A future time
		// makes the difference negative and falls into this first branch.
		if (now / 1000 < 60) {
			return "1分钟以内";
		} else if (now / 1000 / 60 < 60) {
			return now / 1000 / 60 + "分钟前";
		} else if ((now / 1000 / 60 / 60) < 24) {
			return now / 1000 / 60 / 60 + "小时前";
		} else {
			return now / 1000 / 60 / 60 / 24 + "天前";
		}
	}

	public static boolean isEmpty(Object object) {
		return object == null || object.equals("");
	}
}
