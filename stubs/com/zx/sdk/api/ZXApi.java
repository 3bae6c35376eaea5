package com.zx.sdk.api;

import android.content.Context;

/**
 * Stand-in for the ZX (Zhuoxin) device-ID SDK (not served; a device-ID service that is not
 * rebuilt): there is no ZX service here, so getZXID always answers onFailed (code -1), saying
 * whether init was called first.
 */
public class ZXApi {

    private final String appId;
    private Context context;
    private boolean allowPermissionDialog;

    ZXApi(String appId) {
        this.appId = appId;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void allowPermissionDialog(boolean allow) {
        this.allowPermissionDialog = allow;
    }

    public void getZXID(ZXIDListener listener) {
        if (context == null) {
            listener.onFailed(-1, "ZX SDK is not initialised");
        } else {
            listener.onFailed(-1, "no ZX ID service for app " + appId);
        }
    }
}
