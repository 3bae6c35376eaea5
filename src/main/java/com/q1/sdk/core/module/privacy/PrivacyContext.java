/*
 * Singleton that picks the privacy strategy for the current privacy type and forwards agree,
 * refuse, check and should-agree calls to it. The type comes from setPrivacyType when that is zero
 * or more, otherwise from the manifest.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.sdk.utils.Q1MetaUtils;

/**
 * 隐私协议策略
 **/
public class PrivacyContext {

    public final static int PRIVACY_TYPE_Q1 = 0; //q1自己去处理隐私
    public final static int PRIVACY_TYPE_GAMES = 1;//游戏那边去处理隐私
    public final static int PRIVACY_TYPE_U8 = 2;//渠道隐私
    private int privacyType = -1;

    private IPrivacyStrategy context;
    private volatile static PrivacyContext sInstance;

    /**
     * Double-checked locking on a volatile field, so only one instance is created across threads.
     */
    public static PrivacyContext getInstance() {
        if (sInstance == null) {
            synchronized (PrivacyContext.class) {
                if (sInstance == null) {
                    sInstance = new PrivacyContext();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds a new strategy on every call and keeps it in context; types 1 and 2 share
     * GamesPrivacyStrategy, while 0 or an unknown value such as 5 gets SDKPrivacyStrategy.
     */
    public IPrivacyStrategy getContext() {
        switch (getPrivacyType()) {
            case PRIVACY_TYPE_GAMES:
            case PRIVACY_TYPE_U8:
                context = new GamesPrivacyStrategy();
                break;
            case PRIVACY_TYPE_Q1:
            default:
                context = new SDKPrivacyStrategy();
                break;
        }
        return context;
    }


    public void setPrivacyType(int privacyType) {
        this.privacyType = privacyType;
    }

    /**
     * 获取隐私协议的类型
     * @return PRIVACY_TYPE_Q1 PRIVACY_TYPE_GAMES  PRIVACY_TYPE_U8
     */
    public int getPrivacyType() {
        // The -1 default means unset: after setPrivacyType(2) this returns 2, while a negative
        // value falls back to the manifest.
        if (privacyType >= 0) {
            return privacyType;
        }
        return Q1MetaUtils.getPrivacyType();
    }


    /**
     * 统一处理隐私同意
     */
    public void onAgreed() {
        getContext().onAgreed();
    }

    public void checkPrivacyPolicy() {
        getContext().checkPrivacyPolicy();
    }

    public boolean shouldAgreePrivacyPolicy(){
        return getContext().shouldAgreePrivacyPolicy();
    }

    /**
     * 统一处理隐私拒绝协议
     */
    public void onRefused() {
        getContext().onRefused();
    }
}
