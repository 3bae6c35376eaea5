package com.q1.sdk.ad;

/**
 * Stand-in for the union ad module (an ad service, which is not rebuilt here): callback of a
 * union ad request. Events are ignored unless a subclass overrides them.
 */
public class DefaultAdCallback {

    /**
     * 广告加载或展示失败
     */
    public void onError(int code, String message) {
    }
}
