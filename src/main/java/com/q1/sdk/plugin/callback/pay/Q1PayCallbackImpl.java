/*
 * Q1 SDK payment callback that passes each PaymentResult straight to the shared
 * Q1InnerDefaultCallback instance and does no processing of its own.
 */
package com.q1.sdk.plugin.callback.pay;

import com.q1.sdk.callback.Q1InnerDefaultCallback;
import com.q1.sdk.entity.PaymentResult;

/**
 * Q1SDK实现支付回调
 */
public class Q1PayCallbackImpl implements IBasePayCallback {

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        Q1InnerDefaultCallback.getInstance().onPaymentCallback(paymentResult);
    }
}
