package com.norriria.usrcck.plugin;

/**
 * Result of a channel's login (authorisation) started through PluginManager.login.
 */
public interface OnLoginCallback {

    void onLoginResult(boolean isSuccess, String authCode, String errorMsg);
}
