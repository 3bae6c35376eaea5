/*
 * Declares account-related hooks: login, auth, binding, token refresh, account switch, login after
 * a password change and privacy-consent answers; CallbackManager has methods with these same
 * signatures and fans them out to its listeners.
 */
package com.q1.sdk.plugin.callback;

import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;

public interface IUserCallback {

    void onLoginCallback(LoginResult loginResult);

    void onAuthCallback(AuthResult result);

    void onBindingCallback(BindingResult bindingResult);

    /**
     * Token过期后的刷新码回调
     */
    void onUpdateTokenCallback(String token, int code);

    void onSwitchAccountCallback();

    void onChangPasswordLoginCallback(LoginResult loginResult);

    void onAgreePriCallback(boolean isAgree);

}
