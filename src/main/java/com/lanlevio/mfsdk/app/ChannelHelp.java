/*
 * Reads two yes/no switches from the SDK's settings for the given activity.
 */
package com.lanlevio.mfsdk.app;

import android.app.Activity;

import com.lanlevio.platfrom.core.YZXSDK;

/**
 * The channel's switches for the splash, from yzx_config.properties; false when absent.
 */
public class ChannelHelp {

    /**
     * SKIP_SPLASH=true: no splash, straight to onMfSplashStop.
     */
    public static boolean isSpkiSpl(Activity activity) {
        // The comparison is exact and null-safe: "true" gives true, while a missing key, "TRUE" or
        // "1" all give false.
        return "true".equals(YZXSDK.getInstance().getSDKParams(activity).getString("SKIP_SPLASH"));
    }

    /**
     * CHANNEL_START=true: the channel's own start screen takes over the splash.
     */
    public static boolean isChannelStart(Activity activity) {
        return "true".equals(YZXSDK.getInstance().getSDKParams(activity).getString("CHANNEL_START"));
    }
}
