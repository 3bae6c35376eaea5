/*
 * Reacts to a captured crash stack trace by queuing two independent tasks on the CORE thread pool.
 * One reports every trace as q1sdk_crash. The other classifies the trace and may uninstall the
 * installed Mender patch. Classification builds a bit mask from substring matches: 1 for Unity
 * markers, 2 for "com.q1" and 4 for a native signal fault, with -1 for an empty trace. A patch
 * stays only when the trace is Unity or native and has no "com.q1" match. Otherwise, unrecognised
 * traces included, an installed patch is reported and removed.
 */
package com.q1.sdk.common.mender;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.mender.MenderUtils;

import java.util.HashMap;

public final class MenderCrashUninstall {

    public static void onCrashUninstallMender(String stackTrace) {
        Q1LogUtils.w(getTag(), "Mender, 捕获到崩溃: " + stackTrace);

        ReportUninstallMender reportUninstallMender = new ReportUninstallMender();
        reportUninstallMender.setStackTrace(stackTrace);
        // The uninstall task is queued first, but this method does not order when the two tasks
        // finish.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.CORE).run(reportUninstallMender);

        ReportCrash reportCrash = new ReportCrash();
        reportCrash.setStackTrace(stackTrace);
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.CORE).run(reportCrash);
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1MenderObject.getTag();
    }

    private static class ReportCrash implements Runnable {

        private String stackTrace;

        public void setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
        }

        @Override
        public void run() {

            HashMap<String, Object> params = new HashMap<>();
            params.put("stack_trace", stackTrace);
            // Sent for every captured crash, whatever its type, with the raw trace even if empty
            // or null.
            Q1Logger.report("q1sdk_crash", params, getTag());
        }
    }

    private static class ReportUninstallMender implements Runnable {
        private String stackTrace;

        public void setStackTrace(String stackTrace) {
            this.stackTrace = stackTrace;
        }

        @Override
        public void run() {

            int stackType = crashType(stackTrace);
            // Empty or null traces skip the uninstall path entirely.
            if (-1 == stackType) {
                return;
            }

            boolean isUnityCrash = (stackType & 1) == 1;
            if (isUnityCrash) {
                Q1LogUtils.d(getTag(), "unity崩溃，stack track: " + stackTrace);
            }

            boolean isNativeCrash = (stackType & 4) == 4;
            if (isNativeCrash) {
                Q1LogUtils.d(getTag(), "native崩溃，stack track: " + stackTrace);
            }

            boolean isOwnCrash = (stackType & 2) == 2;
            if (isOwnCrash) {
                Q1LogUtils.d(getTag(), "sdk崩溃，stack track: " + stackTrace);
            }

            // Zero means no marker matched. It is only logged, and since neither the Unity nor the
            // native bit is set, it falls through to the uninstall check.
            if (stackType == 0) {
                Q1LogUtils.d(getTag(), "无法识别崩溃类型，stack track: " + stackTrace);
            }

            // 确认是unity或者native崩溃，且没有发生sdk崩溃，不卸载补丁
            if ((isUnityCrash || isNativeCrash) && !isOwnCrash) {
                Q1LogUtils.d(getTag(), "确认是unity或者native崩溃，且没有发生sdk崩溃，不卸载补丁。stack track: " + stackTrace);
                return;
            }
            // Reached by SDK crashes and unrecognised ones. A trace with "libunity.so" and
            // "com.q1" gives 3 and arrives here, while one with only "fault addr" and "SIGSEGV"
            // gives 4 and returned above.
            boolean isInstalledPatch = MenderUtils.isMenderInstalled();
            Q1LogUtils.w(getTag(), "Mender, 捕获到崩溃，是否已安装补丁: " + isInstalledPatch);
            if (isInstalledPatch) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("reason", "q1sdk_crash");
                // The version is read before uninstall() runs, so the report names the patch being
                // removed.
                params.put("uninstall_patch_version", MenderUtils.patchVersion());
                params.put("stack_trace", stackTrace);
                Q1Logger.report("mender_auto_uninstall", params, getTag());
                Q1LogUtils.i(getTag(), "Mender, 捕获到崩溃，检查到已安装补丁包，开始卸载补丁..");
                MenderUtils.uninstall();
                Q1LogUtils.i(getTag(), "Mender, 补丁卸载完成..");
            }
        }

        private int crashType(String stackTrace) {
            if (TextUtils.isEmpty(stackTrace)) {
                return -1;
            }

            String[] unityCrashRegular = {"libunity.so", "at libunity", "at libxlua", "UnityMain  >>>", "UnityFramework", "libil2cpp.so", "Unity version", "UnityMain"};
            String[] SdkCrashRegular = {"com.q1"};

            int result = 0;

            // 是否是unity崩溃
            for (String s : unityCrashRegular) {
                if (stackTrace.contains(s)) {
                    // Assigned, not added, so any number of Unity markers contributes exactly 1.
                    result = 1;
                    break;
                }
            }

            // 是否是q1sdk崩溃
            for (String s : SdkCrashRegular) {
                if (stackTrace.contains(s)) {
                    result += 2;
                    break;
                }
            }

            // 是否是native
            boolean isNative = (stackTrace.contains("fault addr")) && (stackTrace.contains("SIGSEGV"))
                    || (stackTrace.contains("fault addr")) && (stackTrace.contains("SIGABRT"))
                    || (stackTrace.contains("fault addr")) && (stackTrace.contains("SIGBUS"));
            // Each alternative needs "fault addr" plus one of SIGSEGV, SIGABRT or SIGBUS; && binds
            // tighter than ||, so the three pairs are or-ed. The bits are distinct, so a non-empty
            // trace yields 0 to 7.
            if (isNative) {
                result += 4;
            }

            return result;
        }
    }
}
