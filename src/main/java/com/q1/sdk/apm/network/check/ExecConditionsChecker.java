/*
 * isNetCheckExecutable returns true for any urlOrIp, null or empty included, without consulting
 * any state.
 */
package com.q1.sdk.apm.network.check;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络检测的执行条件检查，目前始终允许执行
 */
public class ExecConditionsChecker {

    private static Map<String, Long> checkRecords = new HashMap<>();

    public static boolean isNetCheckExecutable(String urlOrIp) {
        return true;
    }


}
