/*
 * Keeps one process-wide DeveloperConfig and prepares it before storing it. setLogConfig reads
 * string entries from the config's custom params map: "reportTimeout" becomes a long, and
 * "sdkEventWhiteList" and "gameEventBlackList" become name-to-integer maps. These are written back
 * onto the same config object and logged, and only then is the object published for getLogConfig.
 * Passing null clears the stored config.
 */
package com.q1.common;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.NumericUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Q1ConfigRepository {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile Q1ConfigRepository sInstance;
    private DeveloperConfig logConfig;

    private Q1ConfigRepository() {
    }

    public static Q1ConfigRepository getInstance() {
        if (sInstance == null) {
            synchronized (Q1ConfigRepository.class) {
                if (sInstance == null) {
                    sInstance = new Q1ConfigRepository();
                }
            }
        }
        return sInstance;
    }

    public DeveloperConfig getLogConfig() {
        return this.logConfig;
    }

    public void setLogConfig(DeveloperConfig developerConfig) {
        if (developerConfig == null) {
            this.logConfig = null;
            return;
        }
        // All derived values are set on the object before the assignment at the end, so
        // getLogConfig never returns a config that is missing them.
        long reportTimeout = parseReportTimeout(developerConfig);
        developerConfig.setParseReportTimeout(reportTimeout);
        HashMap<String, Integer> sdkEventWhiteListMap = parseBlackWhiteList(developerConfig, "sdkEventWhiteList");
        HashMap<String, Integer> gameEventBlackListMap = parseBlackWhiteList(developerConfig, "gameEventBlackList");
        developerConfig.setSdkEventWhiteListMap(sdkEventWhiteListMap);
        developerConfig.setGameEventBlackListMap(gameEventBlackListMap);
        Log.d(Q1Tag.Q1SDK_Android.name(), "上报 sdkEventWhiteListMap：" + sdkEventWhiteListMap + ";\ngameEventBlackListMap：" + gameEventBlackListMap);
        CommLogUtils.d(Q1Tag.Q1_INIT, "CommonLib更新配置");
        this.logConfig = developerConfig;
    }

    private long parseReportTimeout(DeveloperConfig developerConfig) {
        long reportTimeout = 0;
        String reportTimeoutStr = developerConfig.getCustomParamsMap().get("reportTimeout");
        if (reportTimeoutStr != null && !TextUtils.isEmpty(reportTimeoutStr)) {
            // Only a value above zero is kept; anything else, including the -1 default handed to
            // parseLong, leaves 0. For example "30000" gives 30000 and "-5" gives 0.
            Long configTimeout = NumericUtils.parseLong(reportTimeoutStr, -1L);
            if (configTimeout != null && configTimeout.longValue() > 0) {
                reportTimeout = configTimeout.longValue();
            }
            return reportTimeout;
        }
        return 0;
    }

    private HashMap<String, Integer> parseBlackWhiteList(DeveloperConfig developerConfig, String configKey) {
        HashMap<String, Integer> resultMap = new HashMap<>();
        String configBlackWhiteList = developerConfig.getCustomParamsMap().get(configKey);
        if (configBlackWhiteList != null && !TextUtils.isEmpty(configBlackWhiteList)) {
            try {
                // Expects a JSON object such as {"login":1,"pay":0}, giving {login=1, pay=0};
                // optInt yields 0 for a value that is not numeric.
                JSONObject jsonObject = new JSONObject(configBlackWhiteList);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // An empty key stops parsing and returns only the entries read before it.
                    if (TextUtils.isEmpty(key)) {
                        Log.e(Q1Tag.Q1SDK_Android.name(), "blackWhiteList 解析异常：key 为空");
                        return resultMap;
                    }
                    Integer value = Integer.valueOf(jsonObject.optInt(key));
                    // Keys are trimmed, so " pay" and "pay" share one entry and the later one
                    // wins.
                    resultMap.put(key.trim(), value);
                }
            } catch (JSONException e) {
                // Malformed JSON fails in the constructor, so the method returns an empty map;
                // callers always get a non-null map.
                Log.e(Q1Tag.Q1SDK_Android.name(), "blackWhiteList 解析异常：" + e.toString() + "\n blackWhiteList ->" + configBlackWhiteList);
            }
            return resultMap;
        }
        return resultMap;
    }

}
