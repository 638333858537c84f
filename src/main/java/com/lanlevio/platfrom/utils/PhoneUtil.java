/*
 * Gathers device and app values for request parameters. The no-argument instance methods fetch the
 * Application from YZXSDK's current activity and delegate to the overloads that take it. The
 * telephony and Wi-Fi readers catch every exception, including a missing permission or a missing
 * service, and return an empty string. Screen size comes from the resources' display metrics, the
 * build values from Build, and getIPAddress walks the network interfaces.
 */
package com.lanlevio.platfrom.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lanlevio.platfrom.core.YZXSDK;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device values for the request parameters. The forms without arguments read them through the
 * SDK's activity. A value the device withholds (no permission, no network) is "".
 */
public class PhoneUtil {
    /**
     * Created on the first getInstance call; PhoneUtil keeps no fields of its own, so every
     * instance behaves alike.
     */
    private static PhoneUtil instance;

    public static PhoneUtil getInstance() {
        if (instance == null) {
            instance = new PhoneUtil();
        }
        return instance;
    }

    /**
     * Needs the SDK's activity to have been set, since the Application is taken from it on every
     * call.
     */
    private static Application app() {
        return YZXSDK.getInstance().getActivity().getApplication();
    }

    public String getPackageName() {
        return app().getPackageName();
    }

    public String getIMEI() {
        return getIMEI(app());
    }

    public String getIMSI() {
        return getIMSI(app());
    }

    public String getMacAddress() {
        return getMacAddress(app());
    }

    public int getScreenWidth() {
        return getScreenWidth(app());
    }

    public int getScreenHeight() {
        return getScreenHeight(app());
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI(Application application) {
        try {
            TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission this throws a SecurityException, which the catch
            // turns into ""; a null reply also becomes "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMSI(Application application) {
        try {
            TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            // Same handling as the IMEI: a missing permission, a null manager or a null subscriber
            // id all end as "".
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getMacAddress(Application application) {
        try {
            WifiManager wm = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
            // Any exception on the way, e.g. no Wi-Fi service, is caught and gives "".
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    public int getScreenWidth(Context context) {
        // Pixels of the display metrics at call time, so the value follows the current
        // orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getModel() {
        // The three build getters are static and need no activity, unlike the instance methods
        // above.
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The first IPv4 address that is not a loopback one.
     */
    public static String getIPAddress() {
        try {
            // Interfaces and their addresses are taken in the order the system lists them, so the
            // first match wins; a 4-byte raw address is IPv4, while 16-byte IPv6 addresses are
            // skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // On a socket error the trace is printed and the method falls through to "".
            e.printStackTrace();
        }
        // Also the result when the device has only loopback or IPv6 addresses.
        return "";
    }
}
