/*
 * A game-side launcher that starts the SDK once the splash reports it has stopped. It first
 * registers a listener that prints every SDK result and records the last onResult code, then an
 * init callback that raises the ready flag, and only then calls initialization. Both are in place
 * before initialization starts, so they are there for whatever it reports. ExampleRun polls the
 * two static fields to learn when each step has finished.
 */
package com.lanlevio.platfrom.example;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.verify.NTToken;
import com.lanlevio.platfrom.view.ui.YZXSplashActivity;

/** A game's launcher activity: after the splash, it sets its listener and starts the SDK. */
public class GameActivity extends YZXSplashActivity {
    /**
     * Static, so ExampleRun can poll it without holding the activity; false until initSuc runs.
     */
    static boolean ready;
    /**
     * Code from the latest onResult; 0 until the first one arrives.
     */
    static int lastResult;

    @Override
    public void onMfSplashStop() {
        YZXSDK.getInstance().setSDKListener(new YZXSDKListener() {
            public void onResult(int code, String msg) {
                System.out.println("onResult " + code + " " + msg);
                lastResult = code;
            }

            public void onAuthentication(int code, boolean isAdult) {
                System.out.println("onAuthentication " + code + " " + isAdult);
            }

            public void onAuthResult(NTToken token) {
                System.out.println("onAuthResult openid=" + token.getOpenid() + " channelid=" + token.getChannelid());
            }

            public void onSwitchAccount() {
                System.out.println("onSwitchAccount");
            }

            public void onLogout() {
                System.out.println("onLogout");
            }

            public void onPayResult(int code, String msg) {
                System.out.println("onPayResult " + code + " " + msg);
            }
        });
        YZXSDK.setinitCallback(() -> {
            System.out.println("initSuc");
            ready = true;
        });
        YZXSDK.getInstance().initialization(this);
    }
}
