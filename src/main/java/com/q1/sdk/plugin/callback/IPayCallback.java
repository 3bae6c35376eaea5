package com.q1.sdk.plugin.callback;

import com.q1.sdk.entity.PaymentResult;

/**
 * 支付中心回调接口
 */
public interface IPayCallback {

    /**
     * 从支付中心返回的回调接口
     *
     * @param paymentResult 支付结果实例，内部属性是回调的一些参数
     */
    void onPaymentCallback(PaymentResult paymentResult);

}
