/*
 * Applies a dex patch by starting a PatchExecutor on the given path and blocking the caller until
 * its callback reports success or failure, or two seconds pass. The callback and the waiting
 * thread share the result object and a single-count latch. The callback sets the code and counts
 * down, which releases the wait.
 */
package com.q1.mender.loader.impl;

import android.app.Application;
import android.util.Log;

import com.q1.meituan.robust.PatchExecutor;
import com.q1.mender.callback.RobustCallBackSample;
import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.entity.DexPatchResult;
import com.q1.mender.loader.IDexLoader;
import com.q1.mender.manager.PatchManipulateImp;
import com.q1.mender.util.LogUtils;
import com.q1.common.util.FileUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 使用美团提供的 Robust 框架热更新 Dex
 */
public class DexLoaderV2 implements IDexLoader {

    private static final String TAG = "Mender_Dex";

    /**
     * A count of one means the first callback to fire releases the waiting load call.
     */
    private final CountDownLatch countDownLatch = new CountDownLatch(1);

    public DexLoaderV2() {
    }

    @Override
    public DexPatchResult load(Application app, final String patchDexPath) {
        Log.d(TAG, "dexPath: " + patchDexPath);

        final DexPatchResult dexPatchResult = new DexPatchResult();

        // Both outcomes end with countDown; on the failure path the last code set is
        // CODE_DEX_PATCH_LOAD_FAILED.
        RobustCallBackSample callback = new RobustCallBackSample() {
            @Override
            public void onAllPatchAppliedSuc() {
                super.onAllPatchAppliedSuc();
                dexPatchResult.setCode(CommonResultCode.CODE_OK);
                Log.i(TAG, "load dex successful");
                countDownLatch.countDown();
            }

            @Override
            public void onPatchFinalAppliedFail() {
                super.onPatchFinalAppliedFail();
                dexPatchResult.setCode(CommonResultCode.CODE_CLASS_LOADER_TYPE_ERROR);
                Log.i(TAG, "load dex failed with exception");
                Log.i(TAG, "load dex failed with error");
                dexPatchResult.setCode(CommonResultCode.CODE_DEX_PATCH_LOAD_FAILED);
                countDownLatch.countDown();
            }
        };

        PatchExecutor patchExecutor = new PatchExecutor(app.getApplicationContext(),
                new PatchManipulateImp(patchDexPath),
                callback);
        patchExecutor.start();
        Log.i(TAG, "Q1PlatformSDK Robust已执行安装补丁逻辑");

        try {
            Log.i(TAG, "开始调用 countDownLatch.await()");
            // On timeout a separate result is returned, so a callback that fires later writes into
            // an object the caller never sees.
            if (!countDownLatch.await(2000, TimeUnit.MILLISECONDS)) {
                Log.i(TAG, "DexLoaderV2, 超时之后仍然未得到补丁加载结果");
                DexPatchResult timeoutResult = new DexPatchResult();
                timeoutResult.setCode(CommonResultCode.CODE_DEX_PATCH_LOAD_FAILED);
                return timeoutResult;
            }

        } catch (InterruptedException e) {
            // An interrupted wait is reported as a dex load failure.
            e.printStackTrace();
            Log.i(TAG, "DexLoaderV2, 超时之后仍然未得到补丁加载结果" + e.getMessage());
            dexPatchResult.setCode(CommonResultCode.CODE_CLASS_LOADER_TYPE_ERROR);
            dexPatchResult.setCode(CommonResultCode.CODE_DEX_PATCH_LOAD_FAILED);
        }
        Log.i(TAG, "return 结果，dexPatchResult");

        // Reached when the latch opened in time, so the code is whatever the callback set.
        return dexPatchResult;
    }

    /**
     * Has an empty body, so a patch applied through this loader is not removed by unload.
     */
    @Override
    public void unload() {
    }

    /**
     * Deletes the given directory through FileUtils.deleteDir and logs whether that succeeded.
     */
    private void deleteOptDir(File dir) {
        final boolean result = FileUtils.deleteDir(dir);
        LogUtils.d("deleteOptDir: " + result);
    }
}
