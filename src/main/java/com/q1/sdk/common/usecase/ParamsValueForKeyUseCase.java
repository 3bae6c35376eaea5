/*
 * Answers string lookups for device, app, account, role and ad-platform parameters, and for values
 * from the init configuration. getParamValueForKey wraps the static getParam dispatch in an
 * instance cache: keys on the no-refresh list are computed once and then served from paramMaps,
 * while every other key is recomputed on each call. getHardwareInfo runs that cache over a key
 * list to build a report map, renaming two keys on the way. Config values come from a map of
 * top-level JSON entries, built lazily from the init config entity and usable only after the
 * config fetch has succeeded.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.q1.common.base.Q1HashMap;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.common.util.device.root.RootHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamsValueForKeyUseCase implements IUseCase {

    /**
     * Computed values by key; written on every miss, but read back only for no-refresh keys.
     */
    private Q1HashMap<String, String> paramMaps = new Q1HashMap<>();
    private List<String> mNoRefreshList;

    public String getParamValueForKey(String key) {
        // The list is built on the first lookup and reused for all later calls.
        if (mNoRefreshList == null) {
            mNoRefreshList = getNoRefreshList();
        }
        String value = paramMaps.get(key);
        // A cached value wins only if it is non-empty and the key is on the list. A second
        // "appName" call returns the stored name, while "ip" is fetched every time. A listed key
        // whose value came back empty, such as "cpuUsage", is also recomputed on every call.
        if (!TextUtils.isEmpty(value) && mNoRefreshList.contains(key)) {
            return value;
        } else {
            String param = getParam(key);
            // Overwrites any earlier value, so the cache also holds the latest result for keys
            // that are not on the list.
            paramMaps.put(key, param);
            return param;
        }
    }

    /**
     * Keys whose first non-empty value is reused for the life of this instance's cache: app
     * identity, build fields, ad-platform ids and hardware or screen details. A fresh list is
     * returned on each call.
     */
    private List<String> getNoRefreshList() {
        List<String> list = new ArrayList<String>();
        list.add("appName");
        list.add("appVersion");
        list.add("SDKVersion");
        list.add("userPhoneName");
        list.add("systemName");
        list.add("systemVersion");
        list.add("deviceModel");
        list.add("packageName");
        list.add("appid");
        list.add("sdkType");

        list.add("toutiao_id");
        list.add("kuaishou_id");
        list.add("kuaishou_name");
        list.add("gdt_id");
        list.add("gdt_secret");
        list.add("baidu_id");
        list.add("baidu_secret");
        list.add("uc_id");
        list.add("uc_name");
        list.add("installtime");

        list.add("cpuArchitecture");
        list.add("cpuCore");
        list.add("cpuUsage");
        list.add("rom");
        list.add("screenResolution");
        list.add("gyroscopeMotion");
        list.add("root");
        list.add("xposedApp");
        list.add("densityDpi");
        list.add("statusBarHeight");
        list.add("navigationBarHeight");
        list.add("ua");
        list.add("carrier");
        list.add("system_language");
        list.add("os");
        return list;
    }

    /**
     * Maps one key to its current value through a chain of exact, case-sensitive comparisons.
     * Numbers and booleans become text by concatenating "", and any key without a branch returns
     * an empty string.
     */
    public static String getParam(String parame) {
        // Both contexts are fetched before the key check on every call, even for keys that need
        // neither.
        Application acontext = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        Activity    activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // An empty or null key returns the literal text "key is null" rather than an empty string.
        if (TextUtils.isEmpty(parame)) {
            return "key is null";
        }
        if (parame.equals("appName")) {
            return Q1Utils.getAppName();
        } else if (parame.equals("appVersion")) {
            return Q1Utils.getAppVer();
        } else if (parame.equals("SDKVersion")) {
            return AppUtils.getVersion();
        } else if (parame.equals("userPhoneName")) {
            return Build.MODEL;
        } else if (parame.equals("systemName")) {
            return "Android";
        } else if (parame.equals("systemVersion")) {
            return Build.VERSION.RELEASE;
        } else if (parame.equals("deviceModel")) {
            return Build.MODEL;
        } else if (parame.equals("packageName")) {
            return Q1Utils.getPackName();
        } else if (parame.equals("appid")) {
            return Q1Utils.getAppId();
        } else if (parame.equals("pid")) {
            return Q1Utils.getPid();
        } else if (parame.equals("ip")) {
            return Q1Utils.getIpAddress(true);
        } else if (parame.equals("uuid")) {
            return CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
        } else if (parame.equals("radid")) {
            return CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
        } else if (parame.equals("rsid")) {
            return CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
        } else if (parame.equals("startNum")) {
            // Concatenation turns the count into text; for example, 3 gives "3".
            return CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes() + "";
        } else if (parame.equals("environment")) {
            return CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment() + "";
        } else if (parame.equals("userid")) {
            return UserData.getInstance().getUserIdOrEmpty();
        } else if (parame.equals("actorid")) {
            return GameDataManager.getInstance().getRoleId();
        } else if (parame.equals("serverid")) {
            return GameDataManager.getInstance().getServerId() + "";
        } else if (parame.equals("actorlevel")) {
            return GameDataManager.getInstance().getRoleLevel() + "";
        } else if (parame.equals("actorname")) {
            return GameDataManager.getInstance().getRoleName() + "";
        } else if (parame.equals("actorinfo")) {
            // Name and id are joined with no separator: name "Hero" and id "42" give "Hero42".
            return GameDataManager.getInstance().getRoleName() + GameDataManager.getInstance().getRoleId();
        } else if (parame.equals("token")) {
            return UserData.getInstance().getUserInfo().getSession();
        } else if (parame.equals("imei")) {
            return CacheFactory.obtainUseCase(DeviceUseCase.class).getImei();
        } else if (parame.equals("oaid")) {
            return CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync();
        } else if (parame.equals("android_adid")) {
            // A fixed empty answer; "cpuUsage", "appRam" and "gyroscopeMotion" below do the same.
            return "";
        } else if (parame.equals("sdkType")) {
            return "main";
        } else if (parame.equals("hostType")) {
            return CacheFactory.obtainRepository(ConfigRepository.class).getHostType() + "";
        } else if (parame.equals("hostUrl")) {
            String url = CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
            return url;
        } else if (parame.equals("toutiao_id")) {
            return Q1MetaUtils.toutiaoAppId();
        } else if (parame.equals("kuaishou_id")) {
            return Q1MetaUtils.getKuaishouAppId();
        } else if (parame.equals("kuaishou_name")) {
            return Q1MetaUtils.getKuaishouAppName();
        } else if (parame.equals("gdt_id")) {
            return Q1MetaUtils.getTencentUserActionSetId();
        } else if (parame.equals("gdt_secret")) {
            return Q1MetaUtils.getTencentAppSecret();
        } else if (parame.equals("baidu_id")) {
            return Q1MetaUtils.getBaiduUserActionSetId() + "";
        } else if (parame.equals("baidu_secret")) {
            return Q1MetaUtils.getBaiduAppSecret();
        } else if (parame.equals("uc_id")) {
            return Q1MetaUtils.getUcAppId();
        } else if (parame.equals("uc_name")) {
            return Q1MetaUtils.getUcAppName();
        } else if (parame.equals("installtime")) {
            // String.valueOf renders the install-time number as decimal text.
            return String.valueOf(Q1Utils.getPackageFirstInstallTime());
        } else if (parame.equals("isSimulator")) {//模拟器 true模拟器  false 真机
            return CacheFactory.obtainRepository(DeviceRepository.class).isEmulator() + "";
        } else if (parame.equals("cpuArchitecture")) {//cpu支持的指令集
            return DeviceHelper.getCpuAbi();
        } else if (parame.equals("cpuCore")) {//cpu核心数
            return DeviceHelper.getCpuCores();
        } else if (parame.equals("cpuUsage")) {//cpu 占用率
            return "";
        } else if (parame.equals("ram")) {//ram容量
            // The memory and storage helpers take the Application context, while the screen,
            // density, bar-height and user-agent helpers take the current Activity.
            return DeviceHelper.getSdCardMemoryTotal(acontext);
        } else if (parame.equals("freeRam")) {//可用ram
            return DeviceHelper.getSdCardMemoryAvailable(acontext);
        } else if (parame.equals("appRam")) {//应用占比ram容量
            return "";
        } else if (parame.equals("rom")) {//rom容量
            return DeviceHelper.getRomMemoryTotal(acontext);
        } else if (parame.equals("freeRom")) {//可用rom容量
            return DeviceHelper.getRomMemoryAvailable(acontext);
        } else if (parame.equals("screenResolution")) {//screenResolution 屏幕分辨率
            return DeviceHelper.getScreenResolution(activity);
        } else if (parame.equals("screenOrientation")) {//screenOrientation 屏幕方向
            return DeviceHelper.getScreenOrientation(acontext);
        } else if (parame.equals("gyroscopeMotion")) {//陀螺仪运动
            return "";
        } else if (parame.equals("batteryLevel")) {//电池电量状态
            return DeviceHelper.getProperty(acontext);
        } else if (parame.equals("appUpdateDate")) {//更新时间
            return DeviceHelper.getPackageLaseInstallTime(acontext);
        } else if (parame.equals("root")) {//root false普通机  true root机
            return RootHelper.mobileRoot(acontext) + "";
        } else if (parame.equals("xposedApp")) {//xposedApp false 没有  true有app
            return DeviceHelper.getXposedApp(acontext) + "";
        } else if (parame.equals("densityDpi")) {//densityDpi 手机密度
            return DeviceHelper.getDensityDpi(activity);
        } else if (parame.equals("statusBarHeight")) {//statusBarHeight 手机状态栏的像素高度
            return DeviceHelper.getStatusBarHeight(activity);
        } else if (parame.equals("navigationBarHeight")) {//navigationBarHeight 底部的虚拟导航键
            return DeviceHelper.getNavigationBarHeight(activity);
        } else if (parame.equals("ua")) {//默认UserAgent
            return DeviceHelper.getDefaultUserAgent(activity);
        } else if (parame.equals("power")) {//电池容量
            return DeviceHelper.getBatteryCapacity(acontext);
        } else if (parame.equals("carrier")) {//运营商名称
            return CacheFactory.obtainRepository(DeviceRepository.class).getCarrier();
        } else if (parame.equals("system_language")) {//系统语言
            return CacheFactory.obtainRepository(DeviceRepository.class).getSystemLanguage();
        } else if (parame.equals("os")) {//操作系统
            return "Android";
        }
        // The fallback for keys without a branch, such as "screenOffTimeout" and "model" from
        // getStartReportList, which therefore come back empty unless the caller renames them.
        return "";
    }

    /**
     * Builds the hardware report from the key list in Q1Utils, looking each key up through the
     * cache.
     */
    public HashMap<String, Object> getHardwareInfo() {
        HashMap<String, Object> maps     = new HashMap<String, Object>();
        List<String>            keyList = Q1Utils.getStartReportList();
        for (String key : keyList) {
            // The original key stays as the map key; only the lookup key may change.
            String keyTmp = key;
            // "model" is looked up as "userPhoneName" but stored under "model", so it gets
            // Build.MODEL and is served from the cache after the first call.
            if (key.equals("model")) {
                key = "userPhoneName";
            }
            // "power" is looked up as itself but stored as "power_value", so the battery capacity
            // text lands under "power_value".
            if (key.equals("power")) {
                keyTmp = "power_value";
            }
            maps.put(keyTmp, getParamValueForKey(key));
        }
        return maps;
    }

    /**
     * Returns a new list of the same 24 keys on each call; "model" and "power" are the two names
     * that getHardwareInfo renames.
     */
    public List<String> getStartReportList() {
        List<String> keys = new ArrayList<>();
        keys.add("installtime");
        keys.add("isSimulator");
        keys.add("cpuArchitecture");
        keys.add("cpuCore");
        keys.add("cpuUsage");
        keys.add("ram");
        keys.add("freeRam");
        keys.add("appRam");
        keys.add("rom");
        keys.add("freeRom");
        keys.add("screenResolution");
        keys.add("screenOrientation");
        keys.add("gyroscopeMotion");
        keys.add("batteryLevel");
        keys.add("appUpdateDate");
        keys.add("root");
        keys.add("xposedApp");
        keys.add("screenOffTimeout");
        keys.add("densityDpi");
        keys.add("statusBarHeight");
        keys.add("navigationBarHeight");
        keys.add("ua");
        keys.add("model");
        keys.add("power");
        return keys;
    }

    //------------------config-----------

    private Q1HashMap<String, JsonElement> sMaps;

    /**
     * Fills sMaps by serializing the init config entity to JSON and parsing it back as top-level
     * keys mapped to JsonElement, so nested objects and arrays stay raw JSON. On any exception
     * sMaps keeps its old value, and the error is logged.
     */
    private void getConfigMap() {
        ConfigRepository mConfigRepository = CacheFactory.obtainRepository(ConfigRepository.class);
        String           json              = GsonUtils.toJson(mConfigRepository.getInitConfigEntity());
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<HashMap<String, Object>>() {
            }.getType(), new JsonDeserializer() {
                @Override
                public Object deserialize(JsonElement json, Type typeOfT,
                        JsonDeserializationContext context) throws JsonParseException {
                    HashMap<String, Object> map = new HashMap<>();
                    JsonObject              jsonObject = json.getAsJsonObject();
                    Set<Map.Entry<String,
                            JsonElement>>   entrySet = jsonObject.entrySet();
                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        map.put(entry.getKey(), entry.getValue());
                    }
                    return map;
                }
            }).create();
            //这里解析嵌套的内容
            Type type = new TypeToken<HashMap<String, JsonElement>>() {
            }.getType();
            // This is the only assignment of sMaps, and getConfigValueForKey calls this method
            // only while sMaps is null, so the first successful parse is reused afterwards.
            sMaps = gson.fromJson(json, type);
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Q1ConfigValueUtils：getConfigMap, sMaps is exception.");
            e.printStackTrace();
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    /**
     * 传入key值获取对应的Value
     */
    public String getConfigValueForKey(String key) {
        // Everything sits in one try, so any failure, including getAsString on a value that is not
        // a primitive, ends in an empty string.
        try {
            ConfigRepository mConfigRepository = CacheFactory.obtainRepository(ConfigRepository.class);
            boolean          getSuc            = mConfigRepository.getConfigSuc();
            // Until the config fetch reports success, a fixed message is returned in place of a
            // value.
            if (!getSuc) {
                return "获取Value失败，请检查接入流程，需要收到onGetConfigCallback回调后，才能获取Value";
            }

            // The key is checked after the success gate, so an empty key gets the message, not "",
            // before the config has loaded.
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(getTag(), "Q1ConfigValueUtils：getConfigValueForKey, key is null.");
                return "";
            }
            if (sMaps == null) {
                getConfigMap();

                // Still null means the parse failed; the next call tries again to build the map.
                if (sMaps == null) {
                    Q1LogUtils.w(getTag(), "Q1ConfigValueUtils：getConfigValueForKey, sMaps is null.");
                    return "";
                }
            }
            if (sMaps.get(key) == null) {
                Q1LogUtils.w(getTag(), "Q1ConfigValueUtils：getConfigValueForKey, sMaps.getKey is null.");
                return "";
            }
            // Gson's getAsString gives the text of a primitive, so 5 gives "5"; an object value
            // throws, and the catch below turns that into "".
            return sMaps.get(key).getAsString();
        } catch (Exception e) {
            Q1LogUtils.e(getTag(), "Q1ConfigValueUtils：getConfigValueForKey exception！");
            e.printStackTrace();
        }
        return "";
    }

}
