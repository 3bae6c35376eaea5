/*
 * Process-wide holder for the channel's most recently registered login and pay callbacks, created
 * lazily with double-checked locking. Registering again replaces the previous callback, and each
 * getter returns null until something is registered.
 */
package com.q1.sdk.channel;

import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.plugin.callback.pay.IBasePayCallback;

/**
 * 渠道回调管理器，保存渠道的登录与支付回调
 */
public class ChannelCallbackManager {

    private volatile IBaseLoginCallback mIChannelLoginCallback;
    private volatile IBasePayCallback mIChannelPayCallback;

    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * instance to other threads without taking the lock on every call.
     */
    private volatile static ChannelCallbackManager sInstance;

    public static ChannelCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (ChannelCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new ChannelCallbackManager();
                }
            }
        }
        return sInstance;
    }

    public void registerLoginCallback(IBaseLoginCallback callback) {
        this.mIChannelLoginCallback = callback;
    }

    public IBaseLoginCallback getLoginCallback() {
        return mIChannelLoginCallback;
    }

    public void registerPayCallback(IBasePayCallback callback) {
        this.mIChannelPayCallback = callback;
    }

    public IBasePayCallback getPayCallback() {
        return mIChannelPayCallback;
    }

}
