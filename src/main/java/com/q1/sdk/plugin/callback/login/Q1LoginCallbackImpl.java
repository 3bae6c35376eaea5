/*
 * Sends every login-flow event, with its arguments unchanged, to the Q1InnerDefaultCallback
 * singleton instead of to CallbackManager, so listeners registered with the manager are not
 * reached through this class.
 */
package com.q1.sdk.plugin.callback.login;

import com.q1.sdk.callback.Q1InnerDefaultCallback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class Q1LoginCallbackImpl implements IBaseLoginCallback {

    @Override
    public void onInit(int code, String msg) {
        Q1InnerDefaultCallback.getInstance().onInit(code, msg);
    }

    @Override
    public void onLoginCallback(LoginResult result) {
        // The result is logged through string concatenation before forwarding, so a null result
        // logs as null rather than throwing.
        SDKLogUtils.i("Q1LoginCallbackImpl onLoginCallback() result = " + result);
        Q1InnerDefaultCallback.getInstance().onLoginCallback(result);
    }

    @Override
    public void onSwitchAccountCallback() {
        Q1InnerDefaultCallback.getInstance().onSwitchAccountCallback();
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
        Q1InnerDefaultCallback.getInstance().onChangPasswordLoginCallback(result);
    }

    @Override
    public void onResult(int code,String msg) {
        Q1InnerDefaultCallback.getInstance().onResult(code,msg);
    }

    @Override
    public void onAuthCallback(AuthResult result) {
        Q1InnerDefaultCallback.getInstance().onAuthCallback(result);
    }
}
