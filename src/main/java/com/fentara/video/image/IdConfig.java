/*
 * Holds one public constant identifier string, read statically without an instance.
 */
package com.fentara.video.image;

public class IdConfig {
    /**
     * 应用 id
     */
    public static final String APP_ID = "YOUR_APP_ID";
}
