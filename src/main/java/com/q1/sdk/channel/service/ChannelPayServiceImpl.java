/*
 * Routes channel payment results to the pay callback that registerPayCallback places in the shared
 * ChannelCallbackManager singleton. The lookup happens when each result arrives and accepts only a
 * ChannelPayCallbackImpl; otherwise the result is logged and discarded. Both public methods and
 * the lookup defer to PatchProxy first and return early when it reports the call as supported.
 */
package com.q1.sdk.channel.service;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.channel.ChannelCallbackManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.plugin.callback.pay.ChannelPayCallbackImpl;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;
import com.q1.sdk.server.IChannelPayService;

public class ChannelPayServiceImpl implements IChannelPayService {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public void registerPayCallback(IBasePayCallback callback) {
		if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 99,
				new Class[]{IBasePayCallback.class}, void.class).isSupported) {
			return;
		}
		ChannelCallbackManager.getInstance().registerPayCallback(callback);
	}

	private ChannelPayCallbackImpl getPayCallback() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100, new Class[0],
				ChannelPayCallbackImpl.class);
		if (result.isSupported) {
			return (ChannelPayCallbackImpl) result.result;
		}
		ChannelPayCallbackImpl payCallback = null;
		IBasePayCallback payCallbackOri = ChannelCallbackManager.getInstance().getPayCallback();
		// Null fails instanceof too, so an unregistered slot and a foreign IBasePayCallback type
		// give the same null.
		if (payCallbackOri instanceof ChannelPayCallbackImpl) {
			Q1LogUtils.i(Q1Tag.Q1_PAY, "ChannelService getPayCallback(),IBasePayCallback instanceof IChannelPayCallback is true 类型转化成功");
			payCallback = (ChannelPayCallbackImpl) payCallbackOri;
		}
		return payCallback;
	}

	@Override
	public void handlePaymentResult(PaymentResult result) {
		if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 101,
				new Class[]{PaymentResult.class}, void.class).isSupported) {
			return;
		}
		ChannelPayCallbackImpl payCallback = getPayCallback();
		// A missing callback ends the call quietly after the log line, and the caller is not told
		// the payment result went nowhere.
		if (payCallback == null) {
			Q1LogUtils.i(Q1Tag.Q1_PAY, "ChannelService handlePaymentResult(), IChannelPayCallback is null");
			return;
		}
		payCallback.onPaymentCallback(result);
	}
}
