package com.q1.meituan.robust;

import java.util.List;

public interface RobustCallBack {

    /**
     * result reports success; isNet distinguishes a network fetch from a local one.
     */
    void onPatchListFetched(boolean result, boolean isNet, List<Patch> patches);

    void onPatchFetched(boolean result, boolean isNet, Patch patch);

    void onPatchApplied(boolean result, Patch patch);

    /**
     * where names the place that produced the log or exception.
     */
    void logNotify(String log, String where);

    void exceptionNotify(Throwable throwable, String where);

    /*all patch applied successful*/
    void onAllPatchAppliedSuc();

    /*some patch applied successful,some failed to apply*/
    void onPatchFinalAppliedFail();
}
