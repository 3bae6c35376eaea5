/*
 * Implements each RobustCallBack method by writing one log line through LogUtils: exceptionNotify
 * and the final failure at error level, everything else at debug. It keeps no state of its own.
 */
package com.q1.mender.callback;

import com.q1.meituan.robust.Patch;
import com.q1.meituan.robust.RobustCallBack;
import com.q1.mender.util.LogUtils;

import java.util.List;

/**
 * Logs every Robust callback; a loader overrides the ones it waits for.
 */
public class RobustCallBackSample implements RobustCallBack {

    @Override
    public void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches) {
        // Only the two flags are logged; the list, which PatchExecutor may pass as null, is not
        // read.
        LogUtils.d("onPatchListFetched result: " + result + ", isNet: " + isNet);
    }

    @Override
    public void onPatchFetched(boolean result, boolean isNet, Patch patch) {
        // patch.getLocalPath is read here, so this call expects a non-null patch.
        LogUtils.d("onPatchFetched result: " + result + ", isNet: " + isNet + ", patch: " + patch.getLocalPath());
    }

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        LogUtils.d("onPatchApplied result: " + result + ", patch: " + patch.getLocalPath());
    }

    @Override
    public void logNotify(String log, String where) {
        LogUtils.d("logNotify log: " + log + ", where: " + where);
    }

    @Override
    public void exceptionNotify(Throwable throwable, String where) {
        // The throwable is joined through its toString, so its class and message are logged but
        // its stack trace is not.
        LogUtils.e("exceptionNotify where: " + where + ", " + throwable);
    }

    @Override
    public void onAllPatchAppliedSuc() {
        LogUtils.d("onAllPatchAppliedSuc");
    }

    @Override
    public void onPatchFinalAppliedFail() {
        LogUtils.e("onPatchFinalAppliedFail");
    }
}
