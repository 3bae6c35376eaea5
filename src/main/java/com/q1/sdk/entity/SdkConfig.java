/*
 * Holds SDK start-up settings that are filled in through the nested Builder. The Builder writes
 * straight into a single SdkConfig, and build() hands back that same object. After building, only
 * the deprecated setCallback changes it, and that method also registers the callback with
 * GameConfigRepository. clone() makes a separate copy by replaying the current values through a
 * fresh Builder.
 */
package com.q1.sdk.entity;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;

public class SdkConfig {

    // 是否需要Logcat日志
    private boolean mLogcat = false;
    // 测试or正式
    private int mEnvironment = 0;
    // 加载HTML类型
    private int mWebLoadingType = 0;
    /**
     * Stays -1 until pid() is called; mLoginType and mPayType below also start at -1, which is
     * outside the codes their comments list.
     */
    private int mPid = -1;

    // 0 登录页非强制 1 游客登录强制 2 游客登陆非强制 需要弹窗
    private int mLoginType = -1;
    // 0-默认支付  1-强制任意额度支付  2-强制游客档支付  3-优先任意额，没任意额游客档，两个都没默认支付
    private int mPayType = -1;

    private Q1Callback mCallback;

    private boolean mNeedPrivacyPolicy;
    private boolean mNeedToutiao = false;
    //是否需要切换登录展示
    private boolean mNeedShowHint = true;

    /**
     * Stays Glacier unless sdkType() is called, and sdkType accepts null.
     */
    private SdkTypeEnum mSdkTypeEnum = SdkTypeEnum.Glacier;

    // 0 INFO    1 DEBUG    2 ERROR
    private int logLevel;

    /**
     * The copy shares the same Q1Callback object. mNeedShowHint has no Builder method, so the copy
     * keeps its default of true. Nothing here calls super.clone, so this body never throws the
     * declared exception.
     */
    @Override
    public SdkConfig clone() throws CloneNotSupportedException {
        return new Builder().webLoadingType(mWebLoadingType).isNeedPrivacyPolicy(mNeedPrivacyPolicy)
                .environment(mEnvironment).callback(mCallback).logcat(mLogcat).loginType(mLoginType)
                .logLevel(logLevel).needToutiao(mNeedToutiao).payType(mPayType).sdkType(mSdkTypeEnum)
                .pid(mPid).build();
    }

    public int getPid() {
        return mPid;
    }

    public int getWebLoadingType() {
        return mWebLoadingType;
    }

    public boolean isLogcat() {
        return mLogcat;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    public Q1Callback getCallback() {
        return mCallback;
    }

    /**
     * Besides storing the callback, each call hands it to GameConfigRepository.addQ1Callback,
     * whereas Builder.callback only stores it in the field.
     */
    @Deprecated
    public void setCallback(Q1Callback callback) {
        mCallback = callback;
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(callback);
    }

    public boolean isNeedPrivacyPolicy() {
        return mNeedPrivacyPolicy;
    }

    public boolean isNeedToutiao() {

        return mNeedToutiao;
    }

    public boolean isNeedShowHint() {
        return mNeedShowHint;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public int getPayType() {
        return mPayType;
    }

    public SdkTypeEnum getSdkTypeEnum() {
        return mSdkTypeEnum;
    }

    public static class Builder {

        /**
         * There is one instance per Builder. Every setter mutates it and build() returns it
         * without copying, so calling setters after build(), or calling build() twice, changes the
         * config already handed out.
         */
        SdkConfig mConfig = new SdkConfig();

        public Builder logcat(boolean logcat) {
            mConfig.mLogcat = logcat;

            return this;
        }

        public Builder logLevel(int logLevel) {
            mConfig.logLevel = logLevel;

            return this;
        }

        @Deprecated
        public Builder environment(int environment) {
            mConfig.mEnvironment = environment;

            return this;
        }

        public Builder webLoadingType(int webLoadingType) {
            mConfig.mWebLoadingType = webLoadingType;

            return this;
        }

        public Builder callback(Q1Callback callback) {
            mConfig.mCallback = callback;

            return this;
        }

        public Builder isNeedPrivacyPolicy(boolean flag) {
            mConfig.mNeedPrivacyPolicy = flag;

            return this;
        }


        public Builder sdkType(SdkTypeEnum typeEnum) {
            mConfig.mSdkTypeEnum = typeEnum;

            return this;
        }

        public Builder needToutiao(boolean flag) {
            mConfig.mNeedToutiao = flag;

            return this;
        }


        public Builder payType(int payType) {
            mConfig.mPayType = payType;

            return this;
        }

        public Builder loginType(int loginType) {
            mConfig.mLoginType = loginType;

            return this;
        }

        public Builder pid(int pid) {
            mConfig.mPid = pid;

            return this;
        }

        public SdkConfig build() {
            return mConfig;
        }

    }

}
