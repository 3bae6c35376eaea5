package com.q1.sdk.common.report;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {

    /**
     * 拆分扩展参数
     * @param extraInfo
     */
    public static Map<String, Object> decomposeExtra(String extraInfo) {
        String replace = handleExtinfo(extraInfo);
        final HashMap<String, Object> result = new HashMap<>();

        if (TextUtils.isEmpty(replace)) {
            Q1LogUtils.d(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数extraInfo为空，不进行解析");
            return result;
        }

        String[] extraArrays = replace.split(";");
        for (String extraItem : extraArrays) {

            if (TextUtils.isEmpty(extraItem)) {
                Q1LogUtils.w(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数解析，存在空值；extraInfo：" + replace);
                continue;
            }

            String[] item = extraItem.split("=", 2);
            if (item.length == 2) {
                String key = item[0];
                String value = item[1];
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    Q1LogUtils.e(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数解析，存在空值；key:" + key + "; value" + value + "extraInfo：" + replace);
                    continue;
                }

                if (value.startsWith("{") && value.endsWith("}")) {
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        result.put(key, jsonObject);
                        continue;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Q1LogUtils.e(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数解析，JSONObject不符合预定格式；key:" + key + "; value" + value + "extraInfo：" + replace);
                    }
                }

                if (value.startsWith("[") && value.endsWith("]")) {
                    try {
                        JSONArray jsonArray = new JSONArray(value);
                        result.put(key, jsonArray);
                        continue;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Q1LogUtils.e(Q1Tag.Q1_REPORT, "decomposeExtra 扩展参数解析，JSONArray不符合预定格式；key:" + key + "; value" + value + "extraInfo：" + replace);
                    }
                }

                result.put(key, value);
            }
        }

        return result;
    }

    private static String handleExtinfo(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return extraInfo;
        }

        return extraInfo.replace("\\u0000", "");
    }

    public static Map<String, Object> createParams(String key, Object value) {
        return new ParamsHelper.Builder().put(key, value).build();
    }

    /**
     * 重试上报埋点
     * @param call
     */
    public static void retryReport(final ReportCall call) {
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit()) {
            call.track();
            return;
        }

        //sdk 未初始化则重试
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                while (!CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit()) {
                    //sdk未初始化，总计重试约2分钟，如果还未初始化完成则不进行埋点上报
                    if (count > 120) {
                        return;
                    }
                    //重试，每秒重试一次
                    count++;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                //sdk初始化完毕，上报埋点
                call.track();
            }
        });
    }

    public static HashMap<String, Object> getPropertiesMap(String msg,int code){
        HashMap<String, Object> map = new HashMap<>();
        map.put(ReportConstants.MSG, msg);
        map.put("result_code", code);
        return map;
    }
}
