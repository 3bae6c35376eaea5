/*
 * Holds the log system's settings: output and report levels, crash and stall detection switches,
 * retention, upload target, and the black and white lists. Most settings have a default and a
 * plain getter/setter pair. The customParams field carries a JSON list of key/value entries;
 * getCustomParamsMap parses it into a map and caches the result in mCustomParamsMap until
 * setCustomParams replaces the string. The event white/black list maps and the parse timeout are
 * stored as given and are not derived from customParams here.
 */
package com.q1.common.logsys.entity;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @descript developer配置
 */
public class DeveloperConfig {

    /**
     * One entry of the customParams JSON list: a Key naming the setting and its Value kept as a
     * string. The constants are key strings that may appear as Key, but getCustomParamsMap never
     * checks keys against them, so any key is kept.
     */
    public static class CustomParams {
        // <reportWhiteList>上报日志白名单
        public static final String reportWhiteList = "reportWhiteList";
        // SDK原有的打点事件id（String类型）+时机id（Int类型）的json串
        public static final String sdkEventWhiteList = "sdkEventWhiteList";
        // <gameEventBlackList>游戏侧的打点事件id（String类型）+时机id（Int类型）的json串
        public static final String gameEventBlackList = "gameEventBlackList";
        // <q1Tags>q1数据通道打点信息上报的模块标签
        public static final String q1Tags = "q1Tags";
        // <reportTimeout>日志上报超时时间
        public static final String reportTimeout = "reportTimeout";
        // <reportPercentage>日志上报比例
        public static final String reportPercentage = "reportPercentage";
        // <LogReportSwitch>日志上报开关
        public static final String LogReportSwitch = "LogReportSwitch";
        // <NetCheckSwitch>网络检测开关
        public static final String NetCheckSwitch = "NetCheckSwitch";

        /**
         * A Key left null is still stored by getCustomParamsMap, since HashMap accepts one null
         * key.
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

    private String id;
    private String name;
    // 是否打印日志
    private boolean openLog = true;
    // logcat日志打印级别 1-VERBOSE;2-DEBUG;3-INFO;4-WARN;5-ERROR
    private int logcatLevel = 1;
    // 日志上报级别 1-VERBOSE;2-DEBUG;3-INFO;4-WARN;5-ERROR
    private int reportLevel = 5;
    // 日志级别 1=verbose;2=debug;3=info;4=warn;5=error
    private int logLevel = 1;
    //  日志密钥
    private String logKey = "YOUR_LOG_KEY";
    // 日志存留天数
    private int logValidity = 5;
    //  日志上传
    private int logUpLoading = 0;
    // 日志地址(日志上传)
    private String logUpLoadingUrl = "";
    // 是否开启闪退检测
    private boolean openCrash = true;
    // 是否开启卡顿检测
    private boolean openBlocked = true;
    // 卡顿检测帧率
    private int blockedFps = 4;
    // 轮询卡顿判断的时间间隔
    private int blockedIntervalValue = 2500;
    // 不上报的log调用点
    private List<Object> reportBlackList = new ArrayList<>();
    // 不解析的参数
    private List<Object> paramsBlackList = new ArrayList<>();
    // 上报参数
    private List<Object> reportParams = new ArrayList<>();
    // 上报事件
    private List<Object> reportEvent = new ArrayList<>();
    // 扩展字段，json字符串
    private String customParams = "";

    /**
     * This is a lazy cache of customParams that getCustomParamsMap builds on first call.
     * setCustomParams clears it, so the next call rebuilds the map from the new string.
     */
    private Map<String, String> mCustomParamsMap;
    // 上报原有的打点事件id（String类型）+时机id（Int类型）的json串
    private HashMap<String, Integer> sdkEventWhiteListMap;
    // 游戏侧的打点事件id（String类型）+时机id（Int类型）的json串
    private HashMap<String, Integer> gameEventBlackListMap;
    // 解析服务端上报配置接口超时时间
    private long parseReportTimeout;

