package com.fentara.video.data;

import android.os.Environment;

/**
 * Constants shared by the ad module.
 */
public class Constants {
	/** Broadcast of an ad being shown or clicked (extras aid, type). */
	public static final String ACTION_AD_EVENT = "com.fentara.video.action.AD_EVENT";
	/** Broadcast of a push notification being shown or tapped (extras aid, type). */
	public static final String NOTIFICATION_ACTION = "com.fentara.video.action.NOTIFICATION";
	/** Folder of the cached ad images, ending in "/". */
	public static final String IMAGE_CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/fentara/adcache/";
}
