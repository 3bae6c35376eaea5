/*
 * Extracts the host part of a url with java.net.URL. Null, malformed input or an unknown protocol
 * throws, and that gives an empty string.
 */
package com.q1.common.util;

import java.net.URL;

/**
 * 网络工具类
 */
public class NetUtils {

    /**
     * 取 url 的域名，如 "https://a.b.com:8080/x?y=1" 得到 "a.b.com"；无法解析时返回空串
     */
    public static String getHost(String url) {
        try {
            String host = new URL(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }
}
