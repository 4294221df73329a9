/*
 * Fixed directories under the external storage root, computed once at class load: a "boba" base
 * folder with ImgCache, Image and Video subfolders.
 */
package com.torbevio.video.helper;

import android.os.Environment;

public final class StoragePaths {
	private static final String externalRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	public static final String bobaDir = externalRoot + "/boba";
	public static final String imgCacheDir = bobaDir + "/ImgCache";
	public static final String imageDir = bobaDir + "/Image";
	public static final String videoDir = bobaDir + "/Video";
}
