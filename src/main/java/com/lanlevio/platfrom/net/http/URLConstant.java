/*
 * Holds relative paths that APIManager appends to the SERVER_URL setting by plain string
 * concatenation. That setting therefore has to end with a slash: a value ending in /api/ gives
 * /api/sdk/init.
 */
package com.lanlevio.platfrom.net.http;

/**
 * The platform's paths, under the address in the setting SERVER_URL (yzx_config.properties).
 */
public class URLConstant {
    public static final String SDKVERID = "103";
    /**
     * The name of a setting, not an address; its value is looked up through SDKParams.
     */
    public static final String SERVER_URL = "SERVER_URL";

    public static final String INIT = "sdk/init";
    public static final String LOGIN = "sdk/login";
    public static final String PAY_ORDER = "sdk/order";
    public static final String SUBMIT_INFO = "sdk/role";
    public static final String COLLECT = "sdk/collect";
    public static final String CHECK_LOAD_HOME = "sdk/home";
    public static final String CHANNEL_TOKEN = "sdk/channel_token";
    public static final String PLAY_CHECK = "sdk/play_check";
    public static final String HEART_BEAT = "sdk/heartbeat";
    public static final String DELIVER_NOTIFY = "sdk/deliver_notify";
}
