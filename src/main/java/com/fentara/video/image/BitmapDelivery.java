/*
 * Runnable posted to an ImageTask's handler that hands the bitmap to that task's callback.
 */
package com.fentara.video.image;

import android.graphics.Bitmap;

class BitmapDelivery implements Runnable {
	final ImageTask task;
	final Bitmap bitmap;

	BitmapDelivery(ImageTask task, Bitmap bitmap) {
		this.task = task;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		task.callback.onImageLoaded(bitmap);
	}

}
