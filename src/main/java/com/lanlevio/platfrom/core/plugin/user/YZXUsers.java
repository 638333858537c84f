/*
 * Keeps one instance, created on the first getInstance call. Its init has no arguments and an
 * empty body, so calling it changes nothing.
 */
package com.lanlevio.platfrom.core.plugin.user;

/**
 * Plain stand-in for the channel's user (login) plugin, which is not part of this SDK and can't be had here:
 * it keeps the call that YZXSDK makes and does nothing else.
 */
public class YZXUsers {
    private static YZXUsers instance;

    public static YZXUsers getInstance() {
        if (instance == null) {
            instance = new YZXUsers();
        }
        return instance;
    }

    public void init() {
    }
}
