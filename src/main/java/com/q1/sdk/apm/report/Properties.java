/*
 * Resolves report property values by key and builds the common property maps and JSON objects that
 * go with reports. Three static sets sort each key as changeless, real-time or external. getParam
 * uses that sorting to choose between the ReportDataManager cache and a supplier registered in
 * Functions0 or Functions1. A changeless value that is fetched once and comes back non-empty is
 * written into ReportDataManager and reused on later calls. Static initialisation runs in textual
 * order: it fills the sets, seeds fixed device values into ReportDataManager, then registers the
 * suppliers.
 */
package com.q1.sdk.apm.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.base.Q1Function0;
import com.q1.sdk.apm.base.Q1Function1;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.utils.BatteryUtils;
import com.q1.common.util.device.DeviceHelper;
import com.q1.common.util.DeviceUtils;
import com.q1.sdk.apm.utils.PhoneUtils;
import com.q1.sdk.apm.utils.ScreenUtils;
import com.q1.common.reporter.TimeSync;
import com.q1.common.util.TimeUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数map工具
 */

public class Properties {

    /**
     * getPropertyType checks these sets in the order changeless, real-time, external, and treats a
     * key found in none of them as real-time.
     */
    private static HashSet<String> ChangelessProperties = new HashSet<>();
    private static HashSet<String> RealTimeProperties = new HashSet<>();
    private static HashSet<String> ExternalProperties = new HashSet<>();
    public static final int PropertyTypeChangeless = 1;
    public static final int PropertyTypeRealTime = 2;
    public static final int PropertyTypeExternal = 3;
    public static final String EnvirmentDebug = "1";
    public static final String EnvirmentRelease = "2";
    //shark common 系统参数
    public static final String os = "os";
    public static final String ver = "ver";
    public static final String sdkVer = "sdkVer";
    public static final String q1sdkVer = "q1sdkVer";
    public static final String appVer = "appVer";
    public static final String environment = "environment";
    public static final String envirment = "envirment";
    public static final String manufacturer = "manufacturer";
    public static final String oaid = "oaid";
    public static final String androidId = "androidId";
    public static final String imei = "imei";
    public static final String idfa = "idfa";
    public static final String mac = "mac";
    public static final String isSimulator = "isSimulator";
    public static final String isJailbreak = "isJailbreak";
    public static final String devicemodel = "devicemodel";
    /**
     * mod is in none of the three sets, so getParam treats it as real-time. No supplier is
     * registered for it, so the lookup falls through to the Build.MODEL value seeded into
     * ReportDataManager below.
     */
    public static final String mod = "mod";
    public static final String devicename = "devicename";
    public static final String screenInfo = "screenInfo";
    public static final String cpuCore = "cpuCore";
    public static final String cpuArch = "cpuArch";
    public static final String statusbarHeight = "statusbarHeight";
    public static final String installTime = "installTime";
    public static final String updateTime = "updateTime";
    public static final String useragent = "useragent";
    public static final String startReason = "startReason";
    public static final String startNum = "startNum";
    public static final String pid = "pid";
    public static final String radid = "RADID";
    public static final String rsid = "RSID";
    public static final String appid = "appid";
    public static final String uuid = "uuid";
    public static final String domain = "domain";
    public static final String innerReportUrl = "innerReportUrl";

    //变化较快 系统参数
    public static final String root = "root";
    public static final String xposed = "xposed";
    public static final String ram = "ram";
    public static final String disk = "disk";
    public static final String fps = "fps";
    public static final String cpu = "cpu";
    public static final String screenOrientation = "screenOrientation";
    public static final String gyroscopeMotion = "gyroscopeMotion";
    public static final String battery = "battery";
    public static final String power = "power";
    public static final String systemLanguage = "systemLanguage";
    public static final String zoneOffset = "zoneOffset";
    public static final String carrier = "carrier";
    public static final String startTime = "StartTime";

