/*
 * Receives each detected crash as a CrashInfo and each stall as a BlockInfo.
 */
package com.q1.sdk.apm.core;

import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.CrashInfo;

/**
 * 崩溃和卡顿的监听
 */
public interface ExceptionListener {
    void onCrash(CrashInfo crashInfo);

    void onBlock(BlockInfo blockInfo);
}
