package com.torbevio.video.helper;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torbevio.video.util.AppInfo;
import com.torbevio.video.util.imageloader.core.DisplayImageOptionsBuilder;
import com.torbevio.video.util.imageloader.core.ImageLoader;
import com.torbevio.video.util.imageloader.core.display.ImageSizeConfig;

public final class ImageDisplayHelper {
	public static void displayImage(String url, ImageView imageView, int pad) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 12;
		imageLoader.displayImage(url, imageView, new DisplayImageOptionsBuilder()
				.decodingOptions(options).e().d().b().c()
				.a_3().a(new ImageSizeConfig(AppInfo.dpToPx(pad)))
				.build());
	}
}
