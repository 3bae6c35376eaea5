/*
 * Checks event and property names of each report request against one pattern before the request
 * continues down the chain. A bad action name stops the request with a code -1 response. Bad
 * property names are removed from the params and ext maps, and the request still continues. Each
 * failure is logged as a warning and tracked as a "reportError" event aimed at BC_USER and
 * THINKING_SDK. intercept sets targetStr before either check runs, because both checks append it
 * to their messages.
 */
package com.q1.sdk.common.report.interceptor.thinking;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SDK事件校验
 * <br/> 数据上报时对事件名、属性名做数据校验
 * 属性名格式：{@link Pattern#matches(String, CharSequence) ^[a-zA-Z][a-zA-Z0-9_]{0,49}$}
 */
public class FormatCheckInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Text form of the current request's targets, used only as a suffix in error messages. It is
     * instance state, so it holds whatever the most recent intercept call set.
     */
    private String targetStr;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1225,
                new Class[]{ReportInterceptor.Chain.class}, ReportResponse.class);
        if (result.isSupported) {
            return (ReportResponse) result.result;
        }
        ReportRequest request = chain.request();
        String action = request.getAction();
        // "reportError" is the action this class tracks for its own failures, so those events pass
        // through without being checked again.
        if (TextUtils.equals(action, "reportError")) {
            return chain.proceed(request);
        }
        targetStr = request.getReportTargets().toString();
        if (!checkActionMatcher(action)) {
            // A bad action name ends the chain here. The request is not passed on, and the caller
            // receives code -1 with the message; the error has already been logged and tracked by
            // checkActionMatcher.
            return new ReportResponse.ReportResponseBuilder().request(request).msg("事件[" + action + "]命名规范错误" + targetStr)
                    .code(-1).build();
        }
        // Property names are cleaned in place, and the request proceeds even when some were
        // removed.
        checkParams(action, request.getParamsMaps(), request.getReportExtMaps());
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    /**
     * Returns true for a valid action. Otherwise it logs and tracks the error before returning
     * false, so intercept only has to build the response.
     */
    private boolean checkActionMatcher(String action) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 1226,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (checkNameMatcher(action)) return true;
        String msg = "事件[" + action + "]命名规范错误" + targetStr;
        Q1LogUtils.w(getTag(), msg);
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("reportError").target(ReportTarget.BC_USER).target(ReportTarget.THINKING_SDK)
                .ext("msg", msg).track();
        return false;
    }

    /**
     * Tag shared by the warning log and the tracked error event; index 1227 lets a redirect supply
     * a different tag.
     */
    private Q1Tag getTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1227, new Class[0],
                Q1Tag.class);
        if (result.isSupported) {
            return (Q1Tag) result.result;
        }
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * Both loops iterate over a copy of the key set, so removing a key from the map mid-loop does
     * not throw ConcurrentModificationException. "_androidid" is exempt because its leading
     * underscore would fail the pattern. errorNames is a set, so a bad key found in both maps is
     * listed once, and one error covers them all. Example: keys "level", "2x" and "_androidid"
     * leave "2x" removed and one event listing [2x].
     */
    private void checkParams(String action, HashMap<String, Object> params, HashMap<String, Object> ext) {
        if (PatchProxy.proxy(new Object[]{action, params, ext}, this, changeQuickRedirect, false, 1228,
                new Class[]{String.class, HashMap.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        Set<String> errorNames = new HashSet<>();
        for (String key : new ArrayList<>(params.keySet())) {
            if ("_androidid".equals(key)) continue;
            if (!checkNameMatcher(key)) {
                errorNames.add(key);
                params.remove(key);
            }
        }
        for (String key : new ArrayList<>(ext.keySet())) {
            if ("_androidid".equals(key)) continue;
            if (!checkNameMatcher(key)) {
                errorNames.add(key);
                ext.remove(key);
            }
        }
        if (errorNames.size() > 0) {
            String msg = "事件[" + action + "]中的的属性" + errorNames + "命名规范错误" + targetStr;
            Q1LogUtils.w(getTag(), msg);
            Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("reportError").target(ReportTarget.BC_USER).target(ReportTarget.THINKING_SDK)
                    .ext("msg", msg).track();
        }
    }

    /**
     * 名称验证
     */
    private boolean checkNameMatcher(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1229,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A letter followed by 0 to 49 letters, digits or underscores, so names are 1 to 50
        // characters long. "role_id" passes, while "_id", "1st" and any 51-character name fail.
        Pattern pattern = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{0,49}$");
        Matcher mc = pattern.matcher(key);
        return mc.matches();
    }

}
