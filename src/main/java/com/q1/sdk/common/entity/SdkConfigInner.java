/*
 * Holds the SDK's runtime settings: channel id, event callback, log switches, environment, login
 * and pay types, web loading type, privacy, toutiao and hint flags, and the SdkTypeEnum. Values
 * can be set one at a time through setters or copied in bulk from a public SdkConfig by builder,
 * which returns this instance. Defaults apply until then: -1 for pid, login type and pay type, 0
 * for environment and web loading type, true for the hint flag, and SdkTypeEnum.Glacier for the
 * type.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

public class SdkConfigInner {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 渠道 id
     */
    private int mPid = -1;
    /**
     * SDK 事件回调
     */
    private Q1Callback mCallback;
    /**
     * 设置是否打开log输出，默认关闭
     */
    private boolean mLogcat = false;
    /**
     * 运行环境，取值 0 到 4
     */
    private int mEnvironment = 0;
    /**
     * 日志级别
     */
    private int logLevel;
    /**
     * 隐私协议
     */
    private boolean mNeedPrivacyPolicy;

    /**
     * 是否需要上报头条
     */
    private boolean mNeedToutiao = false;

    private boolean mNeedShowHint = true;
    private int mLoginType = -1;
    private int mPayType = -1;
    private int mWebLoadingType = 0;
    private SdkTypeEnum mSdkTypeEnum = SdkTypeEnum.Glacier;

    public int getPid() {
        return mPid;
    }

    public void setPid(int pid) {
        mPid = pid;
    }

    public int getWebLoadingType() {
        return mWebLoadingType;
    }

    public void setWebLoadingType(int webLoadingType) {
        mWebLoadingType = webLoadingType;
    }

    public boolean isLogcat() {
        return mLogcat;
    }

    public void setLogcat(boolean logcat) {
        this.mLogcat = logcat;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getEnvironment() {
        return mEnvironment;
    }

    public void setEnvironment(int environment) {
        // Values outside 0..4 are ignored and the previous value is kept, e.g. setEnvironment(5)
        // after setEnvironment(2) leaves 2.
        if (0 <= environment && environment <= 4) {
            this.mEnvironment = environment;
        }
    }

    public Q1Callback getCallback() {
        return mCallback;
    }

    public void setCallback(Q1Callback callback) {
        this.mCallback = callback;
    }

    public boolean isNeedPrivacyPolicy() {
        return mNeedPrivacyPolicy;
    }

    public void setNeedPrivacyPolicy(boolean needPrivacyPolicy) {
        this.mNeedPrivacyPolicy = needPrivacyPolicy;
    }

    public boolean isNeedToutiao() {
        return mNeedToutiao;
    }

    public void setNeedToutiao(boolean needToutiao) {
        this.mNeedToutiao = needToutiao;
    }

    public boolean isNeedShowHint() {
        return mNeedShowHint;
    }

    public void setNeedShowHint(boolean needShowHint) {
        mNeedShowHint = needShowHint;
    }

    public int getLoginType() {
        return mLoginType;
    }

    public void setLoginType(int loginType) {
        mLoginType = loginType;
    }

    public int getPayType() {
        return mPayType;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }

    public SdkTypeEnum getSdkTypeEnum() {
        return mSdkTypeEnum;
    }

    public void setSdkTypeEnum(SdkTypeEnum sdkTypeEnum) {
        mSdkTypeEnum = sdkTypeEnum;
    }

    public SdkConfigInner builder(SdkConfig config) {
        // If PatchProxy reports a supported replacement, its result is returned and none of the
        // copying below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 704, new Class[]{SdkConfig.class}, SdkConfigInner.class);
        if (proxy.isSupported) {
            return (SdkConfigInner) proxy.result;
        }
        // A null config yields null rather than this, so a caller that chains on the result must
        // check it first.
        if (config == null) {
            return null;
        }
        // Each of the twelve instance fields is copied straight from config, replacing values set
        // earlier through setters; environment is assigned directly, so the 0..4 range check in
        // setEnvironment does not apply to it.
        mPid = config.getPid();
        mCallback = config.getCallback();
        mEnvironment = config.getEnvironment();
        mLoginType = config.getLoginType();
        logLevel = config.getLogLevel();
        mPayType = config.getPayType();
        mSdkTypeEnum = config.getSdkTypeEnum();
        mWebLoadingType = config.getWebLoadingType();
        mLogcat = config.isLogcat();
        mNeedPrivacyPolicy = config.isNeedPrivacyPolicy();
        mNeedShowHint = config.isNeedShowHint();
        mNeedToutiao = config.isNeedToutiao();
        // Returning this lets a caller write new SdkConfigInner().builder(config) and keep the
        // filled instance.
        return this;
    }
}
