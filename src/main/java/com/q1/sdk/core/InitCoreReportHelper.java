/*
 * Sends application and activity lifecycle events, plus install and init timing, to several report
 * targets through Q1Logger builders. Each event is tagged FROM_SDK and Q1_REPORT and named by an
 * action string. Callers reach one shared instance through sharedInstance, whose double-checked
 * lock builds it on first use. Every method first hands its arguments to PatchProxy with
 * changeQuickRedirect and returns early when the proxy result is marked supported, so its own body
 * runs only otherwise. Instance state links the calls: reportOnAppCreate stamps a time that
 * reportLifecycleWindowFocus subtracts from the first focus gain, and reportOnAppInstall reads and
 * sets install flags in the AppRepository cache.
 */
package com.q1.sdk.core;

import android.content.Context;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.ParseUtils;

import java.util.Locale;

public class InitCoreReportHelper {

    /**
     * Passed to every PatchProxy.proxy call in this class together with the method's boxed
     * arguments; it is public and static and is never assigned in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile lets the unlocked first check in sharedInstance see either null or a fully
     * constructed instance, which the double-checked lock relies on.
     */
    private static volatile InitCoreReportHelper sInstance;

    public static InitCoreReportHelper sharedInstance() {

        // When PatchProxy reports the call as supported, its result is cast and returned in place
        // of the singleton; the empty arrays describe this static, no-argument signature.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3038, new Class[0], InitCoreReportHelper.class);
        if (result.isSupported) {
            return (InitCoreReportHelper) result.result;
        }
        // The outer null check skips the lock once the instance exists; the inner check, under the
        // class lock, stops two threads that both passed the outer check from building two
        // instances.
        if (sInstance == null) {
            synchronized (InitCoreReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new InitCoreReportHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * All three start at 0 and are plain fields on the one shared instance; a 0 in
     * callOnAppCreateTime or lifecycleWindowFocusTimeTag means that moment has not been stamped
     * yet, otherwise they hold System.currentTimeMillis values.
     */
    private long callOnAppCreateTime, applicationCostTotal, lifecycleWindowFocusTimeTag = 0;

    /**
     * applicationCostTotal is only stored and returned by this pair within this class; no report
     * here reads it.
     */
    public long getApplicationCostTotal() {
        return applicationCostTotal;
    }

    public void setApplicationCostTotal(long applicationCostTotal) {
        this.applicationCostTotal = applicationCostTotal;
    }

    /**
     * 应用首次安装
     *
     * @param interval_time
     *         单位是毫秒
     */
    public void reportOnAppInstall(String installTime, String lastUpdateTime, String activate_time, long interval_time) {
        // interval_time is boxed as a Long for PatchProxy; a supported result returns before the
        // cache checks, so the install flag is then left untouched.
        if (PatchProxy.proxy(new Object[]{installTime, lastUpdateTime, activate_time, new Long(interval_time)}, this, changeQuickRedirect, false, 3039, new Class[]{String.class, String.class, String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        // 非首次安装。老用户升级SDK
        if (CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes() > 1) {
            SDKLogUtils.i("初始化的全生命周期流程上报-->老用户更新SDK，非首次安装，不上报");
            return;
        }
        // 已经上报过
        if (CacheFactory.obtainRepository(AppRepository.class).getAppInstallState()) {
            SDKLogUtils.i("初始化的全生命周期流程上报-->应用首次安装已经上报过了");
            return;
        }
        // Milliseconds become seconds rounded to two places through a string: 2500 ms gives 2.5f,
        // formats as "2.50" and parses back to 2.5. Locale.US keeps the decimal separator a dot,
        // since locales that format with a comma would produce "2,50".
        float sTime = ParseUtils.stringToFloat(String.format(Locale.US, "%.2f", interval_time / 1000f), 0);

        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppInstall:installTime=" + installTime + " lastUpdateTime=" + lastUpdateTime +
                " activate_time=" + activate_time + " sTime=" + sTime + " intervalTime=" + interval_time);

        // The flag is set before the event is tracked, so a later call returns at the check above
        // whatever the tracking does.
        CacheFactory.obtainRepository(AppRepository.class).setAppInstallState(true);

        // The three time strings are sent exactly as passed in, unchecked; only the interval is
        // converted.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onAppInstall")
                .ext("install_time", installTime)
                .ext("update_time", lastUpdateTime)
                .ext("activate_time", activate_time)
                .ext("interval_time", sTime)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * Application被创建的时间
     */
    public void reportOnAppCreate(Context context) {
        // A supported proxy result skips both the null check and the timestamp, leaving
        // callOnAppCreateTime unchanged.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3040, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null context returns before the timestamp is taken, so the window-focus cost stays 0
        // unless a later call succeeds. Beyond this check the context is not used.
        if (context == null) {
            SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppCreate 上报失败，context is null");
            return;
        }

        // Each successful call overwrites the stamp, so the focus cost measures from the most
        // recent create; the stamp is taken before tracking, so the reporting work is not part of
        // that cost.
        callOnAppCreateTime = System.currentTimeMillis();
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT
        )
                .action("onAppCreate")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppCreate");
    }

    public void reportOnAppAttachBaseContext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3041, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppAttachBaseContext");

        // Sends to the same three targets as most reports here; only reportOnAppComponentOnCreate
        // sends to fewer.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onAppAttachBaseContext")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportOnAppTerminate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3042, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppTerminate");

        // Nothing is reset here; callOnAppCreateTime and the focus stamp keep their values after
        // this report.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onAppTerminate")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportOnConfigurationChanged(String locale, int screen_width, int screen_height, String dpi) {
        if (PatchProxy.proxy(new Object[]{locale, new Integer(screen_width), new Integer(screen_height), dpi}, this, changeQuickRedirect, false, 3043, new Class[]{String.class, int.class, int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnConfigurationChanged： locale=" + locale +
                " screen_width=" + screen_width +
                " screen_height=" + screen_height +
                " dpi=" + dpi);

        // Locale, screen size and dpi are forwarded unchanged; dpi arrives as a string and stays
        // one in the event.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onConfigurationChanged")
                .ext("locale", locale)
                .ext("screen_width", screen_width)
                .ext("screen_height", screen_height)
                .ext("dpi", dpi)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportLifecycleOnCreate(int start_count, boolean instance_state, boolean is_main_activity) {
        // Booleans are boxed for PatchProxy as Byte 1 or 0 while the Class array still lists
        // boolean.class; the resume, pause and focus reports box them the same way.
        if (PatchProxy.proxy(new Object[]{new Integer(start_count), new Byte(instance_state ? (byte) 1 : (byte) 0), new Byte(is_main_activity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3044, new Class[]{int.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleOnCreate： start_count=" + start_count +
                " instance_state=" + instance_state +
                " is_main_activity=" + is_main_activity);

        // start_count and both flags are reported exactly as the caller supplies them; nothing
        // here counts starts or checks the values.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleOnCreate")
                .ext("start_count", start_count)
                .ext("instance_state", instance_state)
                .ext("is_main_activity", is_main_activity)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportLifecycleOnStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleOnStart");
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleOnStart")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportLifecycleOnResume(boolean is_main_activity) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_main_activity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3046, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleOnResume is_main_activity=" + is_main_activity);

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleOnResume")
                .ext("is_main_activity", is_main_activity)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportLifecycleOnPause(boolean is_main_activity) {
        if (PatchProxy.proxy(new Object[]{new Byte(is_main_activity ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3047, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleOnPause is_main_activity=" + is_main_activity);

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleOnPause")
                .ext("is_main_activity", is_main_activity)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportLifecycleOnStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleStop");

        // The action is "lifecycleStop", without the "On" that the create, start, resume and pause
        // actions carry; destroy and restart below follow the same shorter form. Reports are keyed
        // by these strings, so changing one changes the event name.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleStop")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportLifecycleOnDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleDestroy");

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleDestroy")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportLifecycleOnRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleRestart");

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleRestart")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    /**
     * 上报窗口焦点变化事件
     */
    public void reportLifecycleWindowFocus(boolean has_focus) {
        if (PatchProxy.proxy(new Object[]{new Byte(has_focus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3051, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first focus gain stamps the time; later gains and every loss leave it alone, so
        // each later report repeats the same cost.
        if (has_focus && lifecycleWindowFocusTimeTag == 0) { // true 表示游戏窗口聚焦，因此以此为截点
            lifecycleWindowFocusTimeTag = System.currentTimeMillis();
        }
        // The cost is the time from the last reportOnAppCreate to the first focus gain. For
        // example, a create at 1000 and a focus at 3500 give 2500 ms. When reportOnAppCreate has
        // not run earlier in this process, or before the first focus gain, the cost is 0.
        long cost = (lifecycleWindowFocusTimeTag == 0 || callOnAppCreateTime == 0) ? 0 : lifecycleWindowFocusTimeTag - callOnAppCreateTime;
        // A loss of focus is also reported, carrying the cost from the first gain if one has
        // happened, or 0 if none has.
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleWindowFocus： has_focus=" + has_focus + " cost=" + cost);

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleWindowFocus")
                .ext("has_focus", has_focus)
                .ext("cost", cost)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportLifecycleActivityResult(int request_code, int result_code, Object intent_data) {
        if (PatchProxy.proxy(new Object[]{new Integer(request_code), new Integer(result_code), intent_data}, this, changeQuickRedirect, false, 3052, new Class[]{int.class, int.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleActivityResult: request_code=" + request_code
                + " result_code=" + result_code + " intent_data=" + intent_data);

        // intent_data appears only in the log line above; the event carries just the two codes.
        // The three targets are the usual ones, listed in a different order.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleActivityResult")
                .ext("request_code", request_code)
                .ext("result_code", result_code)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportLifecycleNewIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportLifecycleNewIntent");

        // No details of the intent are passed in or sent; the event records only that the call
        // happened.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("lifecycleNewIntent")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }

    public void reportOnAppComponentOnCreate(String component_type, String component_name, long cost) {
        if (PatchProxy.proxy(new Object[]{component_type, component_name, new Long(cost)}, this, changeQuickRedirect, false, 3054, new Class[]{String.class, String.class, long.class}, Void.TYPE).isSupported) {
            return;
        }
        SDKLogUtils.i("初始化的全生命周期流程上报-->reportOnAppComponentOnCreate: component_type=" + component_type
                + " component_name=" + component_name + " cost=" + cost);
        // Unlike the other reports, this one goes only to THINKING_SDK; the cost is sent as the
        // caller measured it, with no link to the timestamps held here.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onAppComponentOnCreate")
                .ext("component_type", component_type)
                .ext("component_name", component_name)
                .ext("cost", cost)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * 初始化耗时
     */
    public void reportSdkInitEnd(long cost) {
        if (PatchProxy.proxy(new Object[]{new Long(cost)}, this, changeQuickRedirect, false, 3055, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }

        SDKLogUtils.i("初始化的全生命周期流程上报-->reportSdkInitEnd： init_cost=" + cost);
        // The parameter is sent under the key init_cost, as given; it is not derived from
        // callOnAppCreateTime or applicationCostTotal.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("sdkInitEnd")
                .ext("init_cost", cost)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.THINKING_GAME)
                .target(ReportTarget.BC_START)
                .track();
    }
}