    //外部可设置 参数
    public static final String userId = "userId";
    public static final String userName = "userName";
    public static final String token = "token";
    public static final String useractiveTime = "useractiveTime";
    public static final String userregisterTime = "userregisterTime";
    public static final String actorId = "actorId";
    public static final String actorLevel = "actorLevel";
    public static final String actorName = "actorName";
    public static final String roleId = "roleId";
    public static final String serverId = "serverId";
    public static final String severName = "severName";
    public static final String vipLevel = "vipLevel";
    //渠道标识 字段
    public static final String toutiao_id = "toutiao_id";
    public static final String kuaishou_id = "kuaishou_id";
    public static final String kuaishou_name = "kuaishou_name";
    public static final String gdt_id = "gdt_id";
    public static final String gdt_secret = "gdt_secret";
    public static final String baidu_id = "baidu_id";
    public static final String baidu_secret = "baidu_secret";
    public static final String uc_id = "uc_id";
    public static final String uc_name = "uc_name";
    public static final String isOverSea = "isOverSea";


    static {
        //===== 变化较慢 只取一次 =====
        ChangelessProperties.add(os);
        ChangelessProperties.add(ver);
        ChangelessProperties.add(manufacturer);
        ChangelessProperties.add(oaid);
        ChangelessProperties.add(androidId);
        ChangelessProperties.add(imei);
        ChangelessProperties.add(mac);
        ChangelessProperties.add(isSimulator);
        ChangelessProperties.add(devicename);
        ChangelessProperties.add(devicemodel);
        ChangelessProperties.add(screenInfo);
        ChangelessProperties.add(cpuCore);
        ChangelessProperties.add(cpuArch);
        ChangelessProperties.add(statusbarHeight);
        ChangelessProperties.add(sdkVer);
        ChangelessProperties.add(q1sdkVer);
        ChangelessProperties.add(appVer);
        ChangelessProperties.add(environment);
        ChangelessProperties.add(installTime);
        ChangelessProperties.add(useragent);
        ChangelessProperties.add(startReason);
        ChangelessProperties.add(startNum);
        ChangelessProperties.add(pid);
        ChangelessProperties.add(radid);
        ChangelessProperties.add(rsid);
        ChangelessProperties.add(appid);
        ChangelessProperties.add(uuid);


        //===== 变化较快 实时取值 =====
        RealTimeProperties.add(root);
        RealTimeProperties.add(xposed);
        RealTimeProperties.add(ram);
        RealTimeProperties.add(disk);
        RealTimeProperties.add(fps);
        RealTimeProperties.add(cpu);
        RealTimeProperties.add(screenOrientation);
        RealTimeProperties.add(gyroscopeMotion);
        RealTimeProperties.add(battery);
        RealTimeProperties.add(power);
        RealTimeProperties.add(updateTime);
        RealTimeProperties.add(systemLanguage);
        RealTimeProperties.add(zoneOffset);
        RealTimeProperties.add(carrier);
        RealTimeProperties.add(startTime);

        //===== 外部可设置 取本地/第一次传入值 =====
        ExternalProperties.add(userId);
        ExternalProperties.add(userName);
        ExternalProperties.add(token);
        ExternalProperties.add(useractiveTime);
        ExternalProperties.add(userregisterTime);
        ExternalProperties.add(actorId);
        ExternalProperties.add(actorLevel);
        ExternalProperties.add(actorName);
        ExternalProperties.add(serverId);
        ExternalProperties.add(severName);
        ExternalProperties.add(vipLevel);
        //渠道标识
        ExternalProperties.add(toutiao_id);
        ExternalProperties.add(kuaishou_id);
        ExternalProperties.add(kuaishou_name);
        ExternalProperties.add(gdt_id);
        ExternalProperties.add(gdt_secret);
        ExternalProperties.add(baidu_id);
        ExternalProperties.add(baidu_secret);
        ExternalProperties.add(uc_id);
        ExternalProperties.add(uc_name);

        // 海外标识
        ExternalProperties.add(isOverSea);

        //===================
        //预置固定的基础数据
        ReportDataManager.getInstance().putBaseData(sdkVer, "1.12.0.2509");
        ReportDataManager.getInstance().putBaseData(os, "Android");
        ReportDataManager.getInstance().putBaseData(manufacturer, Build.BRAND);
        ReportDataManager.getInstance().putBaseData(mod, Build.MODEL);
        ReportDataManager.getInstance().putBaseData(ver, Build.VERSION.RELEASE);
        ReportDataManager.getInstance().putBaseData(useragent, System.getProperty("http.agent"));

    }



