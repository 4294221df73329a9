/*
 * Application subclass that publishes itself as a static singleton from its constructor. In
 * onCreate it records the screen size in portrait terms and initialises the global ImageLoader.
 * The loader uses ImageCacheFactory's disk cache, a 2 MB LRU memory cache, LIFO task order and
 * NetworkImageDownloader. ImageDisplayHelper and SettingsPrefs rely on this setup.
 */
package com.torbevio.video.helper;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

public class YtvideoApplication extends Application {
	public int screenWidth;
	public int screenHeight;
	private Handler mHandler;

	public static YtvideoApplication getInstance() {
		return instance;
	}

	private static YtvideoApplication instance;

	/**
	 * Set in the constructor, before onCreate, so getInstance is non-null for any code that runs
	 * after the application object exists.
	 */
	public YtvideoApplication() {
		instance = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		mHandler = new Handler();

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		// screenWidth is always the smaller side, whatever the current orientation: a 1920x1080
		// landscape display gives width 1080 and height 1920.
		if (dm.widthPixels < dm.heightPixels) {
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		} else {
			screenWidth = dm.heightPixels;
			screenHeight = dm.widthPixels;
		}

		// Create global configuration and initialize ImageLoader with this
		// configuration
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(ImageCacheFactory.createImageCache(this))
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				// 设置下载图片的加载顺序
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 下载的网络请求的处理类
				.imageDownloader(new NetworkImageDownloader(this))
				// 构建ImageLoaderConfiguration
				.build();
		// 加载配置参数
		ImageLoader.getInstance().init(config);

		// Turns off the library's L logging once setup is done.
		L.writeLogs(false);
	}
}
