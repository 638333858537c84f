/*
 * Keeps one instance, created on the first getInstance call. getOaid does no lookup of its own and
 * returns the same constant every time.
 */
package com.lanlevio.platfrom.core.plugin.oaid;

/**
 * Plain stand-in for the device-id (OAID) service, which is not part of this SDK and can't be
 * had here: it has no OAID to give, so the requests carry an empty one.
 */
public class YZXOaid {
    private static YZXOaid instance;

    public static YZXOaid getInstance() {
        if (instance == null) {
            instance = new YZXOaid();
        }
        return instance;
    }

    public String getOaid() {
        return "";
    }
}
