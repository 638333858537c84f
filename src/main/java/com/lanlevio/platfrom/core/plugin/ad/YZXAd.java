/*
 * Hands out one instance, created on the first getInstance call. Its init accepts the Application
 * and does nothing with it, so repeated calls are harmless.
 */
package com.lanlevio.platfrom.core.plugin.ad;

import android.app.Application;

/**
 * Plain stand-in for the ad plugin, which is not part of this SDK and can't be had here:
 * it keeps the call that YZXSDK makes and does nothing else.
 */
public class YZXAd {
    private static YZXAd instance;

    public static YZXAd getInstance() {
        if (instance == null) {
            instance = new YZXAd();
        }
        return instance;
    }

    public void init(Application application) {
    }
}
