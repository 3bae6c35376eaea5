package com.q1.common.net.callback;

/**
 * 直接接收响应原文、不做解析的回调
 */
public abstract class StringResponseCallback extends BaseResponseCallback<String> {
}
