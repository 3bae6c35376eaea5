/*
 * Wraps the ThinkingAnalyticsSDK library as a reporting strategy that subclasses specialise
 * through isSetIdentify and getReportTarget. The three-argument constructor runs init, which
 * checks the context and config, calibrates time from the server, configures and creates the
 * library instance, then logs an init event and calls the listener. report turns a ReportRequest's
 * parameter and extension maps into JSON properties and tracks them at the request's creation
 * time. The user, super-property, login and tracking wrappers share the single library instance.
 * Each wrapper does nothing, or returns an empty value, while that instance is null.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.TDPresetProperties;
import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ThinkingConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.bus.ReportBusAction;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.PropertiesUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.report.InitConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数数平台策略抽象父类，实现接口 {@link ReportStrategy} 以及 {@link ThinkingFun}
 */
public abstract class ThinkingStrategy implements ReportStrategy, ThinkingFun {

    /**
     * Set only after initThinkingSDK finishes, and checked by init to skip a repeat setup;
     * protected so subclasses can read it.
     */
    protected boolean inited;
    /**
     * Stays null when init bails out or throws, which is what every null check below relies on.
     */
    private ThinkingAnalyticsSDK thinkingAnalyticsSDK;

    /**
     * Leaves the library instance null, so report answers code -1 and the wrappers only log a
     * warning.
     */
    public ThinkingStrategy() {
    }

    /**
     * 初始化数数
     *
     * @param context  上下文
     * @param config   参数配置
     * @param listener 初始化回调
     */
    public ThinkingStrategy(Context context, InitConfig config, ThinkingListener listener) {
        // Field initializers such as mServerTimeObserver run before this body, so the observer
        // already exists when init registers it.
        init(context, config, listener);
    }

