/*
 * Reports APM lifecycle events such as SDK init, config fetch results, monitor start and file
 * upload outcomes. Each public method fills an extension map and passes it with an event name to
 * buildPublicMap, which adds the public properties and serializes the extension map to JSON under
 * "ExtInfo". addReportTask then splits that map into a ReportBean's event name, extInfo and
 * params. The bean goes to the global V2 report callback from Q1ApmSDK and is dropped when none is
 * set.
 */
package com.q1.sdk.apm.report;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.Q1ApmSDK;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  APM 日志上报
 */
public class BcReporterHelper {

    /**
     * Values placed under "action" and sent as the ReportBean event name.
     */
    public static final String EVENT_INIT_APM = "initAPM";
    public static final String EVENT_GET_CFG_SUC = "APMGetConfigSuccess";
    public static final String EVENT_START_CRASH_MONITOR = "startCrashMonitor";
    public static final String EVENT_START_BLOLK_MONITOR = "startBlolkMonitor";
    public static final String EVENT_GET_CFG_FAIL = "APMGetConfigFail";
    public static final String EVENT_UPLOAD_TASK = "apmUploadTask";
    public static final String EVENT_UPLOAD_FILE_SUC = "apmUploadSuccess";
    public static final String EVENT_UPLOAD_FILE_FAIL = "apmUploadFail";

    public static final String EVENT_CRASH = "crash";
    public static final String EVENT_BLOCK = "block";
    public static final String EVENT_LOG = "log";

    public static final String APMVersion = "APMVersion";
    public static final String FileTypeCrash = "crash";
    public static final String FileTypeBlock = "block";
    public static final String FileTypeAnr = "anr";
    public static final String FileTypeLog = "log";

    public static void apmInit() {
        ConcurrentHashMap<String, Object> extMap = new ConcurrentHashMap<>();

        ConcurrentHashMap<String, Object> propertiesMap = buildPublicMap(EVENT_INIT_APM, extMap);

        addReportTask(propertiesMap);
    }

    /**
     * Backslashes are stripped so escaped JSON config reads as plain JSON inside ExtInfo. A null
     * config throws NullPointerException.
     */
    public static void getCfgSuc(String config) {
        ConcurrentHashMap<String, Object> extMap = new ConcurrentHashMap<>();
        extMap.put("APMConfig", config.replace("\\", ""));

        ConcurrentHashMap<String, Object> propertiesMap = buildPublicMap(EVENT_GET_CFG_SUC, extMap);

        addReportTask(propertiesMap);
    }

    public static void startCrashListening() {
        ConcurrentHashMap<String, Object> extMap = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, Object> propertiesMap = buildPublicMap(EVENT_START_CRASH_MONITOR, extMap);

        addReportTask(propertiesMap);
    }

    public static void startBlockListening() {
        ConcurrentHashMap<String, Object> extMap = new ConcurrentHashMap<>();
        ConcurrentHashMap<String, Object> propertiesMap = buildPublicMap(EVENT_START_BLOLK_MONITOR, extMap);

        addReportTask(propertiesMap);
    }

    public static void getCfgFail(String config) {
        ConcurrentHashMap<String, Object> extMap = new ConcurrentHashMap<>();
        extMap.put("APMConfig", config.replace("\\", ""));

        ConcurrentHashMap<String, Object> propertiesMap = buildPublicMap(EVENT_GET_CFG_FAIL, extMap);
        addReportTask(propertiesMap);
    }

    /**
     * The task text is stored unchanged, unlike the config text in the methods above.
     */
    public static void queryUploadFileTaskSuc(String task) {
        ConcurrentHashMap<String, Object> extMap = new ConcurrentHashMap<>();
        extMap.put("taskConfig", task);

        ConcurrentHashMap<String, Object> propertiesMap = buildPublicMap(EVENT_UPLOAD_TASK, extMap);

        addReportTask(propertiesMap);
    }

    /**
     * ConcurrentHashMap rejects null values, so type, fileName and fileUrl must all be non-null or
     * put throws.
     */
    public static void fileUploadSuc(String type, String fileName, String fileUrl) {
        ConcurrentHashMap<String, Object> extMap = new ConcurrentHashMap<>();
        extMap.put("uploadType", type);
        extMap.put("fileName", fileName);
        extMap.put("file_url", fileUrl);

        ConcurrentHashMap<String, Object> propertiesMap = buildPublicMap(EVENT_UPLOAD_FILE_SUC, extMap);

        addReportTask(propertiesMap);
    }

    public static void fileUploadFail(String type, String fileName) {
        ConcurrentHashMap<String, Object> extMap = new ConcurrentHashMap<>();
        extMap.put("uploadType", type);
        extMap.put("fileName", fileName);

        ConcurrentHashMap<String, Object> propertiesMap = buildPublicMap(EVENT_UPLOAD_FILE_FAIL, extMap);

        addReportTask(propertiesMap);
    }

    /**
     * Copies into a HashMap so the removals below leave the input map untouched. "action" must be
     * present, as buildPublicMap ensures, or toString throws. Public properties stay in params at
     * top level while ExtInfo carries its own copy.
     */
    private static void addReportTask(ConcurrentHashMap<String, Object> propertiesMap) {
        Map<String, Object> mapV2 = new HashMap<>();
        mapV2.putAll(propertiesMap);

        ReportBean reportBean = new ReportBean();
        reportBean.eventName = mapV2.get("action").toString();
        mapV2.remove("action");
        if (mapV2.containsKey("ExtInfo")) {
            String extInfo = String.valueOf(mapV2.get("ExtInfo"));
            mapV2.remove("ExtInfo");

            reportBean.extInfo = extInfo;
        }
        reportBean.params = mapV2;

        Iterator<String> iterator = reportBean.params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = reportBean.params.get(key);
        }

        // Without a registered callback the event is silently discarded, and nothing is queued for
        // later.
        if (null != Q1ApmSDK.getGlobalReportCallbackV2()) {
            Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
        }

    }

    /**
     * action is put after the public properties, so it overrides any public entry of that name.
     * extMap is changed in place as it gains the public properties, so the same values appear both
     * at top level and inside the ExtInfo JSON.
     */
    private static ConcurrentHashMap<String, Object> buildPublicMap(String action, ConcurrentHashMap<String, Object> extMap) {
        ConcurrentHashMap<String, Object> propertiesMap = new ConcurrentHashMap<>();
        propertiesMap.putAll(Properties.getPublicProperties());// 所有第三方上报公共参数
        propertiesMap.put("action", action);// 日志手机方自定义参数
        if (null != extMap) {
            extMap.putAll(Properties.getPublicProperties());// 所有自定义扩展参数，携带需要上送的公共参数
            propertiesMap.put("ExtInfo", GsonUtils.toJson(extMap));
        }

        return propertiesMap;
    }
}
