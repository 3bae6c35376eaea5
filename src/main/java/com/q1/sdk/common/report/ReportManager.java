/*
 * Sets up event reporting in two stages through a lazily created singleton. reportBcInit starts
 * the report library with the fixed BC strategies plus two Thinking HTTP-API strategies.
 * reportInit builds the Thinking SDK strategies once and only stores them. onCreate then
 * re-initializes the library with those stored strategies in place of the API ones. Calling
 * onCreate before reportInit does nothing. Every config comes from buildConfig, so all stages
 * share the same interceptor chain, retry settings and app key.
 */
package com.q1.sdk.common.report;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportConstants;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.report.attributes.ThinkingAttributesBuilder;
import com.q1.sdk.common.report.interceptor.bc.BCActionDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCCloudDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCParameterInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCPublicInterceptor;
import com.q1.sdk.common.report.interceptor.bc.BCPublicMainThreadInterceptor;
import com.q1.sdk.common.report.interceptor.bc.CoolingReportInterceptor;
import com.q1.sdk.common.report.interceptor.channel.ChannelReportInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.FormatCheckInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.ThinkingCloudDispatchInterceptor;
import com.q1.sdk.common.report.interceptor.thinking.ThinkingReportInterceptor;
import com.q1.sdk.common.report.strategy.bc.BCStartReportStrategy;
import com.q1.sdk.common.report.strategy.bc.BCUserReportStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingGameApiStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingGameStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingSDKApiStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingSDKStrategy;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 上报入口：组装上报配置（拦截器与策略）并初始化上报库。
 * <ul>
 *     <li>{@link #reportBcInit()}：SDK 启动时开启上报。冰川（BC）走自有接口，数数走 HTTP API，不初始化数数 SDK，同意隐私前即可上报。</li>
 *     <li>{@link #reportInit(Context)}：同意隐私后初始化数数 SDK（SDK 与游戏两个项目）。</li>
 *     <li>{@link #onCreate()}：开启数数 SDK 上报，替换掉数数 API 策略。</li>
 * </ul>
 */
public class ReportManager {

    /**
     * Appended to the configured host, so a host "h/" becomes "h/sync_json".
     */
    private static final String THINKING_API_PATH = "/sync_json";

    /**
     * reportInit 创建的数数 SDK 策略，onCreate 时生效
     */
    private List<ReportStrategy> mThinkingStrategies;

    private ReportManager() {
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance runs, and class initialization
     * guarantees that happens only once.
     */
    private static class SingletonHolder {
        private static final ReportManager INSTANCE = new ReportManager();
    }

    public static ReportManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * SDK 启动时开启上报：冰川策略加数数 API 策略
     */
    public void reportBcInit() {
        // Each call builds a fresh config and runs ReportApi.init again; the two API strategies
        // are placed after the fixed BC strategies.
        List<ReportStrategy> thinkingApiStrategies = new ArrayList<>();
        thinkingApiStrategies.add(new ThinkingSDKApiStrategy());
        thinkingApiStrategies.add(new ThinkingGameApiStrategy());
        ReportApi.init(buildConfig(thinkingApiStrategies));
    }

    /**
     * 同意隐私后初始化数数 SDK：SDK 项目用 {@link CommConstants#THINKING_APP_ID}，游戏项目用 meta-data 中的配置
     */
    public synchronized void reportInit(Context context) {
        // After the first successful run the field is non-null, so later calls return at once and
        // the first context passed is the one the strategies keep.
        if (mThinkingStrategies != null) {
            return;
        }
        InitConfig sdkConfig = new InitConfig();
        sdkConfig.appId = CommConstants.THINKING_APP_ID;
        sdkConfig.serverUrl = CommConstants.THINKING_SERVER_URL;
        InitConfig gameConfig = new InitConfig();
        gameConfig.appId = Q1MetaUtils.thinkingAppId();
        // Uses the same meta-data host as getThinkingUrl; an empty host is passed along unchanged.
        gameConfig.serverUrl = getThinkingUrl();
        List<ReportStrategy> strategies = new ArrayList<>();
        strategies.add(new ThinkingSDKStrategy(context, sdkConfig));
        strategies.add(new ThinkingGameStrategy(context, gameConfig));
        // Assigned only after both strategy constructors return, so a throw in either one leaves
        // the field null and a later call can try again.
        mThinkingStrategies = strategies;
    }

    /**
     * 开启数数 SDK 上报；reportInit 未执行时仍使用数数 API 策略
     */
    public synchronized void onCreate() {
        // When reportInit has not run, the library keeps the config from reportBcInit and its API
        // strategies.
        if (mThinkingStrategies == null) {
            return;
        }
        // Each call builds a new config, and buildConfig adds the BC strategies and all
        // interceptors again; calling it twice re-initializes the library twice.
        ReportApi.init(buildConfig(mThinkingStrategies));
    }

    public ThinkingAttributesBuilder thinkingAttributesBuilder() {
        return new ThinkingAttributesBuilder();
    }

    /**
     * 游戏数数项目的接收地址（meta-data Q1_THINKING_HOST）
     */
    public String getThinkingUrl() {
        return Q1MetaUtils.thinkingHost();
    }

    /**
     * 数数 HTTP API 上报地址：接收地址加 /sync_json
     */
    public String getThinkingApiUrl() {
        String host = getThinkingUrl();
        // A missing or empty host returns an empty string instead of a bare path.
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        // Strips exactly one trailing slash, so "h/" and "h" both give "h/sync_json", while "h//"
        // still gives "h//sync_json".
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host + THINKING_API_PATH;
    }

    /**
     * 拦截器按 targetPlatform 分到各上报目标，getThread 为 MAIN 的在调用线程先执行
     */
    private ReportConfig buildConfig(List<ReportStrategy> thinkingStrategies) {
        // Interceptors are added in this exact order, grouped by the existing comments into
        // main-thread, BC and Thinking steps. Retries, the blacklist and the whitelist are all
        // enabled, and the two BC strategies are always added first.
        ReportConfig.ReportConfigBuilder builder = new ReportConfig.ReportConfigBuilder()
                .isRetry(true)
                .isUsingBlack(true)
                .isUsingWhite(true)
                .retryCount(ReportConstants.DEFAULT_RETRY_COUNT)
                .retryIntervalMillis(ReportConstants.DEFAULT_RETRY_INTERVAL_MILLIS)
                // 冰川日志接口（Router.Cmd.LOG_START_V2 / LOG_LOGIN_V2）走 V2 密文通道
                .apiVersion(2)
                .appKey(Q1MetaUtils.appKey())
                // 主线程：先冷却去重，再取事件序号
                .addInterceptor(new CoolingReportInterceptor())
                .addInterceptor(new BCPublicMainThreadInterceptor())
                .addInterceptor(new FormatCheckInterceptor())
                // 冰川
                .addInterceptor(new BCCloudDispatchInterceptor())
                .addInterceptor(new BCActionDispatchInterceptor())
                .addInterceptor(new BCParameterInterceptor())
                .addInterceptor(new BCPublicInterceptor())
                .addInterceptor(new ChannelReportInterceptor())
                // 数数
                .addInterceptor(new ThinkingCloudDispatchInterceptor())
                .addInterceptor(new ThinkingReportInterceptor())
                .addStrategies(new BCStartReportStrategy())
                .addStrategies(new BCUserReportStrategy());
        // The given Thinking strategies follow the BC ones, in list order.
        for (ReportStrategy strategy : thinkingStrategies) {
            builder.addStrategies(strategy);
        }
        return builder.build();
    }
}
