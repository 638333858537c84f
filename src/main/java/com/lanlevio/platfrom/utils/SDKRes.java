/*
 * Looks up resource ids by name and type in the context's own package through getIdentifier, the
 * form the layout and drawable helpers build on.
 */
package com.lanlevio.platfrom.utils;

import android.content.Context;

/**
 * Resource ids by name, so the SDK's resources can be merged into the game's package.
 */
public class SDKRes {

    public static int getResId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches, so callers must treat 0 as not found.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResId(context, name, "id");
    }
}
