// Stands in for the app's repackaged image loader queue order (same names as Universal Image Loader's).
package com.torbevio.video.util.imageloader.core.assist;

public enum QueueProcessingType {
    LIFO
}
