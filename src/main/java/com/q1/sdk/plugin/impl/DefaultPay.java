/*
 * Fallback IPay for builds without a channel payment plugin. pay only shows a toast asking to
 * retry after sub-packaging and never calls the callback.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;
import com.q1.sdk.plugin.interf.IPay;
import com.q1.common.util.ToastUtils;

public class DefaultPay implements IPay {

    @Override
    public void pay(Activity activity, PayParams params, IBasePayCallback callback) {
        ToastUtils.show("调用 pay 默认方法，请分包后重试");
    }

    @Override
    public int getPluginType() {
        ToastUtils.show("调用 getPluginType 默认方法，请分包后重试");
        // -1 is returned as the plugin type when no real plugin is present.
        return -1;
    }

}
