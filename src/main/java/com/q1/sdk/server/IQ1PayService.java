/*
 * Declares a payment service that registers a pay callback and receives payment results.
 */
package com.q1.sdk.server;

import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;

public interface IQ1PayService {
    void registerPayCallback(IBasePayCallback payCallback);

    void handlePaymentResult(PaymentResult paymentResult);
}
