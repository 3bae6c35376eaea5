package com.q1.sdk.user.request;

import com.q1.sdk.callback.InnerCallback;

/**
 * Stand-in for the account module's verify-code request (a sign-in service, which is not part of
 * this program). No code is sent: every request fails with ERROR_NO_ACCOUNT_MODULE.
 */
public class VerifyCodeRequester {
    /**
     * 账号模块不存在
     */
    public static final int ERROR_NO_ACCOUNT_MODULE = -1;

    private static class VerifyCodeRequesterHolder {
        private static final VerifyCodeRequester INSTANCE = new VerifyCodeRequester();
    }

    private VerifyCodeRequester() {
    }

    public static VerifyCodeRequester getInstance() {
        return VerifyCodeRequesterHolder.INSTANCE;
    }

    /**
     * 发送短信验证码
     *
     * @param phone 加密后的手机号
     * @param type  验证码类型
     */
    public void sendCode(String phone, int type, InnerCallback<String> callback) {
        callback.onFailure(ERROR_NO_ACCOUNT_MODULE, "account module not present");
    }
}
