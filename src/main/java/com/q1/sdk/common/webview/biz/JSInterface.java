package com.q1.sdk.common.webview.biz;

import org.json.JSONObject;

/**
 * H5 通过 triggerNativeEvent 请求的、需要页面容器完成的操作
 */
public interface JSInterface {

    /**
     * 向 H5 发送事件（triggerJSEvent）
     */
    void sendJsEvent(JSONObject jsonObject);

    /**
     * 关闭页面
     */
    void finishPage();

    /**
     * 弹出软键盘
     */
    void showKeyboard();
}
