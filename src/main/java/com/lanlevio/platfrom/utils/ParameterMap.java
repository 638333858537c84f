/*
 * Builds the parameter maps sent with SDK requests: device details from PhoneUtil, device
 * identifiers, the channel, game and version ids, a millisecond timestamp and a signature from
 * GenerateSign over that timestamp, the uuid, the channel id and the game id. getParameterMap
 * reads through the shared PhoneUtil set by the constructor and the SDK's current activity, then
 * merges in YZXSDK's extra params. getParam builds a smaller map with a fresh PhoneUtil and
 * overloads that take the Application or its context. Channel and game ids fall back from SDK
 * params to meta-data to "10000", and the version helpers return 0 or "" when the package lookup
 * fails.
 */
package com.lanlevio.platfrom.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.lanlevio.platfrom.core.SDKParams;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.oaid.YZXOaid;
import com.lanlevio.platfrom.net.http.URLConstant;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ParameterMap {
    /**
     * Static, yet assigned in the constructor, so every construction re-reads
     * PhoneUtil.getInstance(). getParameterMap is an instance method, so it always runs after at
     * least one assignment.
     */
    private static PhoneUtil phoneUtil;
    private static ParameterMap instance;


    /**
     * Creates the instance on the first call and hands back the same object after that.
     */
    public static ParameterMap getInstance() {
        if (instance == null) {
            instance = new ParameterMap();
        }
        return instance;
    }

    public ParameterMap() {
        phoneUtil = PhoneUtil.getInstance();
    }

    @SuppressLint("HardwareIds")
    public Map<String, Object> getParameterMap() {
        Map<String, Object> mMap = new HashMap<>();
        // Taken once so that the "ts" entry and the timestamp fed into the signature are the same
        // value.
        long ts = SDKTimeUtil.date2Millis(new Date());
        mMap.put("packagename", phoneUtil.getPackageName());
        // Holds the package name, the same value as "packagename", not the channel param.
        mMap.put("channelparams", phoneUtil.getPackageName());
        mMap.put("channelparam", getChannelParam());
        mMap.put("imei", phoneUtil.getIMEI());
        mMap.put("oaid",YZXOaid.getInstance().getOaid());
        mMap.put("mac", phoneUtil.getMacAddress());
        mMap.put("model", PhoneUtil.getModel());
        mMap.put("screenwidth", "" + phoneUtil.getScreenWidth());
        mMap.put("screenheight", "" + phoneUtil.getScreenHeight());
        mMap.put("manufacturer", PhoneUtil.getBrand());
        mMap.put("osver", PhoneUtil.getVersion());
        mMap.put("imsi", phoneUtil.getIMSI());
        mMap.put("platform", "2");
        // Kept in a local so the map entry and the signature input use one uuid.
        String uuid = SDKTools.getDeviceID(YZXSDK.getInstance().getActivity());
        mMap.put("uuid", uuid);
        // The lookup sits in a try, so on an exception the "androidid" key is left out of the map
        // instead of holding a value.
        try {
            mMap.put("androidid", Settings.Secure.getString(YZXSDK.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mMap.put("userip", PhoneUtil.getIPAddress());
        mMap.put("channelid", getChannelId());
        mMap.put("gameid", getGameId());
        mMap.put("sdkverid",getSDKVer());
        mMap.put("gameverid", String.valueOf(getLocalVersion(YZXSDK.getInstance().getActivity())));
        mMap.put("ts", "" + ts);
        // getChannelId and getGameId are resolved again here. The signature therefore covers ids
        // looked up independently of the "channelid" and "gameid" entries above.
        mMap.put("sign", GenerateSign.getSign(YZXSDK.getInstance().getActivity(), ts, uuid, getChannelId(), getGameId()));
        // Merged last, so any extra param whose key matches a built-in one, "sign" included,
        // replaces it in the returned map.
        mMap.putAll(getOtherParams());
        Log.d("TAG", "getParameterMap: " + mMap);
        return mMap;
    }

    /**
     * Never returns null: an empty map stands in when YZXSDK has no extra params, so putAll above
     * needs no null check.
     */
    private Map<String, Object> getOtherParams() {
        if (YZXSDK.getInstance().getOtherParams() == null) {
            return new HashMap<>();
        }
        return YZXSDK.getInstance().getOtherParams();
    }

    /**
     * In debug mode (IS_DEBUG exactly "true") the YZX_CHANNELID param is returned as is, even when
     * empty. Otherwise the order is the SDK param, then meta-data "com.lanlevio.channelid", then
     * "10000".
     */
    public static String getChannelId(){
        SDKParams sdkParams = YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity());
        // The isEmpty check runs before equals, so a missing IS_DEBUG value never reaches equals
        // on null.
        if (!TextUtils.isEmpty(sdkParams.getString("IS_DEBUG")) && sdkParams.getString("IS_DEBUG").equals("true")) {
            return sdkParams.getString("YZX_CHANNELID");
        }
        if (TextUtils.isEmpty(sdkParams.getString("YZX_CHANNELID"))) {
            String channelid = String.valueOf (MetaDataUtil.getMetaDataInApplicaiton("com.lanlevio.channelid"));
            if (TextUtils.isEmpty(channelid))
                return "10000";
            else
                return channelid;
        } else {
            return sdkParams.getString("YZX_CHANNELID");
        }
    }

    /**
     * Uses the SDK_VER param when it is non-empty, and "103" otherwise.
     */
    private static String getSDKVer(){
        SDKParams sdkParams = YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity());
        if (TextUtils.isEmpty(sdkParams.getString("SDK_VER"))) {
            return "103";
        } else {
            return sdkParams.getString("SDK_VER");
        }
    }

    /**
     * Same order as getChannelId but with no debug branch: YZX_GAME_ID, then meta-data
     * "com.lanlevio.gameid", then "10000".
     */
    public static String getGameId(){
        SDKParams sdkParams = YZXSDK.getInstance().getSDKParams(YZXSDK.getInstance().getActivity());
        if (TextUtils.isEmpty(sdkParams.getString("YZX_GAME_ID"))) {
            String gameid = String.valueOf (MetaDataUtil.getMetaDataInApplicaiton("com.lanlevio.gameid"));
            if (TextUtils.isEmpty(gameid))
                return "10000";
            else
                return gameid;
        } else {
            return sdkParams.getString("YZX_GAME_ID");
        }

    }

    /**
     * Uses meta-data "com.lanlevio.net.channel", or "0_0" when it is empty.
     */
    public static String getChannelParam() {
        // Reads through YZXSDK.getMetaData rather than MetaDataUtil, unlike the channel and game
        // id lookups.
        String channelparam = String.valueOf(YZXSDK.getInstance().getMetaData("com.lanlevio.net.channel"));
        if (TextUtils.isEmpty(channelparam))
            return "0_0";
        else
            return channelparam;
    }

    /**
     * This map differs from getParameterMap in several ways. userip is fixed at "0" and sdkverid
     * comes from URLConstant.SDKVERID instead of the SDK_VER param. It has no oaid, androidid or
     * channel entries, merges no extra params and is not logged.
     */
    public static Map<String,Object> getParam(){
        PhoneUtil phoneUtil=new PhoneUtil();
        Map<String,Object> mMap=new HashMap<>();
        long ts= SDKTimeUtil.date2Millis(new Date());
        mMap.put("packagename", YZXSDK.getInstance().getActivity().getPackageName());
        mMap.put("imei", phoneUtil.getIMEI(YZXSDK.getInstance().getActivity().getApplication()));
        mMap.put("mac", phoneUtil.getMacAddress(YZXSDK.getInstance().getActivity().getApplication()));
        mMap.put("model", PhoneUtil.getModel());
        mMap.put("screenwidth", "" + phoneUtil.getScreenWidth(YZXSDK.getInstance().getActivity().getApplication().getApplicationContext()));
        mMap.put("screenheight", "" + phoneUtil.getScreenHeight(YZXSDK.getInstance().getActivity().getApplication().getApplicationContext()));
        mMap.put("manufacturer", PhoneUtil.getBrand());
        mMap.put("osver", PhoneUtil.getVersion());
        mMap.put("imsi", phoneUtil.getIMSI(YZXSDK.getInstance().getActivity().getApplication()));
        mMap.put("platform", "2");
        String uuid= SDKTools.getDeviceID(YZXSDK.getInstance().getActivity().getApplication());
        mMap.put("uuid",uuid );
        mMap.put("userip", "0");
        mMap.put("channelid", getChannelId());
        mMap.put("gameid", getGameId());
        mMap.put("sdkverid", URLConstant.SDKVERID);
        // getLocalVersion1 takes the Application, matching the application-based calls above.
        mMap.put("gameverid", String.valueOf(getLocalVersion1(YZXSDK.getInstance().getActivity().getApplication())));
        mMap.put("ts",""+ts );
        mMap.put("sign",GenerateSign.getSign(YZXSDK.getInstance().getActivity(),ts,uuid,getChannelId(),getGameId()));
        return mMap;
    }

    /**
     * Returns the versionCode of the activity's own package. It stays 0 when PackageManager throws
     * NameNotFoundException.
     */
    public static int getLocalVersion(Activity ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Same lookup as getLocalVersion, but it accepts an Application for callers that hold no
     * Activity.
     */
    public static int getLocalVersion1(Application ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            Log.d("TAG", "本软件的版本号：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Returns versionName instead of versionCode. It falls back to "" only when the package lookup
     * throws.
     */
    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            Log.d("TAG", "本软件的版本名：" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

}
