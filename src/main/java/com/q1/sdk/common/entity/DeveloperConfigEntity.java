/*
 * Plain mutable holder for the developer log, crash and blocked-frame reporting settings. Every
 * field has a matching getter and setter, and nothing is validated, so a level, limit or fps value
 * is whatever the caller last stored. Unset fields keep the Java defaults of false, 0 or null.
 * Fields typed Object return the raw stored value, so readers must cast it themselves. Only
 * toString goes through the patch proxy.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * @description 开发者配置
 */
public class DeveloperConfigEntity {
    /**
     * Static hook that toString passes to PatchProxy.proxy; the nested CustomParams class keeps
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //配置 id
    private Object id;
    //配置名称
    private Object name;
    //日志开关
    private boolean openLog;
    //logcat输出日志的范围 v,i,w,d,e,a
    private int logcatLevel;
    //上报日志级别 v,i,w,d,e,a
    private int reportLevel;
    //最小日志输出的级别 v,i,w,d,e,a
    private int logLevel;
    //生成日志文件的名称中 key 值
    private Object logKey;
    //上报日志上限
    private int logValidity;
    //设置上传方式：0 秒传  timer 定时上传  count 保存条数 上传
    private int logUpLoading;
    //上传 webhook
    private Object logUpLoadingUrl;
    //设置崩溃是否上传
    private boolean openCrash;
    //设置卡顿是否上传
    private boolean openBlocked;
    //设置卡顿值 FPS 的值
    private int blockedFps;
    //卡顿间隔值
    private int blockedIntervalValue;
    //上传日志 黑名单
    private Object reportBlackList;
    //参数黑名单
    private Object paramsBlackList;
    //默认 参数 数组对象
    private Object reportParams;
    //数组，事件触发自定义参数
    private Object reportEvent;
    //自定义参数 数组对象 进行字符串解析
    private String customParams;
    //自定义参数 key：value
    private Map<String, Object> mCustomParamsMap;


    /**
     * Returns the stored Object untouched; its runtime type is whatever was passed to setId.
     */
    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public int getLogcatLevel() {
        return logcatLevel;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public Object getLogKey() {
        return logKey;
    }

    public void setLogKey(Object logKey) {
        this.logKey = logKey;
    }

    public int getLogValidity() {
        return logValidity;
    }

    public void setLogValidity(int logValidity) {
        this.logValidity = logValidity;
    }

    public int getLogUpLoading() {
        return logUpLoading;
    }

    public void setLogUpLoading(int logUpLoading) {
        this.logUpLoading = logUpLoading;
    }

    public Object getLogUpLoadingUrl() {
        return logUpLoadingUrl;
    }

    public void setLogUpLoadingUrl(Object logUpLoadingUrl) {
        this.logUpLoadingUrl = logUpLoadingUrl;
    }

    public boolean isOpenCrash() {
        return openCrash;
    }

    public void setOpenCrash(boolean openCrash) {
        this.openCrash = openCrash;
    }

    public boolean isOpenBlocked() {
        return openBlocked;
    }

    public void setOpenBlocked(boolean openBlocked) {
        this.openBlocked = openBlocked;
    }

    public int getBlockedFps() {
        return blockedFps;
    }

    public void setBlockedFps(int blockedFps) {
        this.blockedFps = blockedFps;
    }

    public int getBlockedIntervalValue() {
        return blockedIntervalValue;
    }

    public void setBlockedIntervalValue(int blockedIntervalValue) {
        this.blockedIntervalValue = blockedIntervalValue;
    }

    public Object getReportBlackList() {
        return reportBlackList;
    }

    public void setReportBlackList(Object reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public Object getParamsBlackList() {
        return paramsBlackList;
    }

    public void setParamsBlackList(Object paramsBlackList) {
        this.paramsBlackList = paramsBlackList;
    }

    public Object getReportParams() {
        return reportParams;
    }

    public void setReportParams(Object reportParams) {
        this.reportParams = reportParams;
    }

    public Object getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(Object reportEvent) {
        this.reportEvent = reportEvent;
    }

    public String getCustomParams() {
        return customParams;
    }

    /**
     * Stores the text only. The map field is not rebuilt from it, so a caller that changes this
     * string must also call setCustomParamsMap if the two should match.
     */
    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it show up in this entity
     * and in toString.
     */
    public Map<String, Object> getCustomParamsMap() {
        return mCustomParamsMap;
    }

    /**
     * Keeps the caller's map reference, so later edits by the caller are seen here; null is
     * accepted.
     */
    public void setCustomParamsMap(Map<String, Object> customParamsMap) {
        this.mCustomParamsMap = customParamsMap;
    }

    /**
     * Only customParams is wrapped in quotes. Object fields print through their own toString, and
     * null fields print as null, for example id=null.
     */
    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 681, new Class[]{}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        return "DeveloperConfigEntity{" +
                "id=" + id +
                ", name=" + name +
                ", openLog=" + openLog +
                ", logcatLevel=" + logcatLevel +
                ", reportLevel=" + reportLevel +
                ", logLevel=" + logLevel +
                ", logKey=" + logKey +
                ", logValidity=" + logValidity +
                ", logUpLoading=" + logUpLoading +
                ", logUpLoadingUrl=" + logUpLoadingUrl +
                ", openCrash=" + openCrash +
                ", openBlocked=" + openBlocked +
                ", blockedFps=" + blockedFps +
                ", blockedIntervalValue=" + blockedIntervalValue +
                ", reportBlackList=" + reportBlackList +
                ", paramsBlackList=" + paramsBlackList +
                ", reportParams=" + reportParams +
                ", reportEvent=" + reportEvent +
                ", customParams='" + customParams + '\'' +
                ", mCustomParamsMap=" + mCustomParamsMap +
                '}';
    }

    /**
     * A key string and a value string held as a pair with no validation; both are null until set.
     */
    public static class CustomParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The field names start with capitals, so the setters can assign them without this.,
         * because the lower-case parameter names differ only in case.
         */
        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }


}
