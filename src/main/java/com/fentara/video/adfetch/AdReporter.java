/*
 * Sends ad event reports to the report endpoint on one background thread per reporter. Each report
 * carries an ad id, event type and time, plus device identifiers and a signature built from the
 * id, device id and IMEI. A failed report is retried until five attempts have been made in all.
 * Reports queue on the single-thread executor and run one after another, and the shared attempts
 * counter depends on that.
 */
package com.fentara.video.adfetch;

import android.content.Context;
import android.text.TextUtils;

import com.fentara.video.data.AppSettings;
import com.fentara.video.image.ImageLoader;
import com.fentara.video.net.HttpHelper;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class AdReporter {
	private ExecutorService executor;
	/**
	 * Attempts made so far for the report in progress. It is shared across reports, so it stays
	 * correct only while the executor runs one upload at a time.
	 */
	private int attempts;
	private Context context;
	private AppSettings settings;

	public AdReporter(Context context) {
		this.context = context;
		this.settings = AppSettings.getInstance(context);
		executor = Executors.newSingleThreadExecutor();
	}

	final void upload(String aid, String type, String time) {
		boolean reported = false;
		HttpHelper httpClient = HttpHelper.getInstance(context);
		Hashtable params = new Hashtable();
		params.put("did", settings.getDeviceId());
		params.put("imei", settings.getImei());
		params.put("time", time);
		params.put("type", type);
		params.put("aid", aid);
		String sign = ImageLoader.signParams(aid, settings.getDeviceId(), settings.getImei(), "SIGN_SALT_PLACEHOLDER");
		params.put("sign", sign);
		String result = httpClient.doPost("http://api.example/mobileads.php?"+"do=report",
				params);

		// Example: five failed replies take attempts from 1 to 5. At 5 the recursion stops and the
		// counter resets. Only a status reading 1000 counts as reported.
		attempts++;
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("status") && "1000".equals(json.getString("status"))) {
					reported = true;
					ImageLoader.logError("upload success --->" + result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (!reported&&attempts<5) {
			ImageLoader.logError("upload err --->" + result);
			upload(aid, type, time);
		} else {
			// done with this report: the next one gets its own five attempts.
			attempts = 0;
		}
	}

	public void report(String aid, String type, String time) {
		executor.execute(new ReportTask(this, aid, type, time));
	}
}
