package com.torbevio.video.util;

/**
 * The Class MediaUtil.
 */
public final class MediaUtil {

    /**
     * Cache key.
     *
     * @param name the name
     * @param vid the vid
     * @return the long
     */
    public static long cacheKey(String name, long vid) {
        // Hash of "vid_name". For example, vid 2 and name "abc" hash the string "2_abc". Only 32
        // bits are widened to long, so distinct pairs can collide.
        return (vid + "_" + name).hashCode();
    }

    public static String getVideoExtension(String url) {
        if (url == null) {
            return "";
        }
        // Matches "mp4" anywhere in the URL and in any case, including in query strings.
        if (url.toLowerCase().contains("mp4")) {
            return ".mp4";
        }
        return "";
    }

}
