package com.zx.sdk.api;

/**
 * Stand-in for the ZX (Zhuoxin) device-ID SDK (not served; a device-ID service that is not
 * rebuilt): the answer to ZXApi.getZXID.
 */
public interface ZXIDListener {

    void onSuccess(ZXID result);

    void onFailed(int errcode, String message);
}
