/*
 * Declares the login-flow events; ChannelLoginCallbackImpl sends them to CallbackManager and
 * Q1LoginCallbackImpl sends them to Q1InnerDefaultCallback.
 */
package com.q1.sdk.plugin.callback.login;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;

public interface IBaseLoginCallback {
    void onInit(int code, String msg);

    void onLoginCallback(LoginResult result);

    void onSwitchAccountCallback();

    void onAuthCallback(AuthResult result);

    void onChangPasswordLoginCallback(LoginResult loginResult);

    void onResult(int code,String msg);
}
