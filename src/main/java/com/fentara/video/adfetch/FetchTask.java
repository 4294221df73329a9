/*
 * Runs one ad fetch on a worker thread, gated by the daily and mobile-data limits kept in
 * AppSettings. It then records the outcome, notifies the callback and downloads the images
 * AdLoader queued.
 */
package com.fentara.video.adfetch;

import android.content.Context;
import android.text.format.DateUtils;

import com.fentara.video.data.AppSettings;
import com.fentara.video.image.ImageLoader;
import com.fentara.video.net.HttpHelper;

class FetchTask implements Runnable {
	
	final AdLoader loader;
	final Context context;
	final boolean forceRefresh;
	final AdCallback callback;
	
	FetchTask(AdLoader loader, Context context, boolean forceRefresh, AdCallback callback){
		this.loader = loader;
		this.context = context;
		this.forceRefresh = forceRefresh;
		this.callback = callback;
	}

	@Override
	public void run() {
		// Without forceRefresh, the fetch is skipped when the last one was under a day ago and
		// today is already marked as fetched.
		if (!forceRefresh && System.currentTimeMillis() - AppSettings.getInstance(context).getLastFetchTime() < DateUtils.DAY_IN_MILLIS
				&& AppSettings.getInstance(context).isFetchedToday()) {
			return;
		}
		
		// When a day or more has passed since the last fetch, the daily state is reset before the
		// mobile limit below is checked, even on a forced fetch.
		if (System.currentTimeMillis() - AppSettings.getInstance(context).getLastFetchTime() >= DateUtils.DAY_IN_MILLIS) {
			AppSettings.getInstance(context).resetDaily();
		}
		
		if(!HttpHelper.isWifi(context)){
			// Off wifi, three mobile fetches get through: counts 0, 1 and 2 continue and 3 stops,
			// because requestData bumps the count on each mobile attempt.
			if(AppSettings.getInstance(context).getMobileFetchCount() > 2){
				return;
			}
		}
		
		boolean success = loader.requestData(context, forceRefresh);
		if(!success){
			AppSettings.getInstance(context).setFetchFailed(true);
		}
		else{
			AppSettings.getInstance(context).setFetchFailed(false);
		}
		// The fetch time is saved whether or not the fetch succeeded.
		AppSettings.getInstance(context).saveFetchTime();
		
		if(callback != null){
			callback.onResult(success);
		}
		
		// cache images.
		int imgLen = loader.imageUrls.size();
		// Images download after the callback has run, so the callback can fire before they are
		// cached.
		for (int i = 0; i < imgLen; i++) {
			String url = (String) loader.imageUrls.get(i);
			if (!ImageLoader.isCached(url)) {
				ImageLoader.fetchBitmap(url, false);
			}
		}
	}

}
