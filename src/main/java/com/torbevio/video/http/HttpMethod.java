package com.torbevio.video.http;

/**
 * The Enum HttpMethod.
 */
public enum HttpMethod {
    /**
     * Plain verbs with no behaviour; HttpHelper does not take this type.
     */
    GET,POST,PUT,DELETE
}
