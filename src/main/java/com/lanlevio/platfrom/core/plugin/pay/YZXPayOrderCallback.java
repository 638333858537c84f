/*
 * Has one method, so a lambda fits; ExampleRun's lambda reads getOrderID and getSign.
 */
package com.lanlevio.platfrom.core.plugin.pay;

/**
 * Receives the order the platform created, to start the channel's payment with.
 */
public interface YZXPayOrderCallback {
    void order(YZXPayParams params);
}
