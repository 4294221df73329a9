/*
 * Fetches the ad list from the server and stores it locally. fetch hands a FetchTask to a new
 * single-thread executor, and that task calls requestData. requestData sends a GET with device
 * parameters and passes a non-empty reply to handleResponse. handleResponse replaces the stored
 * ads inside one dao transaction: it gathers float ads into a single AdGroup and saves every other
 * ad under its own key. While parsing, loading and push ads queue their image URLs in imageUrls,
 * and FetchTask downloads them after the fetch.
 */
package com.fentara.video.adfetch;

import android.content.Context;
import android.text.TextUtils;

import com.fentara.video.data.AdDao;
import com.fentara.video.data.AdGroup;
import com.fentara.video.data.AppSettings;
import com.fentara.video.data.NotificationInfo;
import com.fentara.video.image.ImageLoader;
import com.fentara.video.net.HttpHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdLoader {
	/**
	 * Icon and banner URLs queued by parseAd for FetchTask to cache after a fetch. parseAd only
	 * appends to this list.
	 */
	ArrayList imageUrls = new ArrayList();

	/**
	 * Returns null when id or key is missing, because getString throws; the optional fields
	 * default to an empty string or 0. Only loading and push ads queue their non-empty icon and
	 * banner URLs for caching.
	 */
	public NotificationInfo parseAd(JSONObject json) {
		NotificationInfo ad = new NotificationInfo();
		try {
			ad.id = json.getString("id");
			ad.key = json.getString("key");
			ad.action = json.optString("action");
			ad.title = json.optString("title");
			ad.icon = json.optString("icon");
			ad.desc = json.optString("desc");
			ad.banner = json.optString("banner");
			ad.limitView = json.optInt("limitView");
			ad.mustClick = json.optInt("mustClick");
			ad.delay = json.optInt("delay");
			ad.dismissTime = json.optInt("dismissTime");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		if ("loading".equals(ad.key)||"push".equals(ad.key)) {
			if (!TextUtils.isEmpty(ad.icon)) {
				imageUrls.add(ad.icon);
			}
			if (!TextUtils.isEmpty(ad.banner)) {
				imageUrls.add(ad.banner);
			}
		}
		return ad;
	}

	/**
	 * Only a status of 1000 calls setTransactionSuccessful and returns true. Any other status, or
	 * a JSON error, returns false. endTransaction runs in every case, so the transaction never
	 * stays open. A 1000 reply with no data still returns true.
	 */
	private boolean handleResponse(Context context, String response) {
		boolean success = false;
		AdDao dao = AdDao.getInstance(context);
		try {
			dao.beginTransaction();
			JSONObject json = new JSONObject(response);
			if (json.has("status") && json.getInt("status") == 1000) {
				if (json.has("data")) {
					// Stored ads are cleared only when a data array is present, so a successful
					// reply without data keeps them.
					dao.clearAds();
					AdGroup group = new AdGroup();
					JSONArray data = json.getJSONArray("data");
					int len = data.length();
					for (int i = 0; i < len; i++) {
						NotificationInfo ad = parseAd(data.getJSONObject(i));
						if (ad != null) {
							// Float ads are collected and saved once as a group after the loop.
							// Any other ad goes to saveAd under its own key as soon as it is
							// parsed, so ads sharing a key are saved in array order.
							if ("float".equals(ad.key)) {
								group.key = ad.key;
								group.ads.add(ad);
							} else {
								dao.saveAd(ad.key, ad.toJson(),
										System.currentTimeMillis());
							}
						}
					}
					if (group.ads.size() > 0) {
						dao.saveAd(group.key, group.toJson(), System.currentTimeMillis());
					}
				}
				dao.setTransactionSuccessful();
				success = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			dao.endTransaction();
		}

		return success;
	}

	/**
	 * forceRefresh is not read here. When not on wifi, no net_mode is sent and the mobile fetch
	 * counter is bumped before the request, so a failed mobile request still counts toward
	 * FetchTask's limit. An empty or null reply returns false without touching storage.
	 */
	boolean requestData(Context context, boolean forceRefresh) {

		HttpHelper httpClient = HttpHelper.getInstance(context);
		AppSettings settings = AppSettings.getInstance(context);
		Hashtable params = new Hashtable();
		params.put("do", "data");
		params.put("did", settings.getDeviceId());
		if (HttpHelper.isWifi(context)) {
			params.put("net_mode", "wifi");
		} else {
			AppSettings.getInstance(context).addMobileFetch();
		}
		params.put("needFloat", String.valueOf(settings.getNeedFloat()));
		params.put("imei", settings.getImei());
		String result = httpClient.doGet("http://api.example/mobileads.php?",
				params);
		ImageLoader.logError("get data result--->" + result);
		if (TextUtils.isEmpty(result)) {
			return false;
		}
		return handleResponse(context, result);
	}

	/**
	 * Returns at once. The task runs on a fresh single-thread executor, so the callback fires on
	 * that worker thread, not on the caller's.
	 */
	public void fetch(Context context, boolean forceRefresh, AdCallback callback) {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new FetchTask(this, context, forceRefresh, callback));
		// the thread ends once the task is done.
		executor.shutdown();
	}

}
