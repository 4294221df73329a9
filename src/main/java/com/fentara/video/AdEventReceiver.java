package com.fentara.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentara.video.adfetch.AdReporter;

/**
 * Reports each ad show and click (ACTION_AD_EVENT and NOTIFICATION_ACTION broadcasts) to the ad
 * server.
 */
public class AdEventReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		new AdReporter(context).report(intent.getStringExtra("aid"), intent.getStringExtra("type"),
				String.valueOf(System.currentTimeMillis()));
	}
}
