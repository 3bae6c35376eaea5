/*
 * Passes each report request on down the chain and, for the actions "create", "login", "upgrade"
 * and "selectServer", first hands the action and its ext map to PluginManager's report call.
 * targetPlatform ties the interceptor to the BC platform. intercept first asks PatchProxy whether
 * a redirect handles the call and returns that result if so.
 */
package com.q1.sdk.common.report.interceptor.channel;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.plugin.PluginManager;

/**
 * 渠道上报拦截器，渠道特殊处理
 */
public class ChannelReportInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        // When changeQuickRedirect holds a redirect that supports method index 1224, its result
        // replaces the whole body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1224,
                new Class[]{ReportInterceptor.Chain.class}, ReportResponse.class);
        if (result.isSupported) {
            return (ReportResponse) result.result;
        }
        ReportRequest request = chain.request();
        String type = request.getAction();
        // A request with a null or empty action skips channel reporting and just continues down
        // the chain.
        if (TextUtils.isEmpty(type)) {
            return chain.proceed(request);
        }
        // The 0 start value is kept only by "selectServer"; any other unlisted action becomes -1.
        // For example "pay" gives -1 and is not sent to the plugin, while "selectServer" stays 0
        // and is sent.
        int callbackType = 0;
        switch (type) {
            case "create":
                callbackType = 1;
                break;
            case "upgrade":
                callbackType = 3;
                break;
            case "login":
                callbackType = 2;
                break;
            case "selectServer":
                break;
            default:
                callbackType = -1;
                break;
        }
        // The four accepted values are exactly the four named actions, so only those reach
        // PluginManager.
        if (callbackType == 0 ||
                callbackType == 1 ||
                callbackType == 2 ||
                callbackType == 3) {
            // 渠道上报
            PluginManager.sharedInstance().report(type, request.getReportExtMaps());
        }
        // The request continues down the chain whether or not it was reported to the channel.
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }
}
