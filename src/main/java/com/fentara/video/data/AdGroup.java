/*
 * Converts the ads of one key to and from a JSON object with fields key and ads. ads is a raw
 * list, and toJson casts each element to NotificationInfo.
 */
package com.fentara.video.data;

import com.fentara.video.adfetch.AdLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ads stored under one key, such as the rotating "float" banners.
 */
public class AdGroup {
	public String key;
	public ArrayList ads = new ArrayList();

	public String toJson() {
		JSONArray array = new JSONArray();
		for (int i = 0; i < ads.size(); i++) {
			array.put(((NotificationInfo) ads.get(i)).toJsonObject());
		}
		JSONObject json = new JSONObject();
		try {
			json.put("key", key).put("ads", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Appends to ads without clearing it, so parsing twice doubles the list; a JSONException stops
	 * at the failing entry and keeps the ads read before it.
	 */
	public void parse(String text) {
		try {
			JSONObject json = new JSONObject(text);
			key = json.optString("key");
			JSONArray array = json.getJSONArray("ads");
			AdLoader loader = new AdLoader();
			for (int i = 0; i < array.length(); i++) {
				ads.add(loader.parseAd(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
