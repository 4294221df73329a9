/*
 * Receives the asynchronously loaded banner bitmap, stores it as the popup's image and shows it
 * through showImage, which hides the window instead if the bitmap is null or recycled.
 */
package com.fentara.video.adui;

import android.graphics.Bitmap;

import com.fentara.video.image.ImageCallback;
import com.fentara.video.image.ImageLoader;

class PopupImageCallback implements ImageCallback {
	
	final PopupAd popup;
	
	PopupImageCallback(PopupAd popup){
		this.popup = popup;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		ImageLoader.logDebug("async load img success....show img");
		popup.image = bitmap;
		popup.showImage();
	}

}
