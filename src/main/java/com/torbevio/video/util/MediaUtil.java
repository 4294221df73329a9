package com.torbevio.video.util;

/**
 * The Class MediaUtil.
 */
public final class MediaUtil {

    /**
     * Cache key.
     *
     * @param id the id
     * @param cachedLevel the cached level
     * @return the long
     */
    public static long cacheKey(String id, long cachedLevel) {
        // Hash of "level_id". For example, level 2 and id "abc" hash the string "2_abc". Only 32
        // bits are widened to long, so distinct pairs can collide.
        return (cachedLevel + "_" + id).hashCode();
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
