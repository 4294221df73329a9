/*
 * Handles the download thread's messages for VersionUpdateService on the handler's thread, reading
 * and writing the service's fields directly. Progress messages build an ongoing notification once
 * and then update its progress bar. The done message cancels the notification and opens the
 * package installer on the downloaded APK. The failed message cancels it and shows a short toast.
 * Done and failed both stop the service.
 */
package com.torbevio.video.helper;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.fentara.video.R;

import java.io.File;

final class UpdateHandler extends Handler {
	UpdateHandler(VersionUpdateService service) {
		this.service = service;
	}

	final VersionUpdateService service;

	public final void handleMessage(Message message) {
		// When the thread is interrupted the message is ignored here, but super.handleMessage
		// still runs.
		if (!Thread.currentThread().isInterrupted()) {
			switch (message.what) {
			case VersionUpdateService.MSG_PROGRESS: // 下载更新
				service.currentProgress = message.arg1;
				// Throttles redraws to rising percentages: progress 25, 25, 26 redraws at 25 and
				// 26. Because lastProgress starts at 0, a 0% message creates no notification.
				if (service.currentProgress > service.lastProgress) {
					// The notification and its RemoteViews are built on the first rising progress
					// and reused afterwards. The ongoing and no-clear flags stop the user
					// dismissing it.
					if (service.notification == null) {
						Intent notificationIntent = new Intent(service,
								service.getClass());
						notificationIntent
								.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

						PendingIntent intent = PendingIntent.getActivity(
								service, 0, notificationIntent, 0);

						// 下载
						service.notification = new Notification();
						service.notification.icon = R.drawable.ic_launcher;
						service.notification.tickerText = "正在下载";
						service.notification.when = System.currentTimeMillis();
						service.notification.flags |= Notification.FLAG_ONGOING_EVENT;
						service.notification.flags |= Notification.FLAG_NO_CLEAR;

						service.contentView = new RemoteViews(
								service.getPackageName(),
								R.layout.notification_version);
						service.contentView.setTextViewText(R.id.n_title,
								"升级提示");
						service.notification.contentIntent = intent;
					}
					service.contentView
							.setProgressBar(R.id.n_progress, 100,
									service.currentProgress, false);
					service.contentView.setTextViewText(R.id.n_text, "当前进度："
							+ service.currentProgress + "% ");
					service.notification.contentView = service.contentView;
					// Id 0 is used here and by both cancel calls, so they all address this one
					// notification.
					service.notificationManager.notify(0,
							service.notification);

					service.lastProgress = service.currentProgress;
				}
				break;

			case VersionUpdateService.MSG_DONE: // 下载完成
				// 取消通知
				service.notificationManager.cancel(0);

				// 下载完成后自动安装
				Intent i = new Intent(Intent.ACTION_VIEW);
				// apkPath was set by UpdateDownloadThread before writing began; the MIME type
				// selects the package installer.
				i.setDataAndType(
						Uri.fromFile(new File(service.apkPath)),
						"application/vnd.android.package-archive");
				// NEW_TASK is required when a Service, rather than an Activity, starts an
				// activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				service.startActivity(i);
				service.stopSelf();
				break;
			case VersionUpdateService.MSG_FAILED:
				// 取消通知
				service.notificationManager.cancel(0);
				Toast.makeText(service, "下载失败", Toast.LENGTH_SHORT).show();
				service.stopSelf();
				break;
			default:
				break;
			}
		}
		super.handleMessage(message);
	}
}
