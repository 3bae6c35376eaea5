package com.bytedance.ttgame.tob.common.host.api.callback;

/**
 * Stand-in for the ByteDance (Douyin) game SDK (ad/sign-in SDK, not rebuilt): the result of
 * GBCommonSDK.init.
 */
public interface InitCallback {

    void onSuccess();

    void onFailed(int errorCode, String errorMsg);
}
