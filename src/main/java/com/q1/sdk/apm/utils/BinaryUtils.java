package com.q1.sdk.apm.utils;

/**
 * 按位标志工具
 */
public class BinaryUtils {

    /**
     * value 中是否包含 flag 的全部位
     */
    public static boolean with(int value, int flag) {
        return (value & flag) == flag;
    }
}
