/*
 * Sends form-encoded GET or POST requests over HttpURLConnection and reads the whole reply as
 * UTF-8 text on the calling thread. doGet and doPost both build a query string with encode and
 * pass it to request, which treats a non-200 status and any exception the same way, returning "".
 * The singleton holds no state. isWifi checks only the type of the active network.
 */
package com.fentara.video.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Blocking HTTP calls of the ad module. Each returns the response body, or "" on failure.
 */
public class HttpHelper {
	private static HttpHelper instance;

	public static synchronized HttpHelper getInstance(Context context) {
		if (instance == null) {
			instance = new HttpHelper();
		}
		return instance;
	}

	public static boolean isWifi(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// No active network gives null, which counts as not Wi-Fi.
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * GET of url (which ends in "?" or "&") with the params appended.
	 */
	public String doGet(String url, Hashtable params) {
		// encode adds no leading separator, so "list?" with {k=v} becomes "list?k=v".
		return request(url + encode(params), null);
	}

	/**
	 * POST of the params as a form body.
	 */
	public String doPost(String url, Hashtable params) {
		return request(url, encode(params));
	}

	private static String encode(Hashtable params) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Enumeration keys = params.keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				// Hashtable enumeration order is not fixed, so pairs can come in any order; "&"
				// goes only between pairs, e.g. {a=1, b="x y"} gives a=1&b=x+y or b=x+y&a=1.
				if (sb.length() > 0) {
					sb.append('&');
				}
				// A Hashtable cannot hold null values, so String.valueOf only turns numbers or
				// other objects into their text.
				sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static String request(String url, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Up to 10 seconds to connect and 20 seconds for each read before an exception ends
			// the call with "".
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			// A null body means GET. The body must be written before getResponseCode, which sends
			// the request.
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Any status except 200, other 2xx codes included, returns "" without reading the
			// body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int len; (len = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			// The reply is decoded only after all bytes arrive, so a UTF-8 character split across
			// two reads stays whole.
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// Runs on every path, the early "" returns included.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
