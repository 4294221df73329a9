/*
 * Wraps one shared AsyncHttpClient, built once with a 30-second timeout, behind static GET, form
 * POST and JSON POST calls, so every request goes through that client. The charset set here is
 * also what StringResponseHandler uses to decode response bodies.
 */
package com.torbevio.video.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;

/**
 * 网络请求
 * 
 * 
 */
public final class HttpHelper {

	/**
	 * Encodes outgoing JSON bodies and, through getCharset, decodes responses in
	 * StringResponseHandler, so both directions use the same encoding.
	 */
	private static String charset = "UTF-8";

	private static AsyncHttpClient client = new AsyncHttpClient();

	private static PersistentCookieStore cookieStore = null;

	static {
		// The value is in milliseconds, so 30000 is 30 seconds.
		client.setTimeout(30000);
	}

	public static RequestHandle postJson(Context context, String url, String jsonString, ResponseHandlerInterface rh) {
		return postWithContentType(context, url, jsonString, "application/json", rh);
	}

	private static RequestHandle postWithContentType(Context context, String url, String jsonData, String contentType,
			ResponseHandlerInterface responseHandler) {
		StringEntity entity = null;
		try {
			entity = new StringEntity(jsonData, charset);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
			// Returns null instead of a handle when the entity cannot be built, so callers of
			// postJson must check for null.
			return null;
		}
		return client.post(context, url, entity, contentType, responseHandler);
	}

	public static RequestHandle get(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		return client.get(url, params, responseHandler);
	}

	public static RequestHandle post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		return client.post(url, params, responseHandler);
	}
	
	public static String getCharset() {
		return charset;
	}

}
