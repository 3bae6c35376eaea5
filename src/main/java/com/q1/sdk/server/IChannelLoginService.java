/*
 * Declares the callback contract for a channel login service: it accepts a registered login
 * callback and receives init, login, authentication, account-switch and generic code-and-message
 * results.
 */
package com.q1.sdk.server;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;

public interface IChannelLoginService {
    void handleLoginResult(LoginResult loginResult);

    void handleInit(int initState, String initMsg);

    void handleAuthCallback(AuthResult result);

    void handleSwitchAccountCallback();

    void handleResult(int callBackCode, String callBackMsg);

    void registerLoginCallback(IBaseLoginCallback loginCallback);

}
