/*
 * Single-method contract through which a payment plugin reports its PaymentResult.
 */
package com.q1.sdk.plugin.callback.pay;

import com.q1.sdk.entity.PaymentResult;

public interface IBasePayCallback {

    /**
     * 支付回调
     */
    void onPaymentCallback(PaymentResult paymentResult);

}
