/*
 * Static reads and writes on the private preference file yzx_sdk. Each call fetches the file by
 * name, so this class holds no state.
 */
package com.lanlevio.platfrom.crash.crashutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences.
 */
public class SharePreUtil {
    private static final String NAME = "yzx_sdk";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value, but a crash right after may lose it.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
