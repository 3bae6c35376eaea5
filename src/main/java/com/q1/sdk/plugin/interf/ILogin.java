package com.q1.sdk.plugin.interf;

import android.app.Activity;

import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;

/**
 * desc: 登录接口
 */
public interface ILogin extends IPlugin{
    /**
     * 登录
     * @param activity
     * @param baseLoginCallback
     */
    void login(Activity activity, IBaseLoginCallback baseLoginCallback);
}
