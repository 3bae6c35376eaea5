package com.zx.sdk.api;

/**
 * Stand-in for the ZX (Zhuoxin) device-ID SDK (not served; a device-ID service that is not
 * rebuilt): makes the ZXApi for an app id.
 */
public class ZXManager {

    public static ZXApi newSDK(String appId) {
        return new ZXApi(appId);
    }
}