    @Override
    public StrategyResponse report(ReportRequest request) {
        // Without an instance nothing is tracked and the caller gets code -1 instead of an
        // exception.
        if (null == thinkingAnalyticsSDK) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "数数未初始化，eventName: "
                    + request.getAction() + "; " + getReportTarget().name());
            return new StrategyResponse.StrategiesResponseBuilder()
                    .code(-1)
                    .msg("thinkingAnalyticsSDK为空，请检查是否初始化及数数参数")
                    .build();
        }
        String eventName = request.getAction();
        JSONObject properties = getPropertiesJson(request, eventName);
        // Uses the request's creation time rather than the current time, so events queued before
        // sending keep their real time.
        Date eventTime = new Date(request.getCreateTimeMillis());
        thinkingAnalyticsSDK.track(eventName, properties, eventTime);
        return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
    }

    /**
     * 设置数数自定义属性内容
     *
     * @param request   请求参数
     * @param eventName 事件名称
     * @return 返回 JsonObject 属性内容。
     */
    private JSONObject getPropertiesJson(ReportRequest request, String eventName) {
        // Copies the params map first and then adds the ext map, so on a duplicate key the ext
        // value wins.
        Map<String, Object> reportData = new HashMap<>(request.getParamsMaps());
        reportData.putAll(request.getReportExtMaps());
        // Goes through a Gson JSON string because the library takes an org.json JSONObject; if
        // parsing fails, the event is still tracked with empty properties.
        String json = GsonUtils.toJson(reportData);
        JSONObject properties;
        try {
            properties = new JSONObject(json);
        } catch (JSONException e) {
            properties = new JSONObject();
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "report new JSONObject failed, error msg = " + e.getMessage());
        }
        String from = getInstanceFrom();
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "【" + from + "】thinking eventName: " + eventName);
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "【" + from + "】thinking properties: " + properties);
        return properties;
    }

    // ### thinkingData SDK ###
    private void init(Context context, InitConfig config, ThinkingListener listener) {
        // The Class.forName probe throws when the library is absent, and that lands in the catch
        // below; any other exception thrown during setup ends up there too.
        try {
            Class.forName("cn.thinkingdata.analytics.ThinkingAnalyticsSDK");

            // Checks run in order and only the first failure is logged; none of them sets inited
            // or calls the listener.
            if (context == null) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数失败, context == null]");
            } else if (config == null) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数失败, config == null]");
            } else if (TextUtils.isEmpty(config.appId)) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数失败, appId == null]");
            } else if (TextUtils.isEmpty(config.serverUrl)) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数失败, serverUrl == null]");
            } else if (inited) {
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[集成数数已初始化，不再重复初始化]");
            } else {
                // Runs before the instance is created, so time calibration is in place, or
                // awaited, before any event is sent.
                observeServerTime();
                boolean isEnableDebugLog = CacheFactory.obtainUseCase(PropertiesUseCase.class).enableTrackLog();
                ThinkingAnalyticsSDK.enableTrackLog(isEnableDebugLog);
                initThinkingSDK(context, config);
                // Set before reportInitSuc, so the init event itself goes out with the instance
                // already live.
                inited = true;

                reportInitSuc(config);

                if (listener != null) {
                    listener.onInitSuc();
                }
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[数数url]" + config.serverUrl);
                Q1LogUtils.i(Q1Tag.Q1_REPORT, "[数数初始化成功]" + config.appId);
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "[未集成数数]");
            // The developer is warned only when some library config was supplied, so a game that
            // sets neither appId nor serverUrl skips the warning.
            if (config != null && (!TextUtils.isEmpty(config.appId) || !TextUtils.isEmpty(config.serverUrl))) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.THINKING_SDK_CONFIG,
                        "应合规要求，数数SDK需要强制更新到3.0.2版本，修改引用：implementation 'cn.thinkingdata.android:ThinkingAnalyticsSDK:3.0.2'");
            }
        }
    }

    /**
     * Ignores zero or negative times and keeps listening, and removes itself after the first
     * positive value, so calibration happens once.
     */
    private final Observer<Long> mServerTimeObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long serverTime) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "数数calibrateTime：" + serverTime);
            if (serverTime > 0) {
                ThinkingAnalyticsSDK.calibrateTime(serverTime);
                LiveDataBus.get()
                        .with(ReportBusAction.SERVER_TIME, Long.class)
                        .removeObserver(mServerTimeObserver);
            }
        }
    };

    private void observeServerTime() {
        // A positive cached server time is applied at once; otherwise the time is taken later from
        // the SERVER_TIME bus event.
        long serverTime = CacheFactory.obtainRepository(AppRepository.class).getServerTime();
        if (serverTime > 0) {
            Q1LogUtils.i(Q1Tag.Q1_REPORT, "已获取到服务器时间：" + serverTime + "，直接设置calibrateTime");
            ThinkingAnalyticsSDK.calibrateTime(serverTime);
        } else {
            LiveDataBus.get()
                    .with(ReportBusAction.SERVER_TIME, Long.class)
                    .observeForever(mServerTimeObserver);
        }
    }

    /**
     * 数数初始化成功，上报
     */
    private void reportInitSuc(InitConfig config) {
        // Keeps only the last six characters of the appId, e.g. "abcdef123456" gives "123456".
        String appId = config.appId.substring(config.appId.length() - 6);
        String serverUrl = getDomain(config.serverUrl);

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("initThinkingData")
                .target(ReportTarget.BC_START, ReportTarget.THINKING_SDK)
                .params("thinking_appid", appId)
                .params("thinking_server_url", serverUrl)
                .ext("thinkProgram", getInstanceFrom())
                .track();
    }

    private void initThinkingSDK(Context context, InitConfig config) {
        // The debug mode must be set on this config before sharedInstance builds the library
        // instance from it.
        TDConfig tdConfig = TDConfig.getInstance(context, config.appId, config.serverUrl);
        setDebugMode(tdConfig);
        thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(tdConfig);

        // When enabled, the old UUID becomes the distinct id before super properties and
        // auto-tracking are set up.
        if (isSetIdentify()) {
            String oldUuid = CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
            thinkingAnalyticsSDK.identify(oldUuid);
        }

        setSuperProperties();
        thinkingAnalyticsSDK.enableAutoTrack(getEventTypeList());
        String deviceId = thinkingAnalyticsSDK.getDeviceId();
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "ThinkingSDK deviceId：" + deviceId);
    }

    /**
     * sdk数数上报用户唯一标识
     */
    public abstract boolean isSetIdentify();

    /**
     * 根据参数设置数数debug模式
     */
    private void setDebugMode(TDConfig tdConfig) {
        boolean thinkingDebug = CacheFactory.obtainRepository(ReportRepository.class).isThinkingDebugOpen();
        // Debug mode turns on if either the report debug flag or the game's debug environment is
        // set; otherwise NORMAL.
        boolean modeSwitch = thinkingDebug || CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment();
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "setDebugMode -> thinkingDebug : " + thinkingDebug + "; modeSwitch : " + modeSwitch);
        tdConfig.setMode(modeSwitch ? TDConfig.ModeEnum.DEBUG : TDConfig.ModeEnum.NORMAL);
    }

    /**
     * Auto-tracks install, start, end and crash events through the library, apart from report().
     */
    private List<ThinkingAnalyticsSDK.AutoTrackEventType> getEventTypeList() {
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        return eventTypeList;
    }

    /**
     * Static properties are set once here; the dynamic tracker lets getDynamicProperties supply
     * values each time the library asks for them.
     */
    private void setSuperProperties() {
        JSONObject superProperties = getAppProperties();
        thinkingAnalyticsSDK.setSuperProperties(superProperties);
        thinkingAnalyticsSDK.setDynamicSuperPropertiesTracker(new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker() {

            @Override
            public JSONObject getDynamicSuperProperties() {
                return getDynamicProperties();
            }
        });

    }

    /**
     * A JSONException stops at the first failing put, and any keys already added are kept.
     */
    private JSONObject getAppProperties() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("appid", CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
            properties.put("pid", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
            properties.put("area_id", CommConstants.AREA_ID);
            properties.put(ThinkingConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
            properties.put("sdk_version", AppUtils.getVersion());
        } catch (JSONException e) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "getAppProperties err:" + e.toString());
        }
        return properties;
    }
    // ========数数 SDK==================================================================

    @Override
    public void userAdd(String name, Number value) {
        // Each wrapper below follows the same rule: log a warning and return without effect until
        // the library instance exists.
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }
        thinkingAnalyticsSDK.user_add(name, value);
    }

    @Override
    public void userSet(JSONObject properties) {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }
        thinkingAnalyticsSDK.user_set(properties);
    }

    @Override
    public void userSetOnce(JSONObject properties) {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }
        thinkingAnalyticsSDK.user_setOnce(properties);
    }

    @Override
    public void setSuperProperties(JSONObject properties) {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }
        thinkingAnalyticsSDK.setSuperProperties(properties);
    }

    @Override
    public void clearSuperProperties() {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }
        thinkingAnalyticsSDK.clearSuperProperties();
    }

    @Override
    public void login(String loginId) {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }
        thinkingAnalyticsSDK.login(loginId);
    }

    @Override
    public void logout() {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }
        thinkingAnalyticsSDK.logout();
    }

    @Override
    public void trackOther(ThinkingAnalyticsEvent event) {
        if (thinkingAnalyticsSDK == null) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "thinkingAnalyticsSDK为空，请检查是否初始化及数数参数");
            return;
        }
        thinkingAnalyticsSDK.track(event);
    }

    @Override
    public String getDistinctId() {
        // Returns an empty string rather than null when the library is not initialised.
        return thinkingAnalyticsSDK == null ? "" : thinkingAnalyticsSDK.getDistinctId();
    }

    @Override
    public String getPresetProperties() {
        if (thinkingAnalyticsSDK == null) {
            return "";
        }
        // An absent instance or absent preset properties both give an empty string; otherwise the
        // object is serialised with Gson.
        TDPresetProperties properties = thinkingAnalyticsSDK.getPresetProperties();
        if (properties == null) {
            return "";
        }

        return GsonUtils.toJson(properties);
    }

    private String getDomain(String str) {
        String url = TextUtils.isEmpty(str) ? "" : str;
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("www.")) {
                String[] splits = url.split("www.");
                url = splits[splits.length - 1];
            } else if (url.contains("//")) {
                String[] splits = url.split("//");
                url = splits[splits.length - 1];
            } else if (url.contains(":")) {
                String[] splits = url.split(":");
                url = splits[splits.length - 1];
            }
        }
        return url;
    }

    /**
     * Labels log lines and the init event: "sdk" for THINKING_SDK, "game" for THINKING_GAME, and
     * "" for any other target.
     */
    private String getInstanceFrom() {
        ReportTarget reportTarget = getReportTarget();
        if (ReportTarget.THINKING_SDK.equals(reportTarget)) {
            return "sdk";
        }
        if (ReportTarget.THINKING_GAME.equals(reportTarget)) {
            return "game";
        }
        return "";
    }
}
