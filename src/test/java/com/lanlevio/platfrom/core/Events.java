/*
 * Test listener that records every SDK callback as a string in results, in the order they arrive,
 * so tests can compare the whole list or wait for one entry; onAuthResult instead keeps the token
 * in auth.
 */
package com.lanlevio.platfrom.core;

import com.lanlevio.platfrom.core.itf.YZXSDKListener;
import com.lanlevio.platfrom.verify.NTToken;

import java.util.ArrayList;
import java.util.List;

/** The game's listener in the tests: keeps what reached it. */
class Events implements YZXSDKListener {
    final List<String> results = new ArrayList<>();
    NTToken auth;

    @Override
    public void onResult(int code, String msg) {
        // Format "code:msg"; e.g. onResult(30) with an empty message is stored as "30:".
        results.add(code + ":" + msg);
    }

    @Override
    public void onAuthentication(int code, boolean isAdult) {
        results.add("authentication " + code + " " + isAdult);
    }

    @Override
    public void onAuthResult(NTToken token) {
        // Only the last token is kept, which lets tests check it is the same object the SDK
        // stores.
        auth = token;
    }

    @Override
    public void onSwitchAccount() {
        results.add("switch");
    }

    @Override
    public void onLogout() {
        results.add("logout");
    }

    @Override
    public void onPayResult(int code, String msg) {
        results.add("pay " + code + ":" + msg);
    }
}