    public Object getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getName() {
        return name;
    }

    public void setName(String name) {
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

    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String logKey) {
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

    public String getLogUpLoadingUrl() {
        return logUpLoadingUrl;
    }

    public void setLogUpLoadingUrl(String logUpLoadingUrl) {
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

    /**
     * The getters return the live lists, not copies, so changes made through them alter this
     * config directly.
     */
    public List<Object> getReportBlackList() {
        return reportBlackList;
    }

    public void setReportBlackList(List<Object> reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public List<Object> getParamsBlackList() {
        return paramsBlackList;
    }

    public void setParamsBlackList(List<Object> paramsBlackList) {
        this.paramsBlackList = paramsBlackList;
    }

    public List<Object> getReportParams() {
        return reportParams;
    }

    public void setReportParams(List<Object> reportParams) {
        this.reportParams = reportParams;
    }

    public List<Object> getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(List<Object> reportEvent) {
        this.reportEvent = reportEvent;
    }

    public String getCustomParams() {
        return customParams;
    }

    /**
     * Any path that changes customParams must also null mCustomParamsMap; otherwise
     * getCustomParamsMap keeps returning the map parsed from the earlier string.
     */
    public void setCustomParams(String customParams) {
        this.customParams = customParams;
        this.mCustomParamsMap = null;
    }

    /**
     * After the first call this returns the same cached map instance, so edits to the returned map
     * persist and are seen by later callers. For example, input
     * [{"Key":"reportTimeout","Value":"10"},{"Key":"reportTimeout","Value":"20"}] is put into the
     * map in list order, so the map ends up holding reportTimeout=20: a duplicate key keeps the
     * last value.
     */
    public Map<String, String> getCustomParamsMap() {
        if (mCustomParamsMap != null) {
            return mCustomParamsMap;
        }
        Map<String, String> map = new HashMap<>();
        String customParams = getCustomParams();
        // A null or empty string skips parsing and leaves an empty map. That empty map is still
        // cached, so later calls do not retry until setCustomParams runs.
        if (!TextUtils.isEmpty(customParams)) {
            // The raw List cast takes the untyped result of GsonUtils.toBean; its elements are
            // treated as CustomParams, as the TypeToken requests.
            List<CustomParams> list = (List) GsonUtils.toBean(customParams, new TypeToken<List<CustomParams>>() {
            }.getType());
            // A null parse result is treated the same as an empty list.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    CustomParams item = list.get(i);
                    map.put(item.getKey(), item.getValue());
                }
            }
        }
        mCustomParamsMap = map;
        if (mCustomParamsMap == null) {
            mCustomParamsMap = new HashMap<>();
        }
        return mCustomParamsMap;
    }

    /**
     * The field has no initializer, so getSdkEventWhiteListMap returns null until this setter
     * runs, and readers must handle null.
     */
    public void setSdkEventWhiteListMap(HashMap<String, Integer> sdkEventWhiteListMap) {
        this.sdkEventWhiteListMap = sdkEventWhiteListMap;
    }

    public HashMap<String, Integer> getSdkEventWhiteListMap() {
        return sdkEventWhiteListMap;
    }

    /**
     * Like the SDK white list map, this is null until its setter runs.
     */
    public HashMap<String, Integer> getGameEventBlackListMap() {
        return gameEventBlackListMap;
    }

    public void setGameEventBlackListMap(HashMap<String, Integer> gameEventBlackListMap) {
        this.gameEventBlackListMap = gameEventBlackListMap;
    }

    /**
     * Holds 0 until this setter runs, since the field has no initializer.
     */
    public void setParseReportTimeout(long parseReportTimeout) {
        this.parseReportTimeout = parseReportTimeout;
    }

    public long getParseReportTimeout() {
        return parseReportTimeout;
    }

    /**
     * Prints mCustomParamsMap as null until getCustomParamsMap has run once. It leaves out the two
     * event maps and parseReportTimeout.
     */
    @Override
    public String toString() {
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
}
