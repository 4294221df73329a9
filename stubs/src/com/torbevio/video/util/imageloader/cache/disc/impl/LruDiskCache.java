// Stands in for the app's repackaged LRU disk cache: Universal Image Loader's LruDiskCache.
package com.torbevio.video.util.imageloader.cache.disc.impl;

import com.torbevio.video.util.imageloader.cache.disc.DiskCache;
import com.torbevio.video.util.imageloader.cache.disc.naming.FileNameGenerator;
import com.torbevio.video.util.imageloader.utils.L;

import java.io.File;
import java.io.IOException;

public class LruDiskCache extends DiskCache {
    public LruDiskCache(File cacheDir, FileNameGenerator names, long maxSize) {
        super(open(cacheDir, names, maxSize));
    }

    // The LRU journal allows only [a-z0-9_-] in keys, so the generator's "/" become "_".
    // On failure null is kept, and the loader falls back to its default disk cache.
    private static com.nostra13.universalimageloader.cache.disc.DiskCache open(File cacheDir,
            final FileNameGenerator names, long maxSize) {
        try {
            return new com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache(cacheDir,
                    new com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator() {
                        @Override
                        public String generate(String imageUri) {
                            return names.generate(imageUri).replace('/', '_');
                        }
                    }, maxSize);
        } catch (IOException e) {
            L.b(e);
            return null;
        }
    }
}
