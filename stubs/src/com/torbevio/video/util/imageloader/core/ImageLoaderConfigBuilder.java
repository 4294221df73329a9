// Stands in for the app's repackaged image loader configuration builder: hands on to Universal Image Loader's.
package com.torbevio.video.util.imageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder;
import com.torbevio.video.util.imageloader.cache.disc.DiskCache;
import com.torbevio.video.util.imageloader.core.assist.QueueProcessingType;
import com.torbevio.video.util.imageloader.core.download.BaseImageDownloader;

public class ImageLoaderConfigBuilder {
    private final Builder builder;

    public ImageLoaderConfigBuilder(Context context) {
        builder = new Builder(context);
    }

    /** Loader threads run below normal priority. */
    public ImageLoaderConfigBuilder a_3() {
        builder.threadPriority(Thread.NORM_PRIORITY - 2);
        return this;
    }

    /** Keeps one size of each image in memory. */
    public ImageLoaderConfigBuilder b() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    /** A 2 MB LRU memory cache. */
    public ImageLoaderConfigBuilder c() {
        builder.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
        return this;
    }

    public ImageLoaderConfigBuilder diskCache(DiskCache diskCache) {
        builder.diskCache(diskCache.cache);
        return this;
    }

    public ImageLoaderConfigBuilder tasksProcessingOrder(QueueProcessingType type) {
        builder.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.valueOf(type.name()));
        return this;
    }

    public ImageLoaderConfigBuilder imageDownloader(BaseImageDownloader downloader) {
        builder.imageDownloader(downloader);
        return this;
    }

    public ImageLoaderConfiguration build() {
        return new ImageLoaderConfiguration(builder.build());
    }
}
