package com.torbevio.video.helper;

import android.content.Context;

import com.torbevio.video.util.imageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class NetworkImageDownloader extends BaseImageDownloader {
	public NetworkImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected final HttpURLConnection createConnection(String imageUri) throws IOException {
		return super.createConnection(imageUri);
	}
}
