package com.torbevio.video.helper;

import android.content.Context;
import android.os.Environment;

import com.torbevio.video.util.imageloader.cache.disc.DiskCache;
import com.torbevio.video.util.imageloader.cache.disc.impl.LruDiskCache;
import com.torbevio.video.util.imageloader.utils.L;

import java.io.File;
import java.io.IOException;

public final class ImageCacheFactory {
	public static DiskCache createImageCache(Context context) {
		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			cacheDir = createExternalCacheDir();
		}
		if (cacheDir == null) {
			cacheDir = context.getCacheDir();
		}
		if (cacheDir == null) {
			L.a("Can't define system cache directory! The app should be re-installed.");
		}
		Md5FileNameGenerator fng = new Md5FileNameGenerator();
		DiskCache diskcache = new LruDiskCache(cacheDir, fng, 20971520);
		return diskcache;
	}
	private static File createExternalCacheDir() {
		File appCacheDir = new File(StoragePaths.imgCacheDir);
		if (!appCacheDir.exists()) {
			if (!appCacheDir.mkdirs()) {
				L.a("Unable to create external cache directory");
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
