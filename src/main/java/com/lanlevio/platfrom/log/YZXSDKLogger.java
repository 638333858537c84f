/*
 * Writes every line under the tag YZXSDK.
 */
package com.lanlevio.platfrom.log;

import android.util.Log;

/**
 * The SDK's log: info lines only in debug mode (IS_DEBUG), errors always.
 */
public class YZXSDKLogger {
    private static final String TAG = "YZXSDK";
    /**
     * Public and mutable, and false by default, so i() drops everything until something sets it to
     * true.
     */
    public static boolean isDebug = false;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
