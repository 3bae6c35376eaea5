/*
 * Computes MD5 digests as lowercase hex. getMD5 encodes its text as UTF-8 and delegates to
 * md5HexString.
 */
package com.q1.common.util;

import com.q1.common.logsys.entity.Q1Tag;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要工具类
 */
public class DigestUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private DigestUtils() {
    }

    /**
     * 字符串（UTF-8）的 MD5，32 位小写十六进制；null 按空串计算
     */
    public static String getMD5(String text) {
        return md5HexString((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 字节数组的 MD5，32 位小写十六进制；失败时返回 ""
     */
    public static String md5HexString(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            // Each byte becomes two hex characters, so MD5's 16 bytes give 32 characters.
            char[] hex = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Masking makes the byte unsigned, e.g. -1 becomes 255, which maps to "ff" instead
                // of a negative index.
                int v = digest[i] & 0xFF;
                hex[i * 2] = HEX_DIGITS[v >>> 4];
                hex[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
            }
            return new String(hex);
        } catch (Exception e) {
            // Any exception is logged, and the result becomes "" instead of propagating.
            CommLogUtils.e(Q1Tag.Q1_UTILS, "md5HexString failed: " + e.getMessage());
            return "";
        }
    }
}
