/*
 * Keeps one instance, created on the first getInstance call. Its init takes no arguments and has
 * an empty body.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * Plain stand-in for the channel's pay plugin, which is not part of this SDK and can't be had here:
 * it keeps the call that YZXSDK makes and does nothing else.
 */
public class YZXPay {
    private static YZXPay instance;

    public static YZXPay getInstance() {
        if (instance == null) {
            instance = new YZXPay();
        }
        return instance;
    }

    public void init() {
    }
}
