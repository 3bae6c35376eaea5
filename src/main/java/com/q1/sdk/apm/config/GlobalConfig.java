/*
 * Applies a loaded ConfigBean to the APM modules. It derives the block-check period and the number
 * of frames per period, appends both blacklists, and stores custom key/value pairs as base report
 * data and in MMKV. getConfigBean defers to LogRepository, which calls setConfigBean once, when it
 * first caches a real config.
 */
package com.q1.sdk.apm.config;

import com.q1.sdk.apm.block.BlockChecker;
import com.q1.sdk.apm.core.LogRepository;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.EventListManager;
import com.q1.sdk.apm.report.PropertiesManager;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.MmkvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalConfig {

    // 配置文件及默认配置
    public static ConfigBean getConfigBean() {
        // Reads through LogRepository. The first successful load there is also what runs
        // setConfigBean.
        return LogRepository.getInstance().getLogConfig();
    }

    public static void setConfigBean(ConfigBean configBean) {
        if (configBean == null) {
            return;
        }

        // 帧率上限为5
        if (configBean.blockedFps > 5) {
            configBean.blockedFps = 5;
        }

        // 检测周期
        BlockChecker.BlockCheckConfig.setPeriod(configBean.blockedIntervalValue);
        // 一个周期内的帧数
        int frameCount = (int) ((configBean.blockedIntervalValue / (float) 1000) * configBean.blockedFps);
        LogUtils.d(ApmTag.Q1_APM, "获取到配置：frameCount = " + frameCount + ", blockedIntervalValue: " + configBean.blockedIntervalValue +
                ", blockedFps: " + configBean.blockedFps);

        // 设置
        BlockChecker.BlockCheckConfig.setFrameCount(frameCount);

        // Entries are only added; nothing here clears entries from an earlier call.
        if (configBean.reportBlackList != null) {

            String item;
            for (int i = 0; i < configBean.reportBlackList.size(); i++) {
                item = configBean.reportBlackList.get(i);
                EventListManager.getInstance().addToBlackList(item);
            }
        }

        if (configBean.paramsBlackList != null) {

            String item;
            for (int i = 0; i < configBean.paramsBlackList.size(); i++) {
                item = configBean.paramsBlackList.get(i);
                PropertiesManager.getInstance().addToBlackList(item);
            }
        }

        // customParams is a JSON array string of objects with "Key" and "Value". A malformed entry
        // stops the loop, and pairs stored before it stay.
        try {
            if (configBean.customParams != null) {
                JSONArray array = new JSONArray(configBean.customParams);
                JSONObject item;
                String key;
                String value;
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    item = array.getJSONObject(i);
                    // optString yields an empty string for a missing field, so such a pair is
                    // still stored.
                    key = item.optString("Key");
                    value = item.optString("Value");

                    ReportDataManager.getInstance().putBaseData(key, value);
                    MmkvUtils.getInstance().put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
