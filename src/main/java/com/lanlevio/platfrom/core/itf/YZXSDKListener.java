/*
 * Every method is abstract, so an implementation must supply all six, even as empty bodies;
 * GameActivity only prints each one.
 */
package com.lanlevio.platfrom.core.itf;

import com.lanlevio.platfrom.verify.NTToken;

/**
 * The game's listener for the SDK's results.
 */
public interface YZXSDKListener {
    void onResult(int code, String msg);

    void onAuthentication(int code, boolean isAdult);

    void onAuthResult(NTToken token);

    void onSwitchAccount();

    void onLogout();

    void onPayResult(int code, String msg);
}
