/*
 * Q1Sdk is the lazily created singleton through which a game starts the SDK and asks for a few UI
 * actions. init stores the game's config, queues the config, third-party, Q1 and ad init modules
 * with StateManage in that order, and starts them. It then waits for the initFinish bus event,
 * whose observer reports how long startup took and unregisters itself. setActivity checks that a
 * domain is configured and then offers the APK update dialog. The update overloads all end in a
 * UI-thread runnable that checks for ".apk" in the URL before UIManager shows the dialog. Each
 * method, apart from the plain getter and setter and the empty callbacks, first asks PatchProxy
 * with changeQuickRedirect and its own numeric id whether a replacement applies, and returns that
 * replacement's result instead when it does.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.autotest.AutoTestQ1Callback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.InitEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.entity.SdkConfigInner;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DevelopConfigUseCase;
import com.q1.sdk.common.usecase.EnvironmentUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.core.module.ad.InitAdModule;
import com.q1.sdk.core.module.config.InitConfigModule;
import com.q1.sdk.core.module.q1.InitQ1Module;
import com.q1.sdk.core.module.thirdsdk.InitThirdModule;
import com.q1.sdk.entity.SdkConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Q1Sdk {

    /**
     * Redirect hook handed to PatchProxy by every guarded method; when the proxy reports
     * isSupported, the method's own body is skipped entirely.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in sharedInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile Q1Sdk sInstance;
    private static boolean isFloatResumeShow = false;

    /**
     * The first null check avoids locking once the instance exists, and the second, inside the
     * class lock, stops two threads that both saw null from creating two instances.
     */
    public static Q1Sdk sharedInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3056, new Class[0], Q1Sdk.class);
        if (proxy.isSupported) {
            return (Q1Sdk) proxy.result;
        }
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new Q1Sdk();
                }
            }
        }
        return sInstance;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    private InitEnum mInitEnum;
    /**
     * Set by init just before the modules start and read by the init-finish observer to compute
     * how long startup took.
     */
    private long startTime;
    /**
     * Stays null until isChannelSDK first runs, then holds 1 for a channel build or 0 otherwise,
     * so the class lookup is done only once.
     */
    private Integer sdkType = null;

    private Q1Sdk() {
    }

    public InitEnum getInitEnum() {
        return this.mInitEnum;
    }

    public void setInitEnum(InitEnum initEnum) {
        this.mInitEnum = initEnum;
    }

    /**
     * Converts the stored inner config to the public SdkConfig by serialising it to JSON and
     * parsing it back, so it only works while both classes use matching field names; a parse
     * failure is passed to the exception listener and null is returned.
     */
    public SdkConfig convertConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3059, new Class[0], SdkConfig.class);
        if (proxy.isSupported) {
            return (SdkConfig) proxy.result;
        }
        String json = GsonUtils.toJson(CacheFactory.obtainRepository(GameConfigRepository.class).getSdkConfig());
        try {
            return GsonUtils.toBean(json, SdkConfig.class);
        } catch (Exception unused) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("Q1Sdk.convertConfig() 确认SdkConfigInner与SdkConfig字段是否相同");
            return null;
        }
    }

    public void init(SdkConfig sdkConfig) {
        if (PatchProxy.proxy(new Object[]{sdkConfig}, this, changeQuickRedirect, false, 3057, new Class[]{SdkConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second init call only reports a restart and returns, leaving the stored config and the
        // queued modules untouched.
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit()) {
            Q1Logger.report(ReportConstants.Q1_RESTART, null, getTag());
            Q1LogUtils.d(getTag(), "Q1SDK has already initialized.");
            return;
        }
        // Recorded before the modules are queued so the elapsed time measured by the observer
        // covers the whole module run.
        this.startTime = System.currentTimeMillis();
        Q1LogUtils.i(getTag(), "Q1sdk.init()");
        CacheFactory.obtainRepository(GameConfigRepository.class).setSdkConfig(new SdkConfigInner().builder(sdkConfig));
        // The modules are queued in a fixed order (config, third-party, Q1, then ad) before
        // initTask starts them.
        StateManage.getInstance().addQueue(new InitConfigModule());
        StateManage.getInstance().addQueue(new InitThirdModule());
        StateManage.getInstance().addQueue(new InitQ1Module());
        StateManage.getInstance().addQueue(new InitAdModule());
        StateManage.getInstance().initTask(false);
        // The start report goes out here only when the privacy repository says it has not already
        // been sent on start.
        if (!CacheFactory.obtainRepository(PrivacyRepository.class).isReportOnStart()) {
            ActiveReportHelper.reportOnStart();
        }
        // The SDK learns that every module has finished from this bus event rather than from a
        // return value of initTask.
        LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class).observeForever(this.mInitFinishObserver);
        Log.i("Q1SDK", "当前方案：" + CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getName());
        AutoTestQ1Callback.setCallback();
    }

    /**
     * One-shot listener for the initFinish event; it removes itself at the end of onChanged, so it
     * reports at most once per registration.
     */
    private final Observer<Boolean> mInitFinishObserver = new Observer<Boolean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged(Boolean bool) {
            if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 3068, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            Q1LogUtils.i(getTag(), "Q1sdk.init()，initFinish");
            InitModuleEntity initModuleEntity = new InitModuleEntity("init_finish", true, "sdk所有模块都初始化完成", true);
            long currentTimeMillis = System.currentTimeMillis();
            // Example: with startTime 1000 and a current time of 3500, stream_cost becomes the
            // string "2500".
            initModuleEntity.setStream_cost(String.valueOf(currentTimeMillis - Q1Sdk.this.startTime));
            String json = GsonUtils.toJson(initModuleEntity);
            // A JSONException while rebuilding the entity as a JSONObject is only printed; the
            // end-of-init timing below is still reported.
            try {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("initStatus", new JSONObject(json));
                Q1Logger.report("q1SdkInit", hashMap, getTag());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The same elapsed value, computed from the single timestamp taken above, goes to the
            // core init report.
            long elapsed = currentTimeMillis - Q1Sdk.this.startTime;
            InitCoreReportHelper.sharedInstance().reportSdkInitEnd(elapsed);
            LiveDataBus.get().with(BusForeverConstant.Init.initFinish, Boolean.class).removeObserver(Q1Sdk.this.mInitFinishObserver);
        }
    };

    private Q1Tag getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3058, new Class[0], Q1Tag.class);
        return proxy.isSupported ? (Q1Tag) proxy.result : Q1Object.Q1InitObject.getTag();
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void setActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3060, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null domain shows the auth tip dialog with the BC config init code, but the
        // update dialog check below still runs.
        String domain = CacheFactory.obtainUseCase(ConfigUseCase.class).getDomain();
        Q1LogUtils.d(getTag(), "setActivity:" + domain);
        if (TextUtils.isEmpty(domain)) {
            UIManager.getInstance().show(CommonUIWindow.AuthTipDialog, ToastCode.getInitCode(ToastCode.CodeFrom.BC, ToastCode.CodeDetailInit.BC_CONFIG_03).format());
        }
        // Passing true means the dialog only appears if the backend config sets isSDKShow.
        showUpdateApkDialog(true);
    }

    /**
     * @param fromSdk true when the SDK itself asks; the dialog then only shows if the backend lets the SDK handle it
     */
    public void showUpdateApkDialog(boolean fromSdk) {
        // The boolean goes to the proxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(fromSdk ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3061, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(getTag(), "showUpdateApkDialog call:" + fromSdk);
        String androidForceUpdateParams = CacheFactory.obtainUseCase(ConfigUseCase.class).getAndroidForceUpdateParams();
        // Without force-update parameters nothing is shown, whoever asked.
        if (TextUtils.isEmpty(androidForceUpdateParams)) {
            Q1LogUtils.d(getTag(), "showUpdateApkDialog fail, updateParams is null.");
            return;
        }
        UpdateApkBuilder updateApkBuilder = GsonUtils.toBean(androidForceUpdateParams, UpdateApkBuilder.class);
        // Outcomes: fromSdk false always shows; fromSdk true shows only when isSDKShow is true,
        // and otherwise just logs.
        if (!fromSdk) {
            Q1LogUtils.d(getTag(), "showUpdateApkDialog suc, 游戏调用，直接展示.");
            // sharedInstance returns this same singleton, so this goes to the UpdateApkBuilder
            // overload.
            sharedInstance().showUpdateApkDialog(updateApkBuilder);
        } else if (updateApkBuilder.isSDKShow()) {
            Q1LogUtils.d(getTag(), "showUpdateApkDialog suc, 后台配置SDK接管.");
            sharedInstance().showUpdateApkDialog(updateApkBuilder);
        } else {
            Q1LogUtils.d(getTag(), "showUpdateApkDialog fail, 后台未配置SDK接管.");
        }
    }

    /**
     * Reports whether this is a channel build, probing for the channel user class once and then
     * answering from sdkType.
     */
    public boolean isChannelSDK() {
        int type;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3062, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Channel builds are recognised by the presence of the channel user class.
        if (this.sdkType == null) {
            try {
                Class.forName("com.q1.sdk.channel.ChannelUser");
                type = 1;
            } catch (ClassNotFoundException unused) {
                type = 0;
            }
            this.sdkType = Integer.valueOf(type);
        }
        return this.sdkType.intValue() == 1;
    }

    /**
     * Example: env 2 becomes 0; if the stored environment is already 0 the call only logs,
     * otherwise 0 is saved before the environment config and developer config version are
     * requested again.
     */
    public void setEnvironment(int env) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(env)}, this, changeQuickRedirect, false, 3063, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only environments 0, 3 and 4 are accepted; anything else falls back to 0.
        if (env != 0 && env != 3 && env != 4) {
            env = 0;
        }
        int environment = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        if (env == environment) {
            Q1LogUtils.i(getTag(), "setEnvironment() 环境代号相同，不进行处理");
            return;
        }
        CacheFactory.obtainRepository(GameConfigRepository.class).setEnvironment(env);
        CacheFactory.obtainUseCase(EnvironmentUseCase.class).getConfigForEnvironmentChange();
        CacheFactory.obtainUseCase(DevelopConfigUseCase.class).getDeveloperConfigVersion();
    }

    /**
     * Opens url in an H5 fragment over the activity held by ContextRepository.
     */
    public void openH5Url(String url, boolean flag, int type) {
        Object[] args = {url, Byte.valueOf(flag ? (byte) 1 : 0), Integer.valueOf(type)};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 3064, new Class[]{String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        H5FragmentHelper.getInstance().openH5Fragment(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url);
    }

    /**
     * Builds an update builder from the three values and shows the update dialog on the UI thread
     * of the activity held by ContextRepository.
     */
    public void showUpdateApkDialog(String url, String versionName, boolean isMandatoryUpdate) {
        if (PatchProxy.proxy(new Object[]{url, versionName, Byte.valueOf(isMandatoryUpdate ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 3065, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3070, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // An empty url or one without ".apk" only logs an error; since indexOf searches
                // the whole string, a url such as game.apk?v=2 is accepted too.
                if (TextUtils.isEmpty(url)) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url is null!");
                } else if (url.indexOf(".apk") == -1) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url connection exception ,please check url type.");
                } else {
                    UpdateApkBuilder updateApkBuilder = new UpdateApkBuilder();
                    updateApkBuilder.setUrl(url);
                    updateApkBuilder.setVersionName(versionName);
                    updateApkBuilder.setMandatoryUpdate(isMandatoryUpdate);
                    UIManager.getInstance().show(CommonUIWindow.UpdateApkDialog, updateApkBuilder);
                }
            }
        });
    }

    /**
     * Shows an already built update dialog config, applying the same URL checks inside the
     * UI-thread runnable, so a bad URL only logs and never reaches UIManager.
     */
    public void showUpdateApkDialog(UpdateApkBuilder updateApkBuilder) {
        if (PatchProxy.proxy(new Object[]{updateApkBuilder}, this, changeQuickRedirect, false, 3066, new Class[]{UpdateApkBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().runOnUiThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3071, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(updateApkBuilder.getUrl())) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url is null!");
                } else if (updateApkBuilder.getUrl().indexOf(".apk") == -1) {
                    Q1LogUtils.e(Q1Tag.Q1_USER_CENTER, "url connection exception ,please check url type.");
                } else {
                    UIManager.getInstance().show(CommonUIWindow.UpdateApkDialog, updateApkBuilder);
                }
            }
        });
    }
}
