/*
 * Applies FloatBanner changes on the handler's thread for four message codes. 1001 appends the
 * loaded ads and shows them, 1002 rotates to the next cached banner, 1003 hides the container and
 * 1004 shows it.
 */
package com.fentara.video.adui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fentara.video.data.Constants;
import com.fentara.video.data.NotificationInfo;
import com.fentara.video.image.ImageLoader;

import java.util.ArrayList;

class BannerHandler extends Handler {
	
	final FloatBanner banner;
	
	BannerHandler(FloatBanner banner){
		this.banner = banner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what==1001){
			banner.ads.addAll((ArrayList)msg.obj);
			banner.showAds();
		}else if(msg.what==1002){
			// Rotation only acts when there are two or more ads. index wraps to 0 when it reaches
			// the size, so with three ads it tries 0, 1, 2, then 0 again.
			if(banner.ads.size()>1){
				if(banner.index==banner.ads.size()){
					banner.index = 0;
				}
				
				NotificationInfo ad = (NotificationInfo) banner.ads.get(banner.index);
				
				// An ad whose image is not cached is skipped; the shown one stays current.
				if (ImageLoader.isCached(ad.banner)) {
					banner.currentAd = ad;
					banner.imageView.setImageBitmap(ImageLoader.loadCachedBitmap(banner.currentAd.banner));
					Intent broadcast = new Intent(Constants.ACTION_AD_EVENT);
					broadcast.putExtra("aid", banner.currentAd.id);
					broadcast.putExtra("type", "show");
					banner.context.sendBroadcast(broadcast);
		        }
				banner.index++;
			}
		}else if(msg.what==1003){
			banner.container.setVisibility(View.GONE);
		}else if(msg.what==1004){
			banner.container.setVisibility(View.VISIBLE);
		}
	}
}
