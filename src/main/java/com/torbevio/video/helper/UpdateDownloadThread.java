/*
 * Downloads the update APK for VersionUpdateService on a background thread. It GETs
 * service.downloadUrl and streams the body into boba.apk inside the boba folder. Results go to the
 * service's handler: MSG_PROGRESS with a percentage after each read, MSG_DONE at the end, and
 * MSG_FAILED on a non-200 status, unmounted storage or any exception. UpdateHandler turns these
 * messages into notification updates, the installer launch, or a failure toast.
 */
package com.torbevio.video.helper;

import com.torbevio.video.util.Logger;
import com.torbevio.video.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class UpdateDownloadThread extends Thread {
	UpdateDownloadThread(VersionUpdateService service) {
		this.service = service;
	}

	final VersionUpdateService service;

	@Override
	public final void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(service.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setUseCaches(true);
			conn.setRequestMethod("GET");
			conn.connect();
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				is = conn.getInputStream();
				Logger.debug("Content-Length:"
						+ conn.getHeaderField("Content-Length"));
				// 获取文件大小
				int contentlLength = conn.getContentLength();
				if (null != is) {
					if (!StorageUtil.isExternalStorageMounted()) {
						service.handler.sendEmptyMessage(VersionUpdateService.MSG_FAILED);
						return;
					}
					final String dirPath = StoragePaths.bobaDir + "/";
					File mBaseFile = createApkFile(dirPath);
					// apkPath is set before writing so that the MSG_DONE handler can find the
					// file.
					service.apkPath = mBaseFile.getAbsolutePath();
					fos = new FileOutputStream(mBaseFile, false);
					byte[] buf = new byte[1024];
					float currentLength = 0;
					int len = 0;
					while (-1 != (len = is.read(buf))) {
						fos.write(buf, 0, len);
						currentLength += len;

						// currentLength is a float, so 100*currentLength cannot overflow an int on
						// large files. For example, 512000 of 2048000 bytes gives 25.
						int progress = (int) (100 * currentLength / contentlLength);
						// One message is sent per read of up to 1024 bytes. UpdateHandler redraws
						// only when the percentage rises.
						service.sendStateMessage(VersionUpdateService.MSG_PROGRESS, progress);
					}
					fos.flush();
					service.sendStateMessage(VersionUpdateService.MSG_DONE, 0);
				}
				conn.disconnect();
			} else {
				service.handler.sendEmptyMessage(VersionUpdateService.MSG_FAILED);
				return;
			}
		} catch (Exception e) {
			service.handler.sendEmptyMessage(VersionUpdateService.MSG_FAILED);
			e.printStackTrace();

		} finally {
			// Both streams are closed on success and on failure; a close error is only printed.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates the folder if needed, deletes any old file and creates an empty one. Returns null
	 * when storage is not mounted, though run checks this before calling.
	 */
	private File createApkFile(String path) throws IOException {
		File mBaseFile = null;
		if (StorageUtil.isExternalStorageMounted()) {
			File fpath = new File(path);
			if (!fpath.exists()) {
				fpath.mkdirs();
			}
			mBaseFile = new File(path, VersionUpdateService.apkFileName);

			if (mBaseFile.exists()) {
				mBaseFile.delete();
			}
			mBaseFile.createNewFile();
		}
		return mBaseFile;
	}
}
