/*
 * Relays every Q1Callback event, with its arguments unchanged, to the CallbackManager singleton,
 * which is fetched anew on each call. Channel code can therefore report all results through one
 * place. No method here adds logic beyond that relay, except three that first write an info log
 * line: payment, privacy agreement and login. No state is held, so calls can arrive in any order
 * and each one is handled on its own.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

public class ChannelInnerDefaultCallback implements Q1Callback {
    /**
     * The no-argument and boolean forms are forwarded separately, each to the manager overload of
     * the same shape.
     */
    @Override
    public void onGetConfigCallback() {
        CallbackManager.getInstance().onGetConfigCallback();
    }

    @Override
    public void onGetConfigCallback(boolean success) {
        CallbackManager.getInstance().onGetConfigCallback(success);
    }

    @Override
    public void onChangeEnvironment() {
        CallbackManager.getInstance().onChangeEnvironment();
    }


    @Override
    public void onResult(int code, String msg) {
         CallbackManager.getInstance().onResult(code, msg);
    }

    @Override
    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity resultEntity) {
        CallbackManager.getInstance().onUpLoadImageResult(code, msg, resultEntity);
    }

    @Override
    public void onShareCallback(ThirdShareResult thirdShareResult) {
        CallbackManager.getInstance().onShareCallback(thirdShareResult);
    }

    @Override
    public void onInit(int result, String msg) {
        CallbackManager.getInstance().onInit(result, msg);
    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {
        // String concatenation calls the result's toString; a null result is logged as "null" and
        // is still forwarded.
        SDKLogUtils.i("InnerDefaultCallback onPaymentCallback(), paymentResult = " + paymentResult);
        CallbackManager.getInstance().onPaymentCallback(paymentResult);
    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {
        SDKLogUtils.i("InnerDefaultCallback onAgreePriCallback(), isAgree = " + isAgree);
        CallbackManager.getInstance().onAgreePriCallback(isAgree);
    }

    @Override
    public void onLoginCallback(LoginResult loginResult) {
        SDKLogUtils.i("InnerDefaultCallback onLoginCallback(), result = " + loginResult);
        CallbackManager.getInstance().onLoginCallback(loginResult);
    }


    @Override
    public void onAuthCallback(AuthResult authResult) {
        CallbackManager.getInstance().onAuthCallback(authResult);
    }

    @Override
    public void onBindingCallback(BindingResult result) {
        CallbackManager.getInstance().onBindingCallback(result);
    }

    /**
     * expire_time is handed on as given, with no unit or range check here.
     */
    @Override
    public void onUpdateTokenCallback(String token, int expire_time) {
        CallbackManager.getInstance().onUpdateTokenCallback(token, expire_time);
    }

    @Override
    public void onSwitchAccountCallback() {
        CallbackManager.getInstance().onSwitchAccountCallback();
    }

    /**
     * The login result from the password-change path goes to the manager method with this same
     * spelling.
     */
    @Override
    public void onChangPasswordLoginCallback(LoginResult loginResult) {
        CallbackManager.getInstance().onChangPasswordLoginCallback(loginResult);
    }
}
