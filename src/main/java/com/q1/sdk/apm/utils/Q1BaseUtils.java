package com.q1.sdk.apm.utils;

import com.q1.sdk.apm.report.ReportDataManager;

/**
 * APM 基础判断
 */
public class Q1BaseUtils {

    /**
     * 是否海外版，取 init 时传入并保存在 isOverSea 中的值，未保存时为 false
     */
    public static boolean isOverSea() {
        Object isOverSea = ReportDataManager.getInstance().getData("isOverSea");
        return isOverSea instanceof Boolean && (Boolean) isOverSea;
    }
}
