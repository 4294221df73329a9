package com.torbevio.video.util;

import android.util.Log;

/**
 * 打印日志
 *
 *
 */
public final class Logger {

    // 打印日志标签
    private static String TAG = "YtVideo";
    // 是否调试
    private static Boolean enabled = false;

    /**
     * 打印日志信息.
     *
     * @param level   打印日志等级
     * @param message 打印日志信息
     */
    public static void log(LogLevel level, String message) {
        // enabled starts false and nothing here sets it, so every method writes nothing until it
        // is switched on.
        if (enabled) {
            // A null level throws NullPointerException here, but only while enabled is true.
            switch (level) {
                case INFO:
                    Log.i(TAG, message);
                    break;
                case WARN:
                    Log.w(TAG, message);
                    break;
                case ERROR:
                    Log.e(TAG, message);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Debug.
     *
     * @param message the message
     */
    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    /**
     * Info.
     *
     * @param message the message
     */
    public static void info(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    /**
     * Error.
     *
     * @param message the message
     */
    public static void error(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

}
