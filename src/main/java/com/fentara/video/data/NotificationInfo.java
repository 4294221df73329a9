package com.fentara.video.data;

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
			return parse(new JSONObject(text));
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	static NotificationInfo parse(JSONObject json) {
		NotificationInfo ad = new NotificationInfo();
		ad.id = json.optString("id");
		ad.key = json.optString("key");
		ad.action = json.optString("action");
		ad.title = json.optString("title");
		ad.icon = json.optString("icon");
		ad.desc = json.optString("desc");
		ad.banner = json.optString("banner");
		ad.limitView = json.optInt("limitView");
		ad.mustClick = json.optInt("mustClick");
		ad.delay = json.optInt("delay");
		ad.dismissTime = json.optInt("dismissTime");
		return ad;
	}
}
