/*
 * Reads the stored float ad group off the main thread and downloads any uncached banner images. It
 * then posts the ads to the banner's handler as message 1001, or sends 1003 to hide the banner
 * when a view limit is exceeded.
 */
package com.fentara.video.adui;

import android.database.Cursor;

import com.fentara.video.data.AdDao;
import com.fentara.video.data.AdGroup;
import com.fentara.video.data.AppSettings;
import com.fentara.video.data.NotificationInfo;
import com.fentara.video.image.ImageLoader;

class BannerLoadThread extends Thread {
	
	final FloatBanner banner;
	
	BannerLoadThread(FloatBanner banner){
		this.banner = banner;
	}
	
	@Override
	public void run() {
		AdDao dao = AdDao
				.getInstance(banner.context);
		Cursor cursor = dao.query("float");
		if (cursor == null) {
			return;
		}
		if (cursor.moveToFirst()) {
			AdGroup group = new AdGroup();
			group.parse(cursor.getString(2));
			int len = group.ads.size();
			for (int i = 0; i < len; i++) {
				// One shared show count is compared with each ad's limitView, so a single ad whose
				// limit is below the count hides the whole banner. An ad without limitView parses
				// as 0 and stops the banner once the count passes 0. Ads checked earlier in the
				// loop may already have started their downloads.
				if(AppSettings.getInstance(banner.context).getFloatShowCount()>((NotificationInfo) group.ads.get(i)).limitView){
					// reach limit views.
					banner.handler.sendEmptyMessage(1003);
					cursor.close();
					return;
				}
				if (!ImageLoader.isCached(((NotificationInfo) group.ads.get(i)).banner)) {
            		ImageLoader.fetchBitmap(((NotificationInfo) group.ads.get(i)).banner, false);
    			}
			}
			
			banner.handler.obtainMessage(1001, group.ads).sendToTarget();
		}
		cursor.close();
	}

}
