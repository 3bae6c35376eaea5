/*
 * Declares a login service that registers a login callback and receives login, authentication,
 * account-switch and password-change login results.
 */
package com.q1.sdk.server;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;

public interface IQ1LoginService {

    void handleLoginResult(LoginResult loginResult);

    void handleAuthCallback(AuthResult authResult);

    void handleSwitchAccountCallback();

    void registerLoginCallback(IBaseLoginCallback loginCallback);

    void handleChangPasswordLoginCallback(LoginResult loginResult);

}
