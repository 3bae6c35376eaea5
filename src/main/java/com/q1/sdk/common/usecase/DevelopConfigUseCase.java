/*
 * Loads the SDK's developer configuration, caches it, and applies it to Q1ConfigRepository as the
 * log configuration; it also answers feature-flag and path lookups from the cached custom
 * parameters. getDeveloperConfigVersion asks the server for a version, combines it with the
 * Q1SDK_VERSION meta value and compares the result with the cached version. When they match and
 * the cached entity has an id and a name, the cache is reused. Otherwise doGetDevelopConfig
 * fetches the full config, flattens its customParams list into a map, runs the emulator and hotfix
 * handlers, stores the version and entity, then calls setQ1Config. Being offline, a null parsed
 * params list or a failed request instead calls setLocalQ1Config, which builds a config holding
 * only the bundled event white list.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.MetaUtils;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.DevelopCustomEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DeveloperConfigEntity;
import com.q1.sdk.common.entity.HotFixConfig;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.mender.BlackListHelper;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.SDKAssetsTools;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description:
 * 获取开发者配置SDK信息等逻辑
 */
public class DevelopConfigUseCase implements IUseCase {
    private static final String TAG = "DevelopConfigUseCase.";

    private static final int RESULT_CODE = 0;
    /**
     * Sent as the SDK type argument to both server requests.
     */
    private static final int SDK_TYPE = 1;
    /**
     * Flag value for the isOpen checks: only the exact string "1" counts as enabled, so null or
     * any other value is false.
     */
    private static final String IS_OPEN = "1";


