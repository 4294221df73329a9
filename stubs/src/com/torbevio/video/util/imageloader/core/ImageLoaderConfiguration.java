// Stands in for the app's repackaged image loader configuration: holds a Universal Image Loader one.
package com.torbevio.video.util.imageloader.core;

public final class ImageLoaderConfiguration {
    final com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration;

    ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }
}
