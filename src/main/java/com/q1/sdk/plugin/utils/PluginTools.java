package com.q1.sdk.plugin.utils;

/**
 * 插件层工具方法
 */
public class PluginTools {

    /**
     * @return true 字符串为 null、空串或只含空白
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
