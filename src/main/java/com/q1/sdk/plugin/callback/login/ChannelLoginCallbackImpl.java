/*
 * Routes every login-flow event to the CallbackManager singleton, which in turn calls the matching
 * method on each registered Q1Callback; arguments are passed on unchanged.
 */
package com.q1.sdk.plugin.callback.login;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class ChannelLoginCallbackImpl implements IBaseLoginCallback {


    /**
     * Init results take the same route, so each registered listener's onInit runs, in registration
     * order.
     */
    @Override
    public void onInit(int code, String msg) {
        CallbackManager.getInstance().onInit(code, msg);
    }

    /**
     * 渠道登陆回调包装，转发给CallbackManager
     *
     * @param loginResult 登录结果
     */
    @Override
    public void onLoginCallback(LoginResult loginResult) {
        SDKLogUtils.i("ChannelLoginCallbackImpl onLoginCallback(), result = " + loginResult);
        CallbackManager.getInstance().onLoginCallback(loginResult);
    }

    /**
     * No argument is carried; the manager's onSwitchAccountCallback reaches each registered
     * listener.
     */
    @Override
    public void onSwitchAccountCallback() {
        CallbackManager.getInstance().onSwitchAccountCallback();
    }

    @Override
    public void onAuthCallback(AuthResult Result) {
        CallbackManager.getInstance().onAuthCallback(Result);
    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult result) {
        CallbackManager.getInstance().onChangPasswordLoginCallback(result);
    }

    @Override
    public void onResult(int code, String msg) {
        CallbackManager.getInstance().onResult(code, msg);
    }

}
