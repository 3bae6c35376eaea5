package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;

/**
 * desc: 支付接口
 */
public interface IPay extends IPlugin{

    /**
     * 支付
     * @param activity
     * @param params
     * @param iBasePayCallback
     */
    void pay(Activity activity, PayParams params, IBasePayCallback iBasePayCallback);
}
