/*
 * Keeps one lazily created wrapper around a ZXApi built by ZXManager from the app id that
 * Q1MetaUtils supplies. Call init first: until it succeeds, allowPermissionDialog and getZXID only
 * log an error and return.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.zx.sdk.api.ZXApi;
import com.zx.sdk.api.ZXIDListener;
import com.zx.sdk.api.ZXManager;

public class ZXIDUtils {
    private static final String TAG = "卓信ID\t";
    private ZXApi mZxApi;
    /**
     * Volatile, so the double-checked locking below never hands another thread a half-built
     * instance.
     */
    private static volatile ZXIDUtils sInstance;

    public static ZXIDUtils sharedInstance() {
        if (sInstance == null) {
            synchronized (ZXIDUtils.class) {
                // Checked again inside the lock because two threads can both pass the outer check.
                if (sInstance == null) {
                    sInstance = new ZXIDUtils();
                }
            }
        }
        return sInstance;
    }

    private ZXIDUtils() {
    }

    public void init(Context context) {
        String zxAppId = Q1MetaUtils.getZXAppId();
        if (TextUtils.isEmpty(zxAppId)) {
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "Manifest配置zxAppId为空");
            return;
        }
        ZXApi zxapi = ZXManager.newSDK(zxAppId);
        // Stored before the null check, so a null result leaves mZxApi null.
        this.mZxApi = zxapi;
        if (zxapi == null) {
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "mZxApi为空，不进行初始化");
            return;
        }
        mZxApi.init(context);
    }

    public void allowPermissionDialog(boolean isAllow) {
        if (mZxApi == null) {
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "mZxApi为空");
            return;
        }
        mZxApi.allowPermissionDialog(isAllow);
    }

    public void getZXID(ZXIDListener zxidListener) {
        if (mZxApi == null) {
            Q1LogUtils.e(Q1Tag.Q1_DEVICE, TAG + "getZXID，mZxApi为空");
            return;
        }
        // The ID arrives through the listener.
        mZxApi.getZXID(zxidListener);
    }
}
