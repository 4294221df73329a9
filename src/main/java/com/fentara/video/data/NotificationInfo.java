package com.fentara.video.data;

import com.fentara.video.adfetch.AdLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad as the ad server sends it; a push ad is shown as a notification through url, title,
 * content and imageUrl.
 */
public class NotificationInfo {
	public String id;
	public String key;
	public String action;
	public String title;
	public String icon;
	public String desc;
	public String banner;
	public int limitView;
	public int mustClick;
	public int delay;
	public int dismissTime;

	public String url;
	public String imageUrl;
	public String content;
	public int ongoingFlag;

	public String toJson() {
		return toJsonObject().toString();
	}

	JSONObject toJsonObject() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id).put("key", key).put("action", action).put("title", title)
					.put("icon", icon).put("desc", desc).put("banner", banner)
					.put("limitView", limitView).put("mustClick", mustClick)
					.put("delay", delay).put("dismissTime", dismissTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Reads an ad written by toJson; null when the text is not one.
	 */
	public static NotificationInfo parse(String text) {
		try {
			return new AdLoader().parseAd(new JSONObject(text));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
