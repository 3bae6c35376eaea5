/*
 * Keeps one Mender per id in a static map and drives patch loading for it. Callers obtain an
 * instance with with(id), call init with the Application before anything that needs a context,
 * then call install. install asks PatchManager for the stored PatchInfo, hands it to
 * DefaultPatchInstaller and dispatches the PatchResult through CallbackMgr; the kept result later
 * feeds getResHelper. The installed flag gates both uninstall and resource access, and the
 * device-support flag is static, so the latest init sets it for every id.
 */
package com.q1.mender.core;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.q1.mender.callback.CallbackMgr;
import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.entity.ResPatchResult;
import com.q1.mender.ex.MenderException;
import com.q1.mender.helper.ResHelper;
import com.q1.mender.loader.PatchInstaller;
import com.q1.mender.loader.impl.DefaultPatchInstaller;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.receiver.PatchReceiver;
import com.q1.mender.receiver.impl.PatchReceiverImpl;
import com.q1.mender.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Mender {
    /**
     * Each id maps to a single instance; a repeated with(id) returns the same object, including
     * its init state.
     */
    private static final Map<String, Mender> sCache = new HashMap<>();
    /**
     * Shared by all instances and written on each init: true from API 19 (KitKat) upward.
     */
    public static boolean mSupport;
    public static final String TAG_1020 = "TAG_1020";

    private Application mContext;
    private final String mMenderId;

    private final PatchReceiver mPatchReceiver;
    private final PatchInstaller mPatchInstaller;

    private PatchResult mPatchResult;
    private boolean mInstalled;

    private Mender(final String menderId) {
        mMenderId = menderId;
        mPatchReceiver = new PatchReceiverImpl();
        mPatchInstaller = new DefaultPatchInstaller();
    }

    public static Mender with(final String menderId) {
        return get(menderId);
    }

    private static Mender get(String menderId) {
        // The instance is created only on first request, so later calls never replace it.
        if (!sCache.containsKey(menderId)) {
            checkAndInitializeMender(menderId);
        }

        return sCache.get(menderId);
    }

    private static void checkAndInitializeMender(final String menderId) {
        sCache.put(menderId, new Mender(menderId));
    }

    public String getMenderId() {
        return mMenderId;
    }

    public Mender init(final Context context) {
        // The cast needs an Application; any other Context type raises ClassCastException here.
        mContext = (Application)context;
        mSupport = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        return this;
    }

    public Context getContext() {
        if (mContext == null) {
            throw new MenderException("mender id [" + mMenderId + "], before using mender, you should init first");
        }
        return mContext;
    }

    /**
     * Load patch immediately.
     */
    public void install() {
        Log.d(TAG_1020, "Mender.install()");
        mPatchResult = new PatchResult(mMenderId);
        // getContext throws MenderException when init was not called first.
        final PatchManager patchManager = PatchManager.getInstance(getContext());
        final PatchInfo patchInfo = patchManager.getPatchInfo(mMenderId);
        // With no stored patch the method returns without dispatching a callback, and mInstalled
        // keeps its earlier value.
        if (patchInfo == null) {
            LogUtils.d("mMenderId：[" + mMenderId + "] current didn't have patch");
            return;
        }

        // Unsupported devices report CODE_MENDER_NOT_SUPPORTED and never set mInstalled.
        if (!mSupport) {
            mPatchResult.setCode(CommonResultCode.CODE_MENDER_NOT_SUPPORTED);
            CallbackMgr.dispatchLoadResult(mPatchResult);
            return;
        }

        // The flag is set before the installer runs, so it reads true whatever code the returned
        // result holds.
        mInstalled = true;
        mPatchResult = mPatchInstaller.installParsedPatch(mContext, patchInfo);
        CallbackMgr.dispatchLoadResult(mPatchResult);
    }

    public void uninstall() {
        if (!mInstalled) {
            return;
        }

        // Clearing the flag first makes a repeated uninstall a no-op, even when no patch info is
        // found below.
        mInstalled = false;
        final PatchManager patchManager = PatchManager.getInstance(getContext());
        final PatchInfo patchInfo = patchManager.getPatchInfo(mMenderId);
        if (patchInfo == null) {
            return;
        }
        // The installer is undone before PatchManager removes its record for this id.
        mPatchInstaller.uninstall();
        patchManager.uninstall(mMenderId);
    }

    public void onPatchReceived(final Context context, final File originalPatchFile) {
        mPatchReceiver.onPatchReceived(context, originalPatchFile);
    }

    /**
     * Queries PatchManager for the given id, which need not match this instance's id.
     */
    public PatchResult getLoadedPatchResult(final String menderId) {
        return PatchManager.getInstance(getContext()).getLoadedPatchResult(menderId);
    }

    public ResHelper getResHelper(){

        // Each guard returns null: when not installed, when no result is kept, or when the result
        // has no resource part.
        if (!mInstalled) {
            LogUtils.d("Before using mender resources hot fix, please call install first.");
            return null;
        }
        if (mPatchResult == null) {
            return null;
        }
        ResPatchResult resPatchResult = mPatchResult.getResPatchResult();
        if (resPatchResult == null) {
            return null;
        }
        return resPatchResult.getResHelper(getContext());
    }

    public boolean isPatchInstalled() {
        return mInstalled;
    }
}
