/*
 * For requests bound for BC_START or BC_USER, adds app, device and ad identifiers to the params
 * map and a wider set of device, app and build facts to the ext map, then passes the same request
 * on. Both maps are changed in place with putAll, so these values replace any the caller set under
 * the same keys. Actions outside SDKActionList also get fromGame = "1". Both property maps are
 * rebuilt from the repositories on each call; the interceptor keeps no state between requests.
 */
package com.q1.sdk.common.report.interceptor.bc;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.constants.SDKActionList;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import java.util.HashMap;
import java.util.Map;

public class BCPublicInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1210, new Class[]{Chain.class}, ReportResponse.class);
        if (patchProxy.isSupported) {
            return (ReportResponse) patchProxy.result;
        }
        ReportRequest request = chain.request();
        if (isBcReport(request)) {
            // Public properties go into params and the rest into ext, which keeps the two sets
            // apart; a caller's own uuid or appId in params, for example, is replaced here.
            request.getParamsMaps().putAll(getPublicProperties());
            request.getReportExtMaps().putAll(getExtProperties());
            // Actions in SDKActionList get no fromGame key, so its presence marks an event that
            // did not come from the SDK's own list.
            if (!SDKActionList.contains(request.getAction())) {
                request.getParamsMaps().put("fromGame", "1");
            }
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    /**
     * Same target test as BCActionDispatchInterceptor: true on the first BC_START or BC_USER,
     * false for an empty list.
     */
    private boolean isBcReport(ReportRequest reportRequest) {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{reportRequest}, this, changeQuickRedirect, false, 1211, new Class[]{ReportRequest.class}, Boolean.TYPE);
        if (patchProxy.isSupported) {
            return ((Boolean) patchProxy.result).booleanValue();
        }
        for (ReportTarget reportTarget : reportRequest.getReportTargets()) {
            if (reportTarget == ReportTarget.BC_START || reportTarget == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads each value from its repository or utility at call time; values keep the types those
     * calls return, except batteryLevel, which is stored as a string.
     */
    private Map<String, Object> getExtProperties() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1212, new Class[0], Map.class);
        if (patchProxy.isSupported) {
            return (Map) patchProxy.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("isSimulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        hashMap.put("sdkver", AppUtils.getVersion());
        hashMap.put("isChannelSDK", Q1Sdk.sharedInstance().isChannelSDK());
        hashMap.put("packageName", AppUtils.getPackName());
        hashMap.put("_androidid", CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId());
        hashMap.put("sdkType", "Android");
        hashMap.put("app_version", AppUtils.getVersionName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
        hashMap.put("patch_version", MenderUtils.patchVersion());
        hashMap.put("patchInstalled", MenderUtils.isMenderInstalled());
        // checkid, minSdkVersion and targetSdkVersion are added only when a check id is set; with
        // an empty or null check id none of the three keys appear, and without an Application only
        // checkid does.
        if (!TextUtils.isEmpty(CacheFactory.obtainRepository(AppRepository.class).getCheckId())) {
            hashMap.put("checkid", CacheFactory.obtainRepository(AppRepository.class).getCheckId());
            Application application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
            if (application != null) {
                // ApplicationInfo.minSdkVersion exists from API 24 (N), so on older devices only
                // targetSdkVersion is sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hashMap.put("minSdkVersion", Integer.valueOf(application.getApplicationInfo().minSdkVersion));
                }
                hashMap.put("targetSdkVersion", Integer.valueOf(application.getApplicationInfo().targetSdkVersion));
            }
        }
        hashMap.put("startNum", CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes());
        hashMap.put("hostUrl", Q1MetaUtils.hostProUrl());
        hashMap.put("gameName", AppUtils.getApplicationName(CacheFactory.obtainRepository(ContextRepository.class).getApplication()));
        hashMap.put("isSimulator", CacheFactory.obtainRepository(DeviceRepository.class).isEmulator());
        hashMap.put("brand", CacheFactory.obtainRepository(DeviceRepository.class).getPhoneBrand());
        hashMap.put("manufacturer", CacheFactory.obtainRepository(DeviceRepository.class).getPhoneManufacturer());
        hashMap.put("device_type", CacheFactory.obtainRepository(DeviceRepository.class).getDeviceType());
        hashMap.put("installTime", CacheFactory.obtainRepository(AppRepository.class).getInstallTime());
        hashMap.put("appUpdateDate", CacheFactory.obtainRepository(AppRepository.class).getAppUpdateDate());
        hashMap.put("ram", CacheFactory.obtainRepository(DeviceRepository.class).getRam());
        hashMap.put("disk", CacheFactory.obtainRepository(DeviceRepository.class).getDisk());
        hashMap.put("system_language", CacheFactory.obtainRepository(DeviceRepository.class).getSystemLanguage());
        hashMap.put("zone_offset", CacheFactory.obtainRepository(DeviceRepository.class).getZoneOffset());
        hashMap.put("carrier", CacheFactory.obtainRepository(DeviceRepository.class).getCarrier());
        // Converted with String.valueOf, so a level of 85 is sent as "85", not as a number.
        hashMap.put("batteryLevel", String.valueOf(CacheFactory.obtainRepository(DeviceRepository.class).getBatteryLevel()));
        hashMap.put("screenResolution", CacheFactory.obtainRepository(DeviceRepository.class).getScreenResolution());
        return hashMap;
    }

    /**
     * Keys come from ActionConstants; OS is always "Android" and location comes from AppUseCase
     * rather than a repository.
     */
    private Map<String, Object> getPublicProperties() {
        PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1213, new Class[0], Map.class);
        if (patchProxy.isSupported) {
            return (Map) patchProxy.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put(ActionConstants.APP_ID, CacheFactory.obtainRepository(GameConfigRepository.class).getAppId());
        hashMap.put(ActionConstants.OS, "Android");
        hashMap.put(ActionConstants.MOD, CacheFactory.obtainRepository(AppRepository.class).getModel());
        hashMap.put(ActionConstants.VER, CacheFactory.obtainRepository(AppRepository.class).getRelease());
        hashMap.put(ActionConstants.UUID, CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        hashMap.put(ActionConstants.OLD_UUID, CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid());
        hashMap.put(ActionConstants.RAD_ID, CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
        hashMap.put(ActionConstants.RS_ID, CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
        // The MAC key is always present, but only ever with an empty string.
        hashMap.put(ActionConstants.MAC, "");
        hashMap.put(ActionConstants.LOCATION, CacheFactory.obtainUseCase(AppUseCase.class).location());
        hashMap.put(ActionConstants.OA_ID, CacheFactory.obtainRepository(DeviceRepository.class).getOaid());
        hashMap.put(ActionConstants.IMEI1, CacheFactory.obtainRepository(DeviceRepository.class).getImei());
        hashMap.put(ActionConstants.ANDROID_ID, CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId());
        hashMap.put(ActionConstants.PID, CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
        return hashMap;
    }
}
