package com.q1.sdk.common.webview.biz;

/**
 * 网页加载状态回调
 */
public interface WebLoadingCallback {

    /**
     * 页面加载完成
     */
    void onPageFinished();
}
