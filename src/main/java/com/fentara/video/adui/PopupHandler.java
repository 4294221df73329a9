/*
 * Handles PopupAd's message 21, the hide step. It recycles the shown bitmap and clears it so
 * showImage will not reuse it, then hides the window. Other message codes are ignored.
 */
package com.fentara.video.adui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fentara.video.image.ImageLoader;

class PopupHandler extends Handler {
	
	final PopupAd popup;
	
	PopupHandler(PopupAd popup){
		this.popup = popup;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 21:
			ImageLoader.logDebug("img show time is up....dismiss");
			if (popup.image != null && !popup.image.isRecycled()) {
				popup.image.recycle();
				popup.image = null;
			}
			if (popup.container.getVisibility() == View.VISIBLE) {
				popup.container.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
