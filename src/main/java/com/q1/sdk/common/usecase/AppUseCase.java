/*
 * Gathers app-level data for reporting: a coarse location string, the server clock and the device
 * activation date. location() answers locally and returns "0,0" whenever it may not read a
 * location. getServerTime() and getActiveTime() each send one HTTP request and handle the result
 * in a callback, storing it in the shared AppRepository obtained from CacheFactory. A positive
 * server time is also handed to TimeSync and posted on LiveDataBus for listeners. The activation
 * date is fetched only while AppRepository holds none, and that request is signed by signParams.
 */
package com.q1.sdk.common.usecase;

import android.Manifest;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.TimeSync;
import com.q1.common.reporter.utils.RouterUtils;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.HttpUtils;
import com.q1.sdk.callback.DefaultResponseCallback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.DeviceServerInfo;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.report.bus.ReportBusAction;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.Q1Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUseCase implements IUseCase {
    public AppUseCase() {
    }

    /**
     * Returns "0,0" in three cases, checked in this order: the SDK is a channel SDK, the privacy
     * policy still needs agreeing, or coarse location permission is missing. Only when all three
     * checks pass does it ask AppUtils for the location using the application context. The privacy
     * check never runs for channel SDKs, because that branch returns first.
     */
    public String location() {
        if (Q1Sdk.sharedInstance().isChannelSDK()) {
            Q1LogUtils.d(getTag(), "渠道SDK，不获取位置信息进行上报，避免合规问题" + "0,0");
            return "0,0";
        } else {
            PrivacyRepository privacyRepository = CacheFactory.obtainRepository(PrivacyRepository.class);
            if (privacyRepository.shouldAgreePrivacyPolicy()) {
                Q1LogUtils.d(getTag(), "Privacy not agreed,get phone info for AndroidId is" + "0,0");
                return "0,0";
            }
        }
        PermissionUseCase mPermissionUseCase = CacheFactory.obtainUseCase(PermissionUseCase.class);
        boolean locationPermission = mPermissionUseCase.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!locationPermission) {
            return "0,0";
        }
        return AppUtils.location(CacheFactory.obtainRepository(ContextRepository.class).getApplication());
    }

    /**
     * Every log line in this class uses the init object's tag.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * 使用http请求获取服务器时间
     */
    public void getServerTime() {
        CommonApiRequest.getInstance().getTime(new InnerCallback<Long>() {

            // The time is cached before it is validated, so a zero or negative value still
            // overwrites the stored server time. Only a positive value goes on to calibrate
            // TimeSync and notify bus subscribers.
            @Override
            public void onSuccess(Long data, String msg) {
                // 缓存服务器时间
                CacheFactory.obtainRepository(AppRepository.class).setServerTime(data);
                Q1LogUtils.d(getTag(), "ThinkingAnalytics 数数calibrateTime getServerTime：" + data);
                if (data > 0) {
                    // 校准时间戳
                    TimeSync.getInstance().syncServerTime(data);
                    // 通过LiveDataBus发送服务器时间
                    LiveDataBus.get().with(ReportBusAction.SERVER_TIME, Long.class).postValue(data);
                } else {
                    Q1LogUtils.e(getTag(), "getTime 无效, data : " + data + "; msg : " + msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.e(getTag(), "getTime onFailure, code : " + code + "; msg : " + msg);
            }
        });
    }

    /**
     * 获取激活时间
     */
    public void getActiveTime() {
        // A non-empty cached activation time ends the call without a request, so once a response
        // has been stored, later calls do nothing. An empty or absent value triggers a fresh
        // lookup.
        AppRepository appRepository = CacheFactory.obtainRepository(AppRepository.class);
        if (!TextUtils.isEmpty(appRepository.getActiveTime())) {
            return;
        }
        // pid is kept for the callback, which rejects any response whose channel id differs from
        // the one sent.
        String pid = Q1Utils.getPid();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", Q1Utils.getAppId());
        params.put("pId", pid);
        params.put("uuId", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        // Sign must be added after the three fields it covers. signParams reads only those three
        // keys, so adding Sign to the same map does not change the digest.
        params.put("Sign", signParams(params));
        String url = Router.makeUrl(Router.Cmd.LOG_GET_DEVICE_INFO);
        HttpUtils.get(url, params, new DefaultResponseCallback<DeviceServerInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(DeviceServerInfo deviceServerInfo) {
                // Each guard logs and returns without storing anything, so a failed lookup leaves
                // the cache empty and the next call retries.
                if (deviceServerInfo == null) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，deviceServerInfo为空");
                    return;
                }
                if (deviceServerInfo.getCode() != 0) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败");
                    return;
                }
                List<DeviceServerInfo.DataBean> data = deviceServerInfo.getData();
                if (data == null || data.size() == 0) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，data数据为空");
                    return;
                }
                // Only the first record is used.
                DeviceServerInfo.DataBean dataBean = data.get(0);
                if (dataBean == null) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，dataBean数据为空");
                    return;
                }
                String dbPid = dataBean.getChannelid();
                if (!pid.equals(dbPid)) {
                    Q1LogUtils.e(getTag(), "激活时间获取失败，pid不匹配");
                    return;
                }
                String activeTimeStr = dataBean.getActivetime();
                // Keeps the text before the first space, for example "A B" is stored as "A". A
                // value made only of spaces splits into an empty array, which the length check
                // below skips without storing.
                String[] strings = activeTimeStr.split(" ");

                if (strings != null && strings.length > 0) {
                    activeTimeStr = strings[0];
                    CacheFactory.obtainRepository(AppRepository.class).setActiveTime(activeTimeStr);
                    Q1LogUtils.d(getTag(), "getActiveTime = " + activeTimeStr);
                }
            }

            @Override
            public void onFailure(int code, Throwable throwable) {
                Q1LogUtils.e(getTag(), "激活时间获取失败，code = " + code + "; msg = " + throwable.toString());
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * Joins appId, pId, uuId and the app log key with "_" in that fixed order and returns the MD5
     * digest of the joined string. A null field is joined as the text "null".
     */
    private String signParams(Map<String, Object> params) {
        String appLogKey = RouterUtils.appLogKey();
        Object[] keys = new Object[]{
                params.get("appId"),
                params.get("pId"),
                params.get("uuId"),
                appLogKey
        };
        String unsignData = TextUtils.join("_", keys);
        // the signing key is masked in the log
        Q1LogUtils.d(getTag(), "md5前===" + params.get("appId") + "_" + params.get("pId") + "_"
                + params.get("uuId") + "_***");
        String sign = DigestUtils.getMD5(unsignData);
        Q1LogUtils.d(getTag(), "md5后===" + sign);
        return sign;
    }
}
