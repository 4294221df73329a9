// Stands in for the app's repackaged image downloader: Universal Image Loader's, with a one-argument createConnection.
package com.torbevio.video.util.imageloader.core.download;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;

public class BaseImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
    public BaseImageDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        return createConnection(url);
    }

    protected HttpURLConnection createConnection(String url) throws IOException {
        return super.createConnection(url, null);
    }
}
