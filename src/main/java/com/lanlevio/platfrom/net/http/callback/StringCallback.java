/*
 * Callback pair for a text request: onSuccess gets the reply body, onFailure the exception that
 * ended the request.
 */
package com.lanlevio.platfrom.net.http.callback;

/**
 * Receives a platform reply as text.
 */
public interface StringCallback {
    void onSuccess(String result);

    void onFailure(Exception e);
}
