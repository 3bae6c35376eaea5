/*
 * Channel pay plugin that hands a payment to U8Platform. Before paying, it installs a channel
 * default callback when PluginManager has none. It stores the caller's non-null callback in the
 * pay service from ChannelServiceFactory, logs the params as JSON, and converts them with
 * ChannelUtils.
 */
package com.q1.sdk.channel;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;
import com.q1.sdk.plugin.interf.IPay;
import com.u8.sdk.platform.U8Platform;

public class ChannelPay implements IPay {

  @Override
  public void pay(Activity activity, PayParams params, IBasePayCallback callback) {

    // 没有默认回调时注册渠道内部默认回调
    if (PluginManager.sharedInstance().getDefaultCallback() == null) {
      PluginManager.sharedInstance().setInnerCallback(new ChannelInnerDefaultCallback());
    }

    // 如果支付回调不为空，存起来
    if (callback != null) {
      ChannelServiceFactory.obtainPayService().registerPayCallback(callback);
    }

    Q1LogUtils.i(Q1Tag.Q1_PAY, "ChannelPay pay(), params is " + GsonUtils.toJson(params));

    // 将传过来的参数转换成 U8SDK 中的支付参数后发起支付
    U8Platform.getInstance().pay(activity, ChannelUtils.transformPayParams(params));
  }

  @Override
  public int getPluginType() {
    return PluginManager.CHANNEL_PLUGIN_TYPE;
  }
}
