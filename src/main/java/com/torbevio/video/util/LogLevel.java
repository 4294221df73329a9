/*
 * Three severities, and Logger.log maps each to the matching Log call.
 */
package com.torbevio.video.util;

public enum LogLevel {
    INFO, WARN, ERROR
}
