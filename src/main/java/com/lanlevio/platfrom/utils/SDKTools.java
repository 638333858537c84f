/*
 * Small Android readers for the SDK's configuration: manifest meta-data, a properties file in
 * assets, the app label and the device's ANDROID_ID. Missing values become an empty string or an
 * empty map rather than an exception, so callers check for emptiness instead of null.
 */
package com.lanlevio.platfrom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SDKTools {

    /**
     * The application's meta-data value as text, or "" when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // get is used rather than getString because numeric meta-data is stored as Integer or
            // Float; String.valueOf turns e.g. an integer 10001 into "10001".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The properties of an asset file (UTF-8); empty when the file can't be read.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String assetName) {
        Map<String, String> configs = new HashMap<>();
        Properties properties = new Properties();
        // A missing asset throws IOException, which is only logged; properties then stays empty
        // and an empty map is returned.
        try (InputStream in = context.getAssets().open(assetName)) {
            // Loading through a UTF-8 reader instead of the raw stream keeps non-Latin characters
            // intact, since Properties.load(InputStream) reads ISO-8859-1.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (String name : properties.stringPropertyNames()) {
            // Values are trimmed, so spaces left after a value in the file don't reach callers.
            configs.put(name, properties.getProperty(name).trim());
        }
        return configs;
    }

    public static String getAppName(Activity activity) {
        // The label as the package manager resolves it, so a string-resource label comes back
        // localized.
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    /**
     * The device's ANDROID_ID, or "" when it has none.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
