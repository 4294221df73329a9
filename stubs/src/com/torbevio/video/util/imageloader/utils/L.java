// Stands in for the app's repackaged image loader log: hands on to Universal Image Loader's L.
package com.torbevio.video.util.imageloader.utils;

public final class L {
    public static void a(String message) {
        com.nostra13.universalimageloader.utils.L.w(message);
    }

    public static void i(String message) {
        com.nostra13.universalimageloader.utils.L.i(message);
    }

    public static void b(Throwable e) {
        com.nostra13.universalimageloader.utils.L.e(e);
    }

    /** Turns the loader's logs off. */
    public static void aR() {
        com.nostra13.universalimageloader.utils.L.writeLogs(false);
    }
}
