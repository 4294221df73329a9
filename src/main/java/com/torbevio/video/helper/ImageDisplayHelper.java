/*
 * Loads a URL into an ImageView through the ImageLoader singleton, which must already be
 * initialised (YtvideoApplication.onCreate does this). Images are cached in memory and on disk,
 * rotated by EXIF and decoded as RGB_565 bitmaps.
 */
package com.torbevio.video.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torbevio.video.util.AppInfo;

public final class ImageDisplayHelper {
	public static void displayImage(String url, ImageView imageView, int cornerRadius) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 12;
		// resetViewBeforeLoading clears a reused view's old image while the new one loads.
		// cornerRadius is in dp and is converted to pixels for the rounded displayer.
		imageLoader.displayImage(url, imageView, new DisplayImageOptions.Builder()
				.decodingOptions(options).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).displayer(new RoundedBitmapDisplayer(AppInfo.dpToPx(cornerRadius)))
				.build());
	}
}
