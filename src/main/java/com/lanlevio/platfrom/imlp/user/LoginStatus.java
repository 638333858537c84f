/*
 * Has a single method, so a lambda fits, as ExampleRun passes to onLoginResult.
 */
package com.lanlevio.platfrom.imlp.user;

import com.lanlevio.platfrom.verify.NTToken;

/**
 * Told when a login has been verified by the platform.
 */
public interface LoginStatus {
    void onSuccess(NTToken token);
}
