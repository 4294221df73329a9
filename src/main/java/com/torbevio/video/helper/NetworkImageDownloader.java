/*
 * Downloader passed to the ImageLoader configuration. Its createConnection only delegates to
 * BaseImageDownloader, so connections open as in the base class, and being final it cannot be
 * overridden further.
 */
package com.torbevio.video.helper;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class NetworkImageDownloader extends BaseImageDownloader {
	public NetworkImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected final HttpURLConnection createConnection(String imageUri, Object extra) throws IOException {
		return super.createConnection(imageUri, extra);
	}
}