    //取参可能需要一个Context或者无需Context，
    //取参不能都在一个map里面，用于分别区分有参数和无参数
    public static HashMap<String, Q1Function0<Object>> Functions0 = new HashMap<>();
    public static HashMap<String, Q1Function1<Context, Object>> Functions1 = new HashMap<>();

    static {
        Functions0.put(root, DeviceUtils::isDeviceRooted);
        Functions0.put(androidId, DeviceUtils::getAndroidID);
        Functions0.put(imei, PhoneUtils::getIMEI);
        Functions0.put(isSimulator, DeviceUtils::isEmulator);
        Functions0.put(devicemodel, DeviceUtils::getModel);
        Functions0.put(screenInfo, ScreenUtils::getScreenInfo);
        Functions0.put(cpuCore,DeviceHelper::getCpuCores);
        Functions0.put(cpuArch,DeviceHelper::getCpuAbi);
        Functions0.put(battery, BatteryUtils::restBattery);
        Functions0.put(statusbarHeight, DeviceUtils::getStatusBarHeight);
        // systemLanguage is a real-time key, so the default locale is read again on every getParam
        // call.
        Functions0.put(systemLanguage, () -> Locale.getDefault().getLanguage());
        Functions0.put(zoneOffset,TimeUtils::getRawOffset);
        Functions0.put(carrier,PhoneUtils::getSimOperatorByMnc);
        Functions0.put(pid, MetaUtils::pid);
        Functions0.put(appid, MetaUtils::appId);
        // startTime is real-time, so each lookup returns a fresh timestamp rather than a stored
        // process start time.
        Functions0.put(startTime, TimeUtils::getNowTimeStamp);

        Functions1.put(ram, DeviceHelper::getRomMemoryInfo);
        Functions1.put(power, DeviceHelper::getBatteryCapacity);
        Functions1.put(installTime, DeviceHelper::getPackageFirstInstallTime);
        Functions1.put(updateTime, DeviceHelper::getPackageLaseInstallTime);
    }

    /**
     * Trace for a changeless key such as androidId. The first call finds nothing cached, runs the
     * supplier, stores a non-empty result and returns it; later calls return the cached value. For
     * a real-time key such as battery, the supplier runs every time, and only a null result falls
     * back to ReportDataManager.
     */
    public static Object getParam(String key) {
        int type = getPropertyType(key);
        switch (type) {
            case PropertyTypeChangeless:
                Object data = ReportDataManager.getInstance().getData(key);
                // A cached empty string counts as missing, so a changeless key whose stored value
                // is "" is fetched again on each call.
                if (data != null && !(data instanceof String && TextUtils.isEmpty((String) data))) {
                    //缓存在报告数据中
                    return data;
                } else {
                    //读取一次后放入缓存区
                    Object o = getParamInternal(key);
                    if (null != o) {
                        // An empty supplier result is returned as "" but not cached, so the next
                        // call asks the supplier again.
                        if (o instanceof String && TextUtils.isEmpty((String) o)) {
                            return "";
                        }
                        //放入缓存中
                        ReportDataManager.getInstance().putBaseData(key, o);
                        return o;
                    }
                }
                // A null supplier result for a changeless key also gives "" and leaves the cache
                // untouched.
                return "";
            case PropertyTypeRealTime:
                Object value = getParamInternal(key);
                if (null != value) {
                    return value;
                }
                // Breaking out of the switch sends a null real-time result to the
                // ReportDataManager read at the end, which is how seeded keys like mod get a
                // value.
                break;
            case PropertyTypeExternal:
                // External keys skip the suppliers and go straight to the ReportDataManager read.
                break;
            default:
                return "";
        }
        //======读取报告临时缓存区内的数据
        return ReportDataManager.getInstance().getData(key);
    }

