package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK (tauth; share/sign-in SDK, not rebuilt): the answer to a share.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
