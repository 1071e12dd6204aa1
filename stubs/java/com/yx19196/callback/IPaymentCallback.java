// Stand-in for the Youlong platform SDK (not served by any registry): the payment result callback.
package com.yx19196.callback;

/**
 * Gets the payment's result as JSON, whose err_code tells how it ended.
 */
public interface IPaymentCallback {
    void onPaymentFinished(String result);
}
