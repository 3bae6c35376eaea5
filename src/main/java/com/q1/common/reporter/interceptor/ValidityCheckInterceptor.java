/*
 * First check in the report chain. It returns code -1 for an empty or blacklisted action, and
 * otherwise passes the same request on unchanged via proceed.
 */
package com.q1.common.reporter.interceptor;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;

/**
 * 合法性校验（拦截链第一个）：action 不能为空；启用黑名单时名单中的 action 不上报，
 * 但启用白名单时白名单中的 action 不受黑名单限制。
 */
public class ValidityCheckInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        String action = request.getAction();
        // isEmpty covers null and "" but not whitespace, so an action of " " passes this check.
        if (TextUtils.isEmpty(action)) {
            return new ReportResponse.ReportResponseBuilder().request(request).msg("action is empty").code(-1).build();
        }
        // Example: with both lists in use and "login" in both, inWhite is true and "login"
        // proceeds; with the white list off, the same action is rejected.
        boolean inWhite = chain.isUsingWhite() && chain.whiteList().contains(action);
        if (!inWhite && chain.isUsingBlack() && chain.blackList().contains(action)) {
            return new ReportResponse.ReportResponseBuilder().request(request)
                    .msg("action: [" + action + "] in black list").code(-1).build();
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }
}
