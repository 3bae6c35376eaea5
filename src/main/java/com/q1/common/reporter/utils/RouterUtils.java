/*
 * Reads the appKey from the ReportRepository config on every call, so it returns whatever config
 * is current at that moment.
 */
package com.q1.common.reporter.utils;

import com.q1.common.reporter.ReportRepository;

/**
 * 上报服务相关的配置
 */
public class RouterUtils {

    /**
     * 日志服务的签名密钥，即上报配置的 appKey
     */
    public static String appLogKey() {
        return ReportRepository.getInstance().getConfig().getAppKey();
    }
}