    /**
     * 获取key对应的属性的值的属性类型
     * （1）changeless --> 变化较慢的属性，只需要取一次的属性。首次取到后缓存到 ReportDataManager 中
     * （2）realTime --> 变化较快的属性，每次返回需要实时获取
     * （3）external --> 外部传入的属性，从 ReportDataManager 中读取
     * 未归类的属性按 realTime 处理
     */
    private static int getPropertyType(String key) {
        if (ChangelessProperties.contains(key)) return PropertyTypeChangeless;
        if (RealTimeProperties.contains(key)) return PropertyTypeRealTime;
        if (ExternalProperties.contains(key)) return PropertyTypeExternal;
        // A key in more than one set gets the first matching type; every key not listed in a set,
        // including the upper-case names used in getSignProperties, is resolved as real-time.
        return PropertyTypeRealTime;
    }

    private static Object getParamInternal(String key) {
        // The context is read before the empty-key check, and it is handed to a Functions1
        // supplier as it is.
        Context context = Q1ContextWrapper.getContext();
        if (TextUtils.isEmpty(key)) return null;
        Object value = null;
        // 无需传入 上下文 的
        if (Functions0.containsKey(key)) {
            // A key that is in neither map leaves value null, and getParam then decides the
            // fallback.
            value = Functions0.get(key).apply();
        }
        // 需要传入 上下文 的
        else if (Functions1.containsKey(key)) {
            value = Functions1.get(key).apply(context);
        }
        if (null != value) {
            return value;
        }
        return null;
    }


