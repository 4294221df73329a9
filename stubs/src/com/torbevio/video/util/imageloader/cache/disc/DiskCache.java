// Stands in for the app's repackaged disk cache type: holds a Universal Image Loader disk cache.
package com.torbevio.video.util.imageloader.cache.disc;

public class DiskCache {
    public final com.nostra13.universalimageloader.cache.disc.DiskCache cache;

    protected DiskCache(com.nostra13.universalimageloader.cache.disc.DiskCache cache) {
        this.cache = cache;
    }
}
