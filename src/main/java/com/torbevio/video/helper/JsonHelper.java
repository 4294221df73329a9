/*
 * Thin fastjson wrappers that tolerate bad input. Each method returns null for empty input or when
 * parsing throws, and prints the stack trace instead of passing the exception on.
 */
package com.torbevio.video.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public final class JsonHelper {
	public static <T> T parseObject(String json, Class<T> clazz) {
		if (!TextUtils.isEmpty(json))
			try {
				return JSON.parseObject(json, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;
	}

	/**
	 * Returns a raw List whose elements are parsed as clazz.
	 */
	public static List parseArray(String json, Class clazz) {
		if (!TextUtils.isEmpty(json))
			try {
				return JSON.parseArray(json, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		return null;
	}

	/**
	 * Returns null for an empty json or key, for a missing key, or for a parse failure.
	 */
	public static String getString(String json, String key) {
		if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key))
			return null;
		try {
			JSONObject object = JSON.parseObject(json);
			if (object != null)
				return object.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
