package com.torbevio.video.helper;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.torbevio.video.util.imageloader.core.ImageLoader;
import com.torbevio.video.util.imageloader.core.ImageLoaderConfigBuilder;
import com.torbevio.video.util.imageloader.core.ImageLoaderConfiguration;
import com.torbevio.video.util.imageloader.core.assist.QueueProcessingType;
import com.torbevio.video.util.imageloader.utils.L;

public class YtvideoApplication extends Application {
	public int screenWidth;
	public int screenHeight;
	private Handler mHandler;

	public static YtvideoApplication getInstance() {
		return instance;
	}

	private static YtvideoApplication instance;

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
		if (dm.widthPixels < dm.heightPixels) {
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		} else {
			screenWidth = dm.heightPixels;
			screenHeight = dm.widthPixels;
		}

		// Create global configuration and initialize ImageLoader with this
		// configuration
		ImageLoaderConfiguration config = new ImageLoaderConfigBuilder(this)
				.a_3()
				.b()
				.diskCache(ImageCacheFactory.createImageCache(this))
				.c()
				// 设置下载图片的加载顺序
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 下载的网络请求的处理类
				.imageDownloader(new NetworkImageDownloader(this))
				// 构建ImageLoaderConfiguration
				.build();
		// 加载配置参数
		ImageLoader.getInstance().init(config);

		L.aR();
	}
}
