/*
 * Hands out one instance, created on the first getInstance call. Its init receives an Activity and
 * leaves it unused, so calling it any number of times has no effect.
 */
package com.lanlevio.platfrom.core.plugin.analytics;

import android.app.Activity;

/**
 * Plain stand-in for the analytics plugin, which is not part of this SDK and can't be had here:
 * it keeps the call that YZXSDK makes and does nothing else.
 */
public class YZXAnalytics {
    private static YZXAnalytics instance;

    public static YZXAnalytics getInstance() {
        if (instance == null) {
            instance = new YZXAnalytics();
        }
        return instance;
    }

    public void init(Activity activity) {
    }
}
