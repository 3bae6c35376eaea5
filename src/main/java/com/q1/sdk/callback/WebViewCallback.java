/*
 * Listener notified when a web page should be closed.
 */
package com.q1.sdk.callback;

public interface WebViewCallback {
    /**
     * 关闭页面
     */
   void onClose();
}