    /**
     * The three overloads produce the same key-to-getParam mapping and differ only in the input
     * collection and the map type returned.
     */
    public static HashMap<String, Object> getProperties(String[] keys) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        for (String key : keys) {
            arrayMap.put(key, getParam(key));
        }
        return arrayMap;
    }

    public static ConcurrentHashMap<String, Object> getProperties(List<String> keys) {
        // ConcurrentHashMap allows no null values, so if getParam returns null for any key here,
        // put throws NullPointerException instead of storing the entry.
        ConcurrentHashMap<String, Object> arrayMap = new ConcurrentHashMap<>();
        for (String key : keys) {
            arrayMap.put(key, getParam(key));
        }
        return arrayMap;
    }

    public static HashMap<String, Object> getProperties(HashSet<String> keys) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        for (String key : keys) {
            arrayMap.put(key, getParam(key));
        }
        return arrayMap;
    }



    /**
     * 获取数据签名内容
     *
     * @return
     */
    public static HashMap<String, Object> getSignProperties() {
        // Only RADID, RSID and StartTime match key constants exactly. The other names match none
        // of the sets or supplier maps, so their values come only from whatever ReportDataManager
        // holds under those exact names.
        String[] keys = new String[]{"PID", "APPID", "OS", "MOD", "VER", "MAC", "UUID", "RADID", "RSID", "StartTime"};
        return getProperties(keys);
    }

    /**
     * 获取android平台上报的公共属性
     * @return
     */
    public static Map<String, Object> getPubProsForQ1SdkReport() {
        Map<String, Object> map = new HashMap<>();
        map.put("apm_version", getParam(sdkVer));
        // eventTimeFormat is built from TimeSync's clock, not System time, on every call.
        map.put("eventTimeFormat", TimeUtils.getDate2(TimeSync.currentTimeMillis()));

        // Keys listed in the config bean are added after the fixed entries, so a configured key
        // with the same name overwrites that entry. A null list adds nothing.
        final List<String> reportParams = GlobalConfig.getConfigBean().reportParams;
        if(null != reportParams) {
            for (int i=0; i<reportParams.size(); i++) {
                final String key = reportParams.get(i);
                map.put(key, getParam(key));
            }
        }
        return map;
    }

    public static Map<String, Object> getPubProsForApmReport() {
        Map<String, Object> map = new HashMap<>();
        // APPID is looked up under the lower-case key appid, which has a MetaUtils supplier and a
        // changeless cache, unlike the upper-case name used in getSignProperties.
        map.put("APPID", getParam(appid));
        map.put("OS", "Android");
        map.put("MOD", getParam(mod));
        map.put("VER", Build.VERSION.RELEASE);
        map.put("RADID", getParam(radid));
        map.put("RSID", getParam(rsid));
        map.put("PID", getParam(pid));
        map.put("StartTime", getParam(startTime));
        // MAC and Location are fixed literals here, not looked up through getParam.
        map.put("MAC", "");
        map.put("Location", "0,0");
        map.put("ActorID", getParam(actorId));
        map.put("apm_version", getParam(sdkVer));
        // eventTime and eventTimeFormat come from two separate clock reads, so they can differ
        // slightly if a millisecond boundary passes between them.
        map.put("eventTime", TimeSync.currentTimeMillis());
        map.put("eventTimeFormat", TimeUtils.getDate2(TimeSync.currentTimeMillis()));
        map.put("UUID", getParam(uuid));

        final List<String> reportParams = GlobalConfig.getConfigBean().reportParams;
        if(null != reportParams) {
            for (int i=0; i<reportParams.size(); i++) {
                final String key = reportParams.get(i);
                map.put(key, getParam(key));
            }
        }
        return map;
    }

    /**
     * 获取上报公共属性
     * @return
     */
    public static Map<String, Object> getPublicProperties() {
        // Delegates to getPubProsForQ1SdkReport, so both return the same content.
        return getPubProsForQ1SdkReport();
    }


    /**
     * 获取android平台上报的公共属性
     * @return
     */
    public static JSONObject getJsonPubProsForQ1SdkReport() {
        // Same keys as getPubProsForQ1SdkReport, but org.json's put with a null value removes the
        // key, so null results are left out instead of being stored as null entries.
        JSONObject data = new JSONObject();
        try {
            data.put("apm_version", getParam(sdkVer));
            data.put("eventTimeFormat", TimeUtils.getDate2(TimeSync.currentTimeMillis()));
            final List<String> reportParams = GlobalConfig.getConfigBean().reportParams;
            if(null != reportParams) {
                for (int i=0; i<reportParams.size(); i++) {
                    final String key = reportParams.get(i);
                    data.put(key, getParam(key));
                }
            }
        } catch (JSONException e) {
            // On JSONException the exception is printed and the object filled so far is returned,
            // so later keys are missing.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * JSON form of getPubProsForApmReport with the same keys and override order; null values are
     * dropped rather than kept.
     */
    public static JSONObject getJsonPubProsForApmReport() {
        JSONObject data = new JSONObject();
        try {
            data.put("APPID", getParam(appid));
            data.put("OS", "Android");
            data.put("MOD", getParam(mod));
            data.put("VER", Build.VERSION.RELEASE);
            data.put("RADID", getParam(radid));
            data.put("RSID", getParam(rsid));
            data.put("PID", getParam(pid));
            data.put("StartTime", getParam(startTime));
            data.put("MAC", "");
            data.put("Location", "0,0");
            data.put("ActorID", getParam(actorId));
            data.put("UUID", getParam(uuid));
            data.put("apm_version", getParam(sdkVer));
            data.put("eventTime", TimeSync.currentTimeMillis());
            data.put("eventTimeFormat", TimeUtils.getDate2(TimeSync.currentTimeMillis()));
            final List<String> reportParams = GlobalConfig.getConfigBean().reportParams;
            if(null != reportParams) {
                for (int i=0; i<reportParams.size(); i++) {
                    final String key = reportParams.get(i);
                    data.put(key, getParam(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }
    /**
     * 获取上报公共属性
     * @return
     */
    public static JSONObject getJsonPublicProperties() {
        // Delegates to getJsonPubProsForQ1SdkReport.
        return getJsonPubProsForQ1SdkReport();
    }

}
