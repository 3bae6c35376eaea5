/*
 * Sends each report request as one analytics event in a JSON POST straight to the ThinkingData
 * HTTP endpoint. report hands the request to requestApi, which first checks the action and the app
 * id from the subclass. It then merges device fields, request parameters and common SDK fields
 * into properties, and wraps them with the event name in a track record before posting. Some
 * failed deliveries are passed to ReportRetry with the same url and params. Subclasses choose the
 * report target and the app id.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.reporter.ReportRetry;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.constants.ThinkingConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ThinkingResponseBean;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.HashMap;

public abstract class ThinkingApiStrategy implements ReportStrategy {

    /**
     * Always answers code 0, even when requestApi returns early on an empty action or app id; the
     * delivery result shows only in the logs and the retry queue.
     */
    @Override
    public StrategyResponse report(ReportRequest request) {
        requestApi(request);
        return new StrategyResponse.StrategiesResponseBuilder()
                .code(0)
                .build();
    }

    /**
     * Skips sending, with a warning, when the action or the subclass app id is empty; nothing is
     * queued for retry in those cases.
     */
    private void requestApi(final ReportRequest reportRequest) {
        String action = reportRequest.getAction();
        if (TextUtils.isEmpty(action)) {
            CommLogUtils.w(Q1Tag.Q1_REPORT, getReportTarget().name() + "[ThinkingApiStrategy] requestApi failed, action is null.");
            return;
        }
        String appId = appId();
        if (TextUtils.isEmpty(appId)) {
            CommLogUtils.w(Q1Tag.Q1_REPORT, getReportTarget().name() + "[ThinkingApiStrategy] requestApi failed, appId is null. action = " + action);
            return;
        }
        final String url = ReportManager.getInstance().getThinkingApiUrl();

        // Each putAll overwrites equal keys, so later sources win: common SDK fields beat the
        // request's ext map, which beats its params, which beat the device fields. For example, a
        // request param using the SDK version key is replaced by AppUtils.getVersion().
        HashMap<String, Object> properties = getProperties();
        properties.putAll(reportRequest.getParamsMaps());
        properties.putAll(reportRequest.getReportExtMaps());
        properties.putAll(getPublicParams());

        HashMap<String, Object> data = getData();
        data.put(ThinkingConstants.EVENT_NAME, action);
        data.put(ThinkingConstants.PROPERTIES, properties);

        // url and params are final so the callbacks can hand the exact same payload to
        // ReportRetry.
        final HashMap<String, Object> params = new HashMap<>();
        params.put(ThinkingConstants.APP_ID, appId);
        params.put(ThinkingConstants.DEBUG, "0");
        params.put(ThinkingConstants.DATA, data);

        OkHttpUtils.postJson()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(ThinkingResponseBean.class))
                .execute(new ResponseCallback<ThinkingResponseBean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ThinkingResponseBean response) {
                        // A response that arrives but carries a non-zero code is queued for retry,
                        // just like the listed transport failures.
                        if (response.getCode() == 0) {
                            Q1LogUtils.i(Q1Tag.Q1_REPORT, "同意隐私前数数API上报, [" + reportRequest.getAction() + "], 上报成功");
                        } else {
                            Log.i("Q1SDK_THINKING", "同意隐私前数数API上报, [" + reportRequest.getAction() + "], 上报失败, msg = " + GsonUtils.toJson(response));
                            ReportRetry.getInstance().addEvent(url, params);
                        }
                    }

                    @Override
                    public void onFailure(int code, Throwable e) {
                        e.printStackTrace();
                        // Only codes -10000, 404 and 502 are queued for retry; any other failure
                        // code is logged and the event is dropped.
                        if (code == -10000 || code == 404 || code == 502) {
                            ReportRetry.getInstance().addEvent(url, params);
                        }
                        Log.i("Q1SDK_THINKING", "同意隐私前数数API上报, [" + reportRequest.getAction() + "], 上报失败, onFailure code = " + code + " , exception msg =" + e.getMessage());

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Device and app fields for properties; install time goes through
     * TimeUtils.conversionTimestamp from the package's first install time.
     */
    private HashMap<String, Object> getProperties() {
        HashMap<String, Object> dict = new HashMap<>();
        dict.put(ThinkingConstants.OS_VERSION, Build.VERSION.RELEASE);
        dict.put(ThinkingConstants.ZONE_OFFSET, TimeUtils.timeZoneOffset());
        dict.put(ThinkingConstants.BUNDLE_ID, AppUtils.getPackName());
        dict.put(ThinkingConstants.INSTALL_TIME, TimeUtils.conversionTimestamp(Q1Utils.getPackageFirstInstallTime()));
        dict.put(ThinkingConstants.APP_VERSION, AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
        dict.put(ThinkingConstants.OS, "Android");
        return dict;
    }

    /**
     * The distinct id is the old uuid from DeviceUseCase, and time is taken when the request is
     * built, not when the action happened.
     */
    private HashMap<String, Object> getData() {
        HashMap<String, Object> data = new HashMap<>();
        data.put(ThinkingConstants.DISTINCT_ID, CacheFactory.obtainUseCase(DeviceUseCase.class).getOldUuid());
        data.put(ThinkingConstants.TYPE, "track");
        data.put(ThinkingConstants.TIME, TimeUtils.conversionTimestamp(System.currentTimeMillis()));
        return data;
    }

    /**
     * Returning an empty value makes requestApi skip the event.
     */
    public abstract String appId();

    /**
     * APP_ID here is the game config app id placed inside properties, separate from the top-level
     * APP_ID taken from appId(). Repositories are fetched from CacheFactory on every call.
     */
    private HashMap<String, Object> getPublicParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(ThinkingConstants.APP_ID, CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        map.put(ThinkingConstants.PID, CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        map.put(ThinkingConstants.DEVICE_MODEL, CacheFactory.obtainRepository(AppRepository.class).getModel());
        map.put(ThinkingConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        map.put(ThinkingConstants.UUID, CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        map.put(ThinkingConstants.SDK_VER, AppUtils.getVersion());
        return map;
    }
}
