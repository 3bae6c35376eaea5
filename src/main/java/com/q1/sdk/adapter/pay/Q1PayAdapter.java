/*
 * Routes payments to the pay plugin looked up once under Q1_PLUGIN_TYPE through PayManager.
 */
package com.q1.sdk.adapter.pay;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.pay.Q1PayCallbackImpl;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.sdk.plugin.manager.PayManager;

public class Q1PayAdapter implements IPayAdapter {

    private IPay q1Pay;

    public Q1PayAdapter() {
        // Q1 支付插件
        q1Pay = PayManager.getInstance().getPlugin(PluginManager.Q1_PLUGIN_TYPE);
    }

    @Override
    public void pay(PayParams params) {
        // A new Q1PayCallbackImpl is made per call, with the activity taken from Q1ContextWrapper
        // at payment time.
        getPay().pay(Q1ContextWrapper.getTopActivity(), params, new Q1PayCallbackImpl());
    }

    @Override
    public IPay getPay() {
        return q1Pay;
    }
}
