/*
 * Receives the decoded bitmap after an asynchronous image download succeeds.
 */
package com.fentara.video.image;

import android.graphics.Bitmap;

public interface ImageCallback {
	public void onImageLoaded(Bitmap bitmap);
}
