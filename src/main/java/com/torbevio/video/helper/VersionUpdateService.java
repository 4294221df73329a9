/*
 * Started (not bound) service that downloads an app update. onStartCommand reads the "apk_url"
 * extra, gets the NotificationManager and starts an UpdateDownloadThread. The thread reports
 * through sendStateMessage to UpdateHandler, which shows progress, launches the install and stops
 * the service. The package-private fields are state shared by these three classes.
 */
package com.torbevio.video.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

//版本更新service
public class VersionUpdateService extends Service {
	/**
	 * Created during construction, so messages are delivered on the thread that created the
	 * service.
	 */
	Handler handler = new UpdateHandler(this);

	/**
	 * arg1 carries the percentage for MSG_PROGRESS and is 0 for MSG_DONE.
	 */
	final void sendStateMessage(int what, int arg1) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		handler.sendMessage(msg);
	}

	static final String apkFileName = "boba.apk";
	static final int MSG_PROGRESS = 1;
	static final int MSG_DONE = 2;
	static final int MSG_FAILED = 3;
	String downloadUrl;
	String apkPath;
	int currentProgress;
	int lastProgress = 0;

	Notification notification;
	NotificationManager notificationManager;
	RemoteViews contentView;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command launches another download thread. If reading the intent throws, for
		// example on a null intent, the service stops itself.
		try {
			downloadUrl = intent.getStringExtra("apk_url");
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			new UpdateDownloadThread(this).start();
		} catch (Exception e) {
			e.printStackTrace();
			stopSelf();
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
