/*
 * Checks the host app's setup and starts loading the SDK config as InitConfigModule's required
 * before-agreement task. onRunning checks the target SDK version, game config, app id and pid,
 * marks the SDK as initialised, applies any manifest environment, then asks ConfigHelper for the
 * config with itself as listener. onGetConfigFinish takes the outcome and passes it to the config
 * repository, init observer, module report and plugin callback.
 */
package com.q1.sdk.core.module.config;

import android.text.TextUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.ConfigHelper;
import com.q1.sdk.core.IQ1SdkListener;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;

public class ConfigRequiredBefore extends IRequiredTask implements IQ1SdkListener {

    public ConfigRequiredBefore(ITaskCallback callback) {
        super(callback);
    }

    @Override
    public void onRunning() {
        checkConfigValid();

    }

    private void checkConfigValid() {
        // None of these checks returns early: a target SDK or pid problem is only logged, while a
        // missing SDK config or empty app id goes to the exception manager, and execution still
        // continues.
        if (!isValidTargetSdkVersion()) {
            ToastCode initCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_05);
            Q1LogUtils.e(getTag(), initCode.format());
        }
        if (CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig() == null) {
            ToastCode initCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_PARAM_01);
            Q1SDKExceptionManager.getInstance().onException(initCode.format(), getTag());
        }

        if (TextUtils.isEmpty(Q1MetaUtils.appId())) {
            ToastCode initCode = ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_04);
            Q1SDKExceptionManager.getInstance().onException(initCode.format(), getTag());
        }

        if (TextUtils.isEmpty(Q1MetaUtils.getPid())) {
            Q1LogUtils.e(getTag(), "请在AndroidManifest配置Q1_Pid");
        }

        // Set whether or not the checks above passed.
        CacheFactory.obtainRepository(GameConfigRepository.class).setSdkInit(true);
        Q1LogUtils.d(getTag(), "manifest not config Q1_HOST_PRO_URL:" + Q1MetaUtils.hostProUrl());
        //通过读取meta-data设置环境
        int environment = Q1MetaUtils.getEnvironment();
        // -1 means the manifest gives no environment, so the repository keeps its current one; any
        // other value replaces it.
        if (-1 != environment) {
            Q1LogUtils.d(getTag(), "set environment by config in manifest");
            CacheFactory.obtainRepository(GameConfigRepository.class).setEnvironment(environment);
        }
        // Passes this as the IQ1SdkListener, so onGetConfigFinish below receives the result.
        new ConfigHelper().getConfigForSdkInit(this);
        Q1LogUtils.d(getTag(), "Init succeed, sdk ver:" + AppUtils.getVersion() + ", environment: "
                + CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment());
    }

    private boolean isValidTargetSdkVersion() {
        // Accepts targets up to 35: an app targeting 34 passes, one targeting 36 fails and only
        // triggers the BC_CONFIG_05 log.
        return CacheFactory.obtainRepository(ContextRepository.class).getApplication().getApplicationInfo().targetSdkVersion <= 35;
    }

    @Override
    public void onGetConfigFinish(boolean state, long startTime) {
        // The config-finished flag is stored before the init observer is told, so anything reading
        // ConfigRepository during dispatch already sees the new state.
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).getDeveloperConfigVersion();
        CacheFactory.obtainRepository(ConfigRepository.class).setConfigFinish(state);
        StateManage.getInstance().getInitObserver().dispatchInitFinish(state);

        // Elapsed milliseconds since the caller's start time, e.g. start 1000 and now 1250 give
        // "250".
        String cost = String.valueOf(System.currentTimeMillis() - startTime);

        InitModuleEntity entity = new InitModuleEntity("init_config", state, "配置初始化结束", false);
        entity.setStream_cost(cost);
        reportModule("q1SdkInit", entity);

        CallbackManager.getInstance().onGetConfigCallback(state);
    }
}
