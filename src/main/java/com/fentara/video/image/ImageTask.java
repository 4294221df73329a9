/*
 * Executor job from loadBitmapAsync. It downloads and decodes url through fetchBitmap, then posts
 * a BitmapDelivery to handler only if bitmap, callback and handler are all non-null; otherwise the
 * result is dropped.
 */
package com.fentara.video.image;

import android.graphics.Bitmap;
import android.os.Handler;

final class ImageTask implements Runnable {
	final String url;
	final ImageCallback callback;
	final Handler handler;

	ImageTask(String url, ImageCallback callback, Handler handler) {
		this.url = url;
		this.callback = callback;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = ImageLoader.fetchBitmap(url, true);
		ImageLoader.log("download img---->" + bitmap);
		if (bitmap != null && callback != null && handler != null) {
			handler.post(new BitmapDelivery(this, bitmap));
		}
	}
}
