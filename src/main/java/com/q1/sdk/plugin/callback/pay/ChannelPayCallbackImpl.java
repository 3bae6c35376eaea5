/*
 * Channel-side payment callback that forwards each PaymentResult unchanged to the default callback
 * held by the PluginManager singleton.
 */
package com.q1.sdk.plugin.callback.pay;

import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.PluginManager;

/**
 * 渠道实现支付回调
 */
public class ChannelPayCallbackImpl implements IBasePayCallback {

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        PluginManager.sharedInstance().getDefaultCallback().onPaymentCallback(paymentResult);
    }

}
