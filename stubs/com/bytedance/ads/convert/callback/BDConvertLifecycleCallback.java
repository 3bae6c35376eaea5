package com.bytedance.ads.convert.callback;

/**
 * Stand-in for the ByteDance ads-convert SDK (ad SDK, not rebuilt): the callbacks set on
 * BDConvertConfig; BDConvert.init reports success through it.
 */
public interface BDConvertLifecycleCallback {

    void onInitSuccess();

    void onInitFailure(int code, Throwable throwable);

    void onEventSendSuccess(String eventName, String logId);

    void onEventSendFailure(String eventName, int code, String logId, Throwable throwable);

    void onOtherError(int code, Throwable throwable);
}
