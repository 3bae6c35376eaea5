package com.q1.sdk.user.usecase;

import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.user.callback.LoginCallback;
import com.q1.sdk.user.request.VerifyCodeRequester;

/**
 * Stand-in for the account module's login refresh (a sign-in service, which is not part of this
 * program). No login is refreshed: every request fails.
 */
public class LoginRefreshUseCase implements IUseCase {

    /**
     * 刷新登录信息
     */
    public void refresh(boolean isForce, LoginCallback callback) {
        callback.onError(VerifyCodeRequester.ERROR_NO_ACCOUNT_MODULE, "account module not present");
    }
}
