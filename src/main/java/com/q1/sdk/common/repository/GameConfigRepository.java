/*
 * Keeps game-supplied init settings through Q1CacheUtils: the init flag, the SdkConfigInner and
 * the app id live in memory, and the Douyin open id lives in shared preferences. Until isSdkInit
 * is true, pid and environment come from manifest metadata via Q1MetaUtils. After that they come
 * from the stored SdkConfigInner, and a pid of -1 still falls back to metadata. Missing inputs are
 * passed to exception listeners with ToastCode text instead of being thrown, and getters return
 * defaults. Storing a config also registers its callback with CallbackManager.
 */
package com.q1.sdk.common.repository;

import android.text.TextUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;

/**
 * @ description：游戏配置信息
 */
public class GameConfigRepository extends AbsRepository {
    private static final String TAG = "GameConfigRepository.";

    private static final String KEY_PRE = "GameConfigRepository_";
    private static final String M_KEY_APP_ID = KEY_PRE + "AppId";
    private static final String M_KEY_SDK_INIT = KEY_PRE + "SdkInit";
    private static final String M_KEY_SDK_CONFIG_INNER = KEY_PRE + "SdkConfigInner";
    /**
     * This key goes to shared preferences, while the M_ keys are held only in memory.
     */
    private static final String SP_KEY_DOUYIN_SDK_OPEN_ID = KEY_PRE + "SDKOpenId";

    public void setSdkInit(boolean inited) {
        // Held in memory only, so isSdkInit is false again after a process restart until this is
        // called.
        Q1CacheUtils.setMemoryData(M_KEY_SDK_INIT, inited);
    }

    public boolean isSdkInit() {
        Boolean isSdkInit = Q1CacheUtils.getMemoryData(M_KEY_SDK_INIT, Boolean.class);
        return isSdkInit != null && isSdkInit;
    }

    public void setSdkConfig(SdkConfigInner sdkConfigInner) {
        // A null config is passed to Q1SDKExceptionManager with BC_PARAM_01 and nothing is stored,
        // so the earlier config and callback stay in place.
        if (sdkConfigInner == null) {
            ToastCode toastCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
            Q1SDKExceptionManager.getInstance().onException(toastCode.format(), getTag());
            return;
        }
        Q1CacheUtils.setMemoryData(M_KEY_SDK_CONFIG_INNER, sdkConfigInner);
        // A config without a callback stays stored, but addQ1Callback reports Q1_CALLBACK_ERROR
        // for it.
        addQ1Callback(sdkConfigInner.getCallback());
    }

    public SdkConfigInner getSdkConfig() {
        SdkConfigInner sdkConfig = Q1CacheUtils.getMemoryData(M_KEY_SDK_CONFIG_INNER, SdkConfigInner.class);
        // The default config is not stored, so changes made to it are lost unless passed back to
        // setSdkConfig, as setEnvironment does.
        if (sdkConfig == null) {
            ToastCode errorCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.SET_INIT_PARAM_ERROR, errorCode.format());
            sdkConfig = new SdkConfigInner();
        }
        return sdkConfig;
    }

    public String getPid() {
        // Example: before init the metadata pid is returned. After init with pid 123 the result is
        // "123", and with -1 the metadata pid is used.
        if (!isSdkInit()) {
            return getMetaPid();
        }
        int pid = getSdkConfig().getPid();
        if (pid != -1) {
            return String.valueOf(pid);
        } else {
            return getMetaPid();
        }
    }

    public String getAppId() {
        String appId = Q1CacheUtils.getMemoryData(M_KEY_APP_ID, String.class);
        // A non-empty app id is cached after the first read. An empty metadata value is stored too
        // but fails this check, so each call re-reads metadata and reports again.
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }
        appId = getMetaAppId();
        Q1CacheUtils.setMemoryData(M_KEY_APP_ID, appId);
        return appId;
    }

    public void setEnvironment(int environment) {
        // The value is posted before the config is updated. If no config was stored, getSdkConfig
        // reports an error and this default object then gets stored. Its callback is sent through
        // addQ1Callback again.
        LiveDataBus.get().with(BusForeverConstant.Config.enviroment, Integer.class).postValue(environment);
        SdkConfigInner config = getSdkConfig();
        config.setEnvironment(environment);
        setSdkConfig(config);
    }

    /**
     * 环境变量
     */
    public int getEnvironment() {
        // Before init the metadata value wins, even if setEnvironment has already written one into
        // the config.
        if (!isSdkInit()) {
            return getMetaEnvironment();
        }
        return getSdkConfig().getEnvironment();
    }

    private int getMetaEnvironment() {
        int metaEnvironment = Q1MetaUtils.getEnvironment();
        // Missing metadata, which Q1MetaUtils returns as -1, maps to environment 0.
        return metaEnvironment != -1 ? metaEnvironment : 0;
    }

    public Q1Callback getQ1Callback() {
        return getSdkConfig().getCallback();
    }

    public boolean isDebugEnvironment() {
        // Only environment value 4 counts as debug.
        return getEnvironment() == 4;
    }

    public void addQ1Callback(Q1Callback q1Callback) {
        // A null callback is reported with BC_PARAM_03 and nothing is registered.
        if (q1Callback == null) {
            ToastCode errorCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_03);
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.Q1_CALLBACK_ERROR, errorCode.format());
            return;
        }
        getSdkConfig().setCallback(q1Callback);
        CallbackManager.getInstance().registerCallback(q1Callback);
    }

    private String getMetaAppId() {
        String appId = Q1MetaUtils.appId();
        // An empty app id is reported with BC_CONFIG_04 but still returned unchanged to the
        // caller.
        if (TextUtils.isEmpty(appId)) {
            ToastCode errorCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_04);
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PID_ERROR, errorCode.format());
        }
        return appId;
    }

    private String getMetaPid() {
        String pid = Q1MetaUtils.getPid();
        // An empty pid is reported with BC_PARAM_02 and returned unchanged, so callers of getPid
        // may receive it.
        if (TextUtils.isEmpty(pid)) {
            ToastCode errorCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_02);
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PID_ERROR, errorCode.format());
        }
        return pid;
    }

    /**
     * 设置外部传入的抖音SDKOpenId
     */
    public void setDouYinSdkOpenId(String openId) {
        // No validation is done, so null or empty values are stored as given.
        Q1CacheUtils.setSPreferencesData(SP_KEY_DOUYIN_SDK_OPEN_ID, openId);
    }

    /**
     * 获取外部传入的抖音SDKOpenId
     */
    public String getDouYinSdkOpenId() {
        String openId = Q1CacheUtils.getSPreferencesData(SP_KEY_DOUYIN_SDK_OPEN_ID, String.class);
        // Never returns null; a missing open id becomes "".
        return TextUtils.isEmpty(openId) ? "" : openId;
    }
}
