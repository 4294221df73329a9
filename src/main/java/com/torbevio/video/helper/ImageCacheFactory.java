/*
 * Builds the disk cache for the image loader by preferring a folder on mounted external storage
 * and falling back to the app's internal cache directory. It wraps that folder in an LRU disk
 * cache of 20971520 bytes (20 MB). Cache keys come from Md5FileNameGenerator, with its slashes
 * turned into underscores. An IOException while opening the cache is logged and null is returned.
 */
package com.torbevio.video.helper;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.io.IOException;

public final class ImageCacheFactory {
	public static DiskCache createImageCache(Context context) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = createExternalCacheDir();
		}
		// Reached when storage is not mounted or the external folder could not be created.
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		if (cacheDir == null) {
			L.w("Can't define system cache directory! The app should be re-installed.");
		}
		// The generator returns nested paths such as "d4/1d/d41d8c..."; the lambda flattens these
		// to "d4_1d_d41d8c...".
		Md5FileNameGenerator fng = new Md5FileNameGenerator();
		try {
			// The LRU journal allows only [a-z0-9_-] in keys; on failure the loader keeps its default disk cache.
			return new LruDiskCache(cacheDir, imageUri -> fng.generate(imageUri).replace('/', '_'), 20971520);
		} catch (IOException e) {
			L.e(e);
			return null;
		}
	}
	/**
	 * Returns null only when mkdirs fails. A failed .nomedia marker is just logged, and the folder
	 * is still used.
	 */
	private static File createExternalCacheDir() {
		File appCacheDir = new File(StoragePaths.imgCacheDir);
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				L.w("Unable to create external cache directory");
				return null;
			}
			try {
				new File(appCacheDir, ".nomedia").createNewFile();
			} catch (IOException e) {
				L.i("Can't create \".nomedia\" file in application external cache directory");
			}
		}
		return appCacheDir;
	}
}
