/*
 * Routes payments to the pay plugin looked up once under CHANNEL_PLUGIN_TYPE through PayManager.
 */
package com.q1.sdk.adapter.pay;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.pay.ChannelPayCallbackImpl;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.manager.PayManager;

public class ChannelPayAdapter implements IPayAdapter {

    private IPay channelPay;

    public ChannelPayAdapter() {
        // 渠道支付插件
        channelPay = PayManager.getInstance().getPlugin(PluginManager.CHANNEL_PLUGIN_TYPE);
    }

    @Override
    public void pay(PayParams params) {
        // Each payment gets a new ChannelPayCallbackImpl, and the plugin receives the current top
        // activity rather than one from the caller.
        getPay().pay(Q1ContextWrapper.getTopActivity(), params, new ChannelPayCallbackImpl());
    }

    @Override
    public IPay getPay() {
        return channelPay;
    }
}
