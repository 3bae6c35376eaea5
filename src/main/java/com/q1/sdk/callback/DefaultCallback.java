/*
 * Implements every Q1Callback method with an empty body, so it can be passed wherever a callback
 * is required but no event needs handling. It holds no state and never forwards anything.
 * Subclasses can override only the events they care about.
 */
package com.q1.sdk.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

public class DefaultCallback implements Q1Callback {

    @Override
    public void onGetConfigCallback() {

    }

    @Override
    public void onGetConfigCallback(boolean success) {

    }

    @Override
    public void onChangeEnvironment() {

    }

    @Override
    public void onResult(int code, String msg) {

    }

    @Override
    public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity resultEntity) {

    }
    @Override
    public void onShareCallback(ThirdShareResult thirdShareResult) {

    }

    @Override
    public void onInit(int result, String msg) {

    }

    @Override
    public void onPaymentCallback(PaymentResult paymentResult) {

    }

    @Override
    public void onAgreePriCallback(boolean isAgree) {

    }

    @Override
    public void onLoginCallback(LoginResult loginResult) {

    }

    @Override
    public void onAuthCallback(AuthResult authResult) {

    }

    @Override
    public void onBindingCallback(BindingResult result) {

    }

    @Override
    public void onUpdateTokenCallback(String token, int code) {

    }

    @Override
    public void onSwitchAccountCallback() {

    }

    @Override
    public void onChangPasswordLoginCallback(LoginResult loginResult) {

    }
}
