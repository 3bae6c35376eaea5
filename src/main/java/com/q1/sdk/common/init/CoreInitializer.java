/*
 * Boots the core SDK layer as an Initializer. create hands the context to initCore, which runs a
 * fixed sequence of startup calls and returns the class's simple name as its result. dependencies
 * names UtilsInitializer as the only prerequisite. initCore sets the exception listener, then sets
 * up cache, mender, plugin registrations, the HTTP switch, default config, APM, reporting,
 * analytics, start counters, language resources and cached properties. Last, it queues a patch
 * fetch on the main looper.
 */
package com.q1.sdk.common.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.init.Initializer;
import com.q1.common.init.instance.UtilsInitializer;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.callback.CoreActivityCallback;
import com.q1.sdk.common.Q1SDKProperties;
import com.q1.sdk.common.apm.Q1ApmHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.SdkException;
import com.q1.sdk.common.mender.FetchPatchHelper;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.CacheDataRepository;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.PropertiesUseCase;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.core.Q1TapTapThirdSDK;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ThirdManager;

import java.util.Collections;
import java.util.List;

public class CoreInitializer implements Initializer {
    private static final String TAG = CoreInitializer.class.getSimpleName();
    /**
     * Identifier this package passes to initQ1Mender.
     */
    private final String MENDER_ID = "core";

    @Override
    public Object create(Context context) {
        return initCore(context);
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.singletonList(UtilsInitializer.class);
    }

    public String initCore(Context context) {
        // The application context is cast to Application, so a context whose application context
        // is not an Application throws ClassCastException here.
        Application application = (Application) context.getApplicationContext();
        // Set first, so the listener is in place before any later step runs.
        Q1ExceptionManager.getInstance().setExceptionListener(new SdkException());

        // cache
        Q1CacheUtils.init(application);
        //initQ1Mender
        Q1MenderManager.initQ1Mender((Application) context, MENDER_ID);
        // activity callback
        PluginManager.sharedInstance().registerActivityCallback(new CoreActivityCallback());
        // q1 properties
        PropertiesManager.getInstance().registerPlugin(new Q1SDKProperties());
        // third-party (TapTap) plugin
        ThirdManager.getInstance().registerPlugin(new Q1TapTapThirdSDK());

        // 2. 开启 okhttp
        HttpUtils.switchOkHttp();
        // 3. 默认配置
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).setQ1Config();

        // 6. init apm 接入
        Q1ApmHelper.init(application);
        // core 包初始完成
        ReportManager.getInstance().reportBcInit();
        // Runs after Q1ApmHelper.init and the bc-init report, so APM is already initialized when
        // pending crash reports are retried.
        Q1ApmHelper.retryCrashReport();
        // 8. 神策数据统计sdk 接入
        SensorsDataAPI.init(application);
        // cold start
        CacheFactory.obtainRepository(CacheDataRepository.class).onStart();
        // start app times
        CacheFactory.obtainRepository(AppRepository.class).incrementStartAppTimes();

        //语言初始化
        ResTransManager.getInstance().init();

        // 获取缓存属性
        CacheFactory.obtainUseCase(PropertiesUseCase.class).init();

        // fetch patch
        new FetchPatchHelper(application).startFetchPatch();

        // The result is only the simple class name, "CoreInitializer"; no initialization state is
        // returned.
        return TAG;
    }
}
