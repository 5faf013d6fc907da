/*
 * Thin wrappers over Android logging that send debug and error messages under the default tag or a
 * given one, printing a null message as the text "null".
 */
package com.cyvalio.kubolo.utils;

import android.util.Log;

/**
 * 日志工具：包装 android.util.Log，消息可以为 null
 */
public class Logger {
    private static final String TAG = "kubolo";
    /**
     * A constant gate checked by every method before it logs.
     */
    private static final boolean DEBUG = true;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
