/*
 * Runs once per launch and then ends itself. It reports a tapped notification as a click broadcast
 * and opens that notification's url in LagG. It then starts an ad fetch and the float banner,
 * shows the stored "loading" ad as a popup and the stored "push" ad as a notification, and goes on
 * to WelcomeUI. Ads read here through storedAd are rows saved by an earlier fetch, not by the
 * fetch started in the same call.
 */
package com.fentara.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.fentara.video.adfetch.AdLoader;
import com.fentara.video.adui.FloatBanner;
import com.fentara.video.adui.PopupAd;
import com.fentara.video.data.AdDao;
import com.fentara.video.data.Constants;
import com.fentara.video.data.NotificationInfo;
import com.fentara.video.image.ImageLoader;
import com.torbevio.video.ui.main.WelcomeUI;

/**
 * The launcher: fetches the ads for later starts, shows the stored ones, opens a tapped push
 * notification's page, then goes on to the welcome screen.
 */
public class LaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Only an intent built by a notification carries fromNotification; its aid goes out with
		// type "click" on NOTIFICATION_ACTION before the page opens.
		if (intent.getBooleanExtra("fromNotification", false)) {
			Intent click = new Intent(Constants.NOTIFICATION_ACTION);
			click.putExtra("aid", intent.getStringExtra("aid"));
			click.putExtra("type", "click");
			sendBroadcast(click);
			Intent page = new Intent(this, LagG.class);
			page.putExtra("url", intent.getStringExtra("url"));
			startActivity(page);
		}
		new AdLoader().fetch(this, false, null);
		new FloatBanner(getApplicationContext()).start();
		NotificationInfo loading = storedAd(this, "loading");
		if (loading != null) {
			new PopupAd(this, loading).refresh();
		}
		NotificationInfo push = storedAd(this, "push");
		if (push != null) {
			// A push ad is shown through url, content and imageUrl, so its action, desc and icon
			// are copied into those fields first.
			push.url = push.action;
			push.content = push.desc;
			push.imageUrl = push.icon;
			ImageLoader.showNotification(this, push);
		}
		startActivity(new Intent(this, WelcomeUI.class));
		finish();
	}

	/**
	 * The stored ad of a key, or null when there is none.
	 */
	public static NotificationInfo storedAd(Context context, String key) {
		Cursor cursor = AdDao.getInstance(context).query(key);
		// query sorts by time DESC, so moveToFirst lands on the newest row of the key and column 2
		// is its json; a key with no rows, or text that parse rejects, gives null.
		NotificationInfo ad = cursor.moveToFirst() ? NotificationInfo.parse(cursor.getString(2)) : null;
		cursor.close();
		return ad;
	}
}
