package com.q1.common.util;

/**
 * 通用工具类
 */
public class CommonUtils {

    private CommonUtils() {
    }

    /**
     * 位值匹配：total 中是否包含 value 的全部位。
     * 例如 total = 0b0101 时，value 1 和 4 匹配，2 不匹配；value 0 总是匹配。
     */
    public static boolean math(long total, long value) {
        return (total & value) == value;
    }
}
