package com.q1.sdk.user.usecase;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.user.request.VerifyCodeRequester;

/**
 * Stand-in for the account module's phone binding by verify code (a sign-in service, which is not
 * part of this program). No phone is bound: every request fails.
 */
public class CaptchaBindUseCase implements IUseCase {

    /**
     * 通过验证码绑定手机号
     */
    public void bind(String phone, String captcha, InnerCallback<String> callback) {
        callback.onFailure(VerifyCodeRequester.ERROR_NO_ACCOUNT_MODULE, "account module not present");
    }
}
