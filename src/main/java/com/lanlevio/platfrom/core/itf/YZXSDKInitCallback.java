/*
 * Has a single method, so a lambda can be passed, as GameActivity does.
 */
package com.lanlevio.platfrom.core.itf;

/**
 * Called once the SDK (or the privacy consent) is ready.
 */
public interface YZXSDKInitCallback {
    void initSuc();
}
