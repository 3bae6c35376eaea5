/*
 * Provides string helpers for query strings, dates, locale-free lowercasing, crash summaries and
 * masking. getAdUrl is the one composite path. It turns a parameter object into a Gson JsonObject,
 * URL-encodes each value into an ordered map, and passes that map to convertMap2String to build
 * the query it appends to the base URL.
 */
package com.q1.common.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 字符串工具类
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * 把 Map 按其遍历顺序拼成 key1=value1&amp;key2=value2，null 值拼成空串；Map 为空时返回 ""
     */
    public static String convertMap2String(Map<String, ?> map) {
        StringBuilder builder = new StringBuilder();
        if (map == null) {
            return "";
        }
        // Keys and values are not encoded here; getAdUrl encodes its values before calling. For
        // example, {a=1, b=null} gives "a=1&b=".
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            Object value = entry.getValue();
            builder.append(entry.getKey()).append('=').append(value == null ? "" : value);
        }
        return builder.toString();
    }

    /**
     * 毫秒时间戳转为 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStampDate(long timeMillis) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // device's default time zone applies.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(new Date(timeMillis));
    }

    /**
     * 按英文规则转小写，不受系统语言影响（如土耳其语的 I）；null 返回 null
     */
    public static String toLowerCaseEN(String text) {
        return text == null ? null : text.toLowerCase(Locale.ENGLISH);
    }

    /**
     * 崩溃堆栈的关键信息（第一行异常和第一个 at 帧），供后台聚类；空堆栈返回 ""
     */
    public static String getCrashKeyInfo(String stackTrace) {
        if (stackTrace == null || stackTrace.trim().isEmpty()) {
            return "";
        }
        // Splits on LF or CRLF after trimming. For example, "java.lang.NullPointerException:
        // x\n\tat A.b(A.java:3)\n\tat C.d" keeps the first two lines, each trimmed. With no line
        // starting with "at ", only the first line is returned.
        String[] lines = stackTrace.trim().split("\r?\n");
        StringBuilder builder = new StringBuilder(lines[0].trim());
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].trim().startsWith("at ")) {
                builder.append('\n').append(lines[i].trim());
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 两个字符串是否相等，两者都为 null 也算相等
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * 从 start 处截取到末尾
     */
    public static String substring(int start, String str) {
        // A null str, or a start beyond its length, throws.
        return str.substring(start);
    }

    /**
     * 脱敏：长度大于 6 时保留前 3 位和后 3 位，中间换成 ****；否则整体换成同样长度的 *。null 或空串原样返回
     */
    public static String desensitizeStr(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        if (str.length() > 6) {
            // "abcdefgh" gives "abc****fgh". The middle is always four stars, whatever its real
            // length.
            return str.substring(0, 3) + "****" + str.substring(str.length() - 3);
        }
        // Strings of six characters or fewer become the same number of stars, so "abcd" gives
        // "****".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    /**
     * 手机号中间四位换成 ****，如 13812345678 得到 138****5678；不足 11 位原样返回
     */
    public static String getStarMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Everything from index 7 on is kept, so a 12-character input keeps five characters after
        // the stars.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 把参数对象的非空字段（按 Gson 序列化的名字）以 key=value&amp;... 拼到 baseUrl 后，值做 UTF-8 URL 编码。
     * baseUrl 已带 ? 时用 &amp; 连接
     */
    public static String getAdUrl(String baseUrl, Object params) {
        // A JsonObject keeps numbers as written, so an int field 5 gives "5", not "5.0".
        JsonObject fields = params == null ? null : GsonUtils.toBean(GsonUtils.toJson(params), JsonObject.class);
        // A null or field-less params object returns baseUrl unchanged, with no "?" added.
        if (fields == null || fields.size() == 0) {
            return baseUrl;
        }
        Map<String, Object> encoded = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
            // Strings and numbers use their raw text. Nested objects and arrays are written out as
            // JSON text before they are encoded.
            String value = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString();
            try {
                // URLEncoder applies form encoding, so "a b&c" becomes "a+b%26c".
                encoded.put(entry.getKey(), URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                encoded.put(entry.getKey(), value);
            }
        }
        // The LinkedHashMap keeps the JsonObject's field order in the query.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + convertMap2String(encoded);
    }
}
