/*
 * Holds back "login" and "create" report requests while the app runs in a cloud game environment
 * and no active event has been recorded yet, answering them with a code -1 response instead of
 * passing them down the chain. Each held request registers a one-shot observer on the
 * cloudActiveEvent bus channel. When that channel emits, the observer sends the same action,
 * params, ext and targets again through Q1Logger. Subclasses supply the ReportTarget they serve,
 * which is used in logs and decides whether a request that includes THINKING_SDK gets a listener
 * here.
 */
package com.q1.sdk.common.report.interceptor;

import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.Observer;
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
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.CloudGameRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public abstract class BaseCloudDispatchInterceptor implements ReportInterceptor {
    /**
     * Each method first passes its arguments to PatchProxy.proxy with this field; when the result
     * is isSupported, that result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1199, new Class[]{Chain.class}, ReportResponse.class);
        if (patchProxy.isSupported) {
            return (ReportResponse) patchProxy.result;
        }
        ReportRequest request = chain.request();
        // In a cloud game environment, waiting actions are held back until cloudActiveEvent fires
        if (actionInWaitList(request.getAction())) {
            registerCloudActiveEvent(request);
            // The chain is not proceeded, so no later interceptor runs for this request now; code
            // -1 marks it as deferred until the observer registered above sends it again.
            return new ReportResponse.ReportResponseBuilder().request(request).msg("action in cloud waiting list").code(-1).build();
        }
        return chain.proceed(request);
    }

    /**
     * Each deferred request adds its own forever observer on cloudActiveEvent. The observer
     * removes itself the first time it is notified.
     */
    private void registerCloudActiveEvent(ReportRequest reportRequest) {
        if (PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 1200, new Class[]{ReportRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        final String action = reportRequest.getAction();
        // A THINKING_SDK interceptor registers no listener for a request that lists THINKING_SDK,
        // even when that is its only target. Since the replay tracks the full target list, another
        // target's interceptor covers it: targets {BC_USER, THINKING_SDK} are replayed once, by
        // the BC_USER interceptor.
        if (reportRequest.getReportTargets().contains(ReportTarget.THINKING_SDK) && ReportTarget.THINKING_SDK.equals(getReportTarget())) {
            Q1LogUtils.d(getTag(), "CloudDispatchInterceptor, [ " + action + " ]同时上报远山数数，在数数拦截器不注册cloudActiveEvent监听");
            return;
        }
        final ReportTarget reportTarget = getReportTarget();
        LiveDataBus.get().with(BusForeverConstant.Report.cloudActiveEvent, Boolean.class).observeForever(new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Boolean isActive) {
                if (PatchProxy.proxy(new Object[]{isActive}, this, changeQuickRedirect, false, 1204, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removal comes first and isActive is never checked, so any emission, true or
                // false, replays this request once for this registration.
                LiveDataBus.get().with(BusForeverConstant.Report.cloudActiveEvent, Boolean.class).removeObserver(this);
                Q1LogUtils.d(getTag(), "CloudDispatchInterceptor, 监听到cloudActiveEvent，执行事件上报：" + action + "; reportTarget：" + reportTarget);
                // The replay builds a new log event from the stored action, params, ext and
                // targets rather than resuming the old chain, which has already returned.
                Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT).params(reportRequest.getParamsMaps()).ext(reportRequest.getReportExtMaps()).action(action).target(reportRequest.getReportTargets()).track();
            }
        });
    }

    /**
     * True only for action "login" or "create" in a cloud game environment before an active event
     * is recorded. Example: "login" with isCloudGameEnv true and isReportActiveEvent false gives
     * true; the same with isReportActiveEvent true, or any other action, gives false. A null or
     * empty action gives false.
     */
    private boolean actionInWaitList(String str) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1201, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        if (TextUtils.isEmpty(str)) {
            Q1LogUtils.d(getTag(), "CloudDispatchInterceptor, param action is empty");
            return false;
        } else if ("login".equals(str) || "create".equals(str)) {
            boolean isCloudGameEnv = CacheFactory.obtainRepository(CloudGameRepository.class).isCloudGameEnv();
            boolean isReportActiveEvent = CacheFactory.obtainRepository(CloudGameRepository.class).isReportActiveEvent();
            if (!isCloudGameEnv) {
                return false;
            }
            boolean inWaitList = !isReportActiveEvent;
            Q1LogUtils.d(getTag(), "CloudDispatchInterceptor, actionInWaitList：" + inWaitList + "; action：" + str + "; reportTarget：" + getReportTarget());
            return inWaitList;
        } else {
            return false;
        }
    }

    private Q1Tag getTag() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1202, new Class[0], Q1Tag.class);
        if (patchProxy.isSupported) {
            return (Q1Tag) patchProxy.result;
        }
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * Used in log lines and in the THINKING_SDK check that decides whether a held request gets a
     * listener.
     */
    public abstract ReportTarget getReportTarget();
}