    /**
     * 从服务端获取开发者配置
     */
    public void doGetDevelopConfig(String developerConfigVersion) {
        // When offline this applies the local config, as the failure path does, and returns.
        if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.INIT, ToastCode.CodeFrom.BC)) {
            setLocalQ1Config();
            return;
        }
        CommonApiRequest.getInstance().getDeveloperConfig(AppUtils.getVersion(), SDK_TYPE, new InnerCallback<DeveloperConfigEntity>() {
            @Override
            public void onSuccess(DeveloperConfigEntity data, String message) {
                Q1LogUtils.i(getTag(), "customParamsList  data.getCustomParams(): " + data.getCustomParams());
                // customParams arrives as a JSON string of Key/Value objects and is parsed into a
                // list here.
                List<DeveloperConfigEntity.CustomParams> customParamsList = GsonUtils.toBean(data.getCustomParams(), new TypeToken<List<DeveloperConfigEntity.CustomParams>>() { }.getType());
                Map<String, Object> customParmasMap = new HashMap<>();
                // A null list applies the local config and returns before anything is cached, so
                // the stored version is unchanged and the next version check fetches again.
                if (customParamsList == null) {
                    setLocalQ1Config();
                    Q1LogUtils.w(getTag(), "customParamsList is null!");
                    return;
                } else {
                    Q1LogUtils.i(getTag(), "customParamsList.size(): " + customParamsList.size());
                }
                // Entries are copied in order, so a duplicate key keeps the value of its last
                // occurrence.
                for (int i = 0; i < customParamsList.size(); i++) {
                    customParmasMap.put(customParamsList.get(i).getKey(),customParamsList.get(i).getValue());
                    Q1LogUtils.i(getTag(), "customParamsList.get(i).getValue():" + customParamsList.get(i).getValue());
                }
                String settingValue = (String) customParmasMap.get("sdkEventWhiteList");
                // A blank or "{}" white list is replaced by the text of the bundled
                // localSdkEventWhiteList.json, so a list is still available. The cast above
                // requires the value to be a String.
                if (TextUtils.isEmpty(settingValue) || settingValue.equals("{}")) {
                    customParmasMap.put("sdkEventWhiteList",
                            SDKAssetsTools.getAssetConfigs(CacheFactory.obtainRepository(ContextRepository.class).getApplication(), "localSdkEventWhiteList.json"));
                }
                // The merged map, including any asset white list, is attached to the entity before
                // it is cached.
                data.setCustomParamsMap(customParmasMap);
                // Both handlers read their own keys from the same merged map; a hotfix parse error
                // is caught inside its handler and does not stop caching.
                handleEmulatorCheckData(customParmasMap);
                handleHotfixConfig(customParmasMap);
                Q1LogUtils.i(getTag(), "Q1SDK.getDeveloperConfig onSuccess" + data.toString());
                // The version is stored with the entity. An empty version, passed when the version
                // request failed or returned nothing, can never equal a later combined version,
                // which always contains "_", so the next launch refetches.
                CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigVersion(developerConfigVersion);
                CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigEntity(data);
                // setQ1Config reads the entity back from the repository, so it must run after the
                // store above.
                setQ1Config();
                Q1Logger.builder(ReportFrom.FROM_GAME, getTag())
                        .action("developerConfigSuc")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_USER)
                        .track();
            }

            @Override
            public void onFailure(int code, String msg) {
                setLocalQ1Config();
                Q1LogUtils.i(getTag(), "Q1SDK.getDeveloperConfig onFailure" + msg);
                // Passing null as the extra object keeps the isOpenCustomKeyboard property out of
                // this failure report.
                setReport("request_get_deveploperconfig_failed", msg, code, null);
                Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                        .action("developerConfigError")
                        .target(ReportTarget.THINKING_SDK)
                        .target(ReportTarget.BC_USER)
                        .ext("message", msg)
                        .ext("errorCode", code)
                        .track();
            }
        });

    }

    public void getDeveloperConfigVersion() {
        CommonApiRequest.getInstance().getDeveloperConfigVersion(AppUtils.getVersion(), SDK_TYPE, new InnerCallback<String>() {

            @Override
            public void onSuccess(String data, String message) {
                // Without a server version there is nothing to compare, so the full config is
                // fetched and cached with an empty version.
                if (TextUtils.isEmpty(data)) {
                    Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess 版本号为null，需要请求接口");
                    doGetDevelopConfig("");
                    return;
                }
                // Combines the server version with the SDK build value; for example "12" and "3.0"
                // give "12_3.0". A change to either one forces a refetch.
                String responseDeveloperConfigVersion = data + "_" + MetaUtils.getString("Q1SDK_VERSION");
                String deveoperConfigVersion = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDeveloperConfigVersion();
                Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess 获取到的版本号 " + responseDeveloperConfigVersion + "; 本地的版本号: " + deveoperConfigVersion);
                // Equal versions alone are not enough to reuse the cache: the entity must also
                // exist and carry a non-null id and name.
                if (StringUtil.equals(deveoperConfigVersion, responseDeveloperConfigVersion)) {
                    Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess 版本号一致，不请求接口");
                    DeveloperConfigEntity developerConfigEntity = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDeveloperConfigEntity();
                    if (developerConfigEntity == null) {
                        Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess， 本地 configEntity 对象为空，需要请求接口");
                        doGetDevelopConfig(responseDeveloperConfigVersion);
                    } else {
                        // A cached entity missing its id or name is treated as incomplete and
                        // fetched again under the new version.
                        if (developerConfigEntity.getId() == null || developerConfigEntity.getName() == null) {
                            Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess， 本地 configEntity 数据为空，需要请求接口");
                            doGetDevelopConfig(responseDeveloperConfigVersion);
                        } else {
                            CacheFactory.obtainRepository(DeveloperConfigRepository.class).setDeveloperConfigEntity(developerConfigEntity);
                            Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() 本地缓存的信息" + GsonUtils.toJson(developerConfigEntity));
                            setQ1Config();
                        }
                    }
                } else {
                    Q1LogUtils.i(getTag(), TAG + "getDeveloperConfigVersion() onSuccess 版本号不一致，请求接口");
                    doGetDevelopConfig(responseDeveloperConfigVersion);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.w(getTag(), "Q1SDK.getDeveloperConfigVersion onFailure" + msg);
                // A failed version request still fetches the full config, passing an empty
                // version.
                doGetDevelopConfig("");
            }
        });
    }

    private Q1Tag getTag() {
        // Every log and report call in this class uses the tag of the init object.
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * 处理热修复配置
     */
    private void handleHotfixConfig(Map<String, Object> customParmasMap) {
        Q1LogUtils.d(getTag(), "Q1Mender， handleHotfixConfig(), 开始解析获取到的数据");
        // Missing or empty hotfix settings leave the stored device blacklist untouched.
        String value = (String)customParmasMap.get("HotfixConfig");
        if (TextUtils.isEmpty(value)) {
            Q1LogUtils.w(getTag(), "Q1Mender， handleHotfixConfig(), 配置数据为空");
            return;
        }
        Q1LogUtils.d(getTag(), "Q1Mender, handleHotfixConfig(), value: " + value);
        try {
            // If parsing returns null, reading deviceBlackList throws, and that is caught below
            // like any parse error.
            HotFixConfig hotFixConfig  = GsonUtils.toBean(value, HotFixConfig.class);

            BlackListHelper.saveBlackList(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext(), hotFixConfig.deviceBlackList);
        } catch (Exception e) {
            // The cause is logged when present, because it usually carries the more specific parse
            // message.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            Q1LogUtils.e(getTag(), "Q1Mender, 序列化成HotFixConfig出异常：e: " + cause.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 处理模拟器检测配置
     */
    private void handleEmulatorCheckData(Map<String, Object> customParmasMap) {
        Q1LogUtils.d(getTag(), "EmulatorCheck, handleEmulatorCheckData(), 开始解析获取到的数据");
        // Unlike the hotfix handler, there is no empty check here: whatever toBean returns for the
        // value, null included, is set as the remote config.
        String value = (String)customParmasMap.get("EmulatorCheckConfig");
        Q1LogUtils.d(getTag(), "EmulatorCheck, handleEmulatorCheckData(), value: " + value);
        ConfigBean data  = GsonUtils.toBean(value, ConfigBean.class);
        ConfigBean.setRemoteConfig(data);
        Q1LogUtils.d(getTag(), "EmulatorCheck, handleEmulatorCheckData(), setRemoteConfig完成 ");
    }

    /**
     * 设置上报日志数据
     *
     * @param action  活动
     * @param reason  原因
     * @param errCode 错误码
     */
    private void setReport(String action, String reason, int errCode, Object object) {
        // Base properties come from the reason and error code; the extra object is added under
        // isOpenCustomKeyboard only when it is non-null.
        final HashMap<String, Object> map = ReportUtils.getPropertiesMap(reason, errCode);
        if (object != null) {
            map.put("isOpenCustomKeyboard", object);
        }
        Q1Logger.report(action, map, getTag());
    }




    /**
     * 获取是否开启自定义键盘
     */
    public boolean isOpenCustomKeyboard() {
        // The lookup goes through the cached custom parameters, so the result reflects whichever
        // config, remote or cached, was stored last.
        String value = (String) CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_IS_OPEN_CUSTOM_KEYBOARD.getKey());
        if (IS_OPEN.equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取是否开启服务反馈
     */
    public boolean isOpenServiceFeedback() {
        String value = (String) CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_IS_OPEN_SERVICE_FEEDBACK.getKey());
        if (IS_OPEN.equals(value)) {
            return true;
        } else {
            return false;
        }
    }

    public String getServiceFeedbackPath() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_SERVICE_FEEDBACK_PATH.getKey());
        // A missing key yields an empty string rather than null. A value that is present must be a
        // String for the cast to succeed, which also holds for the path getters below.
        return null != value ? (String) value : "";
    }

    public String getQ1helperSDKApiCheckPath() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_SDK_API_CHECK_PATH.getKey());
        return null != value ? (String) value : "";
    }

    public String getQ1helperAccessPath() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_ACCESS_PATH.getKey());
        return null != value ? (String) value : "";
    }

    public String getQ1helperSdkConfigPath() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_SDK_CONFIG_PATH.getKey());
        return null != value ? (String) value : "";
    }

    public String getQ1helperUnityPath() {
        Object value = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getCustomParamsMapByKey(DevelopCustomEnum.KEY_Q1HELPER_UNITY_EVENT_PATH.getKey());
        return null != value ? (String) value : "";
    }

    /**
     * 将缓存的开发者配置设置到Q1ConfigRepository
     */
    public void setQ1Config() {
        // Without a stored entity, nothing is applied and the previous log config stays in place.
        DeveloperConfigEntity entity = CacheFactory.obtainRepository(DeveloperConfigRepository.class).getDeveloperConfigEntity();
        if (entity == null) {
            Q1LogUtils.d(getTag(), "developerConfigEntity is null.");
            return;
        }
        Q1LogUtils.i(getTag(), "Q1SDK.setQ1Config in Q1CommonLib " + GsonUtils.toJson(entity));
        //设置Log开关
        DeveloperConfig config = GsonUtils.toBean(GsonUtils.toJson(entity), DeveloperConfig.class);
        // The entity was converted by a JSON round trip, so only fields whose names match in
        // DeveloperConfig reach the log config.
        Q1ConfigRepository.getInstance().setLogConfig(config);
    }

    public void setLocalQ1Config() {
        Q1LogUtils.i(getTag(), "Q1SDK.setLocalQ1Config in Q1CommonLib");
        // The fallback mirrors the server format: a one-element list with Key "sdkEventWhiteList"
        // and the asset text as Value.
        String value = SDKAssetsTools.getAssetConfigs(CacheFactory.obtainRepository(ContextRepository.class).getApplication(), "localSdkEventWhiteList.json");
        JSONObject obj = new JSONObject();
        List<JSONObject> arrObj = new ArrayList<>();
        try {
            obj.put("Key", "sdkEventWhiteList");
            obj.put("Value", value);
            //设置Log开关
            DeveloperConfig config = new DeveloperConfig();
            arrObj.add(obj);
            // ArrayList.toString wraps each element's toString in brackets, so this single-element
            // list yields a valid JSON array string such as [{"Key":...,"Value":...}].
            config.setCustomParams(arrObj.toString());
            Q1LogUtils.i(getTag(), "Q1SDK.setLocalQ1Config in Q1CommonLib " + GsonUtils.toJson(config));
            // Only customParams is set, so every other log config field keeps the default of a new
            // DeveloperConfig.
            Q1ConfigRepository.getInstance().setLogConfig(config);
        } catch (Exception e) {
            // If building the JSON fails, no local config is applied.
            e.printStackTrace();
        }
    }
}
