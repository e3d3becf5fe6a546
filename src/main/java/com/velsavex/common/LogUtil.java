/*
 * Logs at info level, either under a caller's tag or under the fixed SdkManager tag; logFlag joins
 * its three parts with no separator.
 */
package com.velsavex.common;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "SdkManager";

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logText(String msg) {
        Log.i(TAG, msg);
    }

    public static void logFlag(String msg, String label, boolean flag) {
        Log.i(TAG, msg + label + flag);
    }
}
