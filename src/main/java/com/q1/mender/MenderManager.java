/*
 * Static entry point that forwards each call to the Mender for a given id. init stores the
 * context, prepares shared preferences and registers the load callback. If the recorded base
 * version changed, it then removes the installed patch and resets the stored local version;
 * otherwise it installs the patch. onPatchReceived registers the parse callback before handing
 * over the patch directory, so parse results for that id can be routed to it.
 */
package com.q1.mender;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.q1.mender.callback.CallbackMgr;
import com.q1.mender.callback.MenderLoadCallback;
import com.q1.mender.callback.MenderParseCallback;
import com.q1.mender.core.Mender;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.helper.ResHelper;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.util.AppUtils;
import com.q1.common.util.SpUtils;

import java.io.File;

public class MenderManager {

    private static Context mContext;

    public static void init(Context context, String baseVer, String menderId, MenderLoadCallback loadCallback) {
        Log.d("TAG_1020", "MenderManager.init()");
        mContext = context;
        SpUtils.init(mContext);

        // The callback is registered before Mender is initialised or installed, so a load result
        // dispatched during those steps can be found by id.
        CallbackMgr.registerLoadCallback(menderId, loadCallback);
        Mender mender = Mender.with(menderId).init(context);

        if (isNewQ1Sdk(menderId, baseVer)) {
            PatchManager patchManager = PatchManager.getInstance(mContext);
            patchManager.uninstall(menderId);
            // Unlike the base_version key, this key has no menderId prefix, so one value is shared
            // by every id.
            SpUtils.putInt("mender_local_version", 0);
        } else {
            mender.install();
        }
    }

    /**
     * This is the only instance method here, so calling it needs a MenderManager object.
     */
    public boolean isPatchInstalled(String menderId) {
        Mender mender = Mender.with(menderId);
        return mender.isPatchInstalled();
    }

    /**
     * Returns true only when a code was stored before and differs from the current one. For
     * example, stored 5 and current 6 gives true and then stores 6, so the next call gives false.
     * On a first run the stored value is -1, which gives false. This reads the context stored by
     * init.
     */
    private static boolean appIsNewInstall() {
        int oldAppVer = SpUtils.getInt("app_version_code", -1);
        int curAppVer = AppUtils.getAppVersionCode(mContext);
        boolean isNewInstall = false;

        if (curAppVer != oldAppVer && oldAppVer != -1) {
            isNewInstall = true;
        }

        SpUtils.putInt("app_version_code", curAppVer);

        return isNewInstall;
    }

    /**
     * Stored "1.0" with "1.1" passed gives true, while no stored value gives false. The passed
     * version is saved on every call, so a change is reported once. baseVersion must be non-null
     * whenever a value is already stored.
     */
    private static boolean isNewQ1Sdk(String menderId, String baseVersion){
        String oldBaseVersion = SpUtils.getString(menderId + "base_version");
        Log.d("Mender", "MenderManager.isNewQ1Sdk(), baseVersion = " + baseVersion +
                ", oldBaseVersion = " + oldBaseVersion);

        boolean isNewQ1Sdk = false;

        if (!TextUtils.isEmpty(oldBaseVersion) && !baseVersion.equals(oldBaseVersion)) {
            isNewQ1Sdk = true;
        }

        SpUtils.putString(menderId + "base_version", baseVersion);

        return isNewQ1Sdk;
    }

    public static void onPatchReceived(Context context, String menderId, File dir, MenderParseCallback parseCallback) {
        CallbackMgr.registerParseCallback(menderId, parseCallback);
        Mender mender = Mender.with(menderId);
        mender.onPatchReceived(context, dir);
    }

    public static PatchResult getLoadedPatchResult(String menderId){
        Mender mender = Mender.with(menderId);
        return mender.getLoadedPatchResult(menderId);
    }

    public static ResHelper getResHelper(String menderId){
        Mender mender = Mender.with(menderId);
        return mender.getResHelper();
    }

    public static void uninstall(String menderId){
        Mender mender = Mender.with(menderId);
        mender.uninstall();
    }
}
