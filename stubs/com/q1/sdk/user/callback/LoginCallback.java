package com.q1.sdk.user.callback;

import com.q1.sdk.user.entity.LoginEntity;

/**
 * Stand-in for the account module (a sign-in service, which is not part of this program): result
 * of a login or a login refresh of the account module.
 */
public interface LoginCallback {

    void onSuccess(LoginEntity loginEntity);

    void onError(int code, String message);
}
