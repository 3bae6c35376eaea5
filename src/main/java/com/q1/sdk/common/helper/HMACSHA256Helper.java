/*
 * Adds MD5 and SHA-256 hex-digest helpers on top of the inherited HMAC helper, so callers need
 * only one class.
 */
package com.q1.sdk.common.helper;

import com.q1.common.util.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 接口签名摘要。sha256_HMAC 沿用 {@link com.q1.sdk.apm.utils.HMACSHA256Helper}，
 * MD5 交给 {@link DigestUtils}。结果均为小写十六进制。
 */
public class HMACSHA256Helper extends com.q1.sdk.apm.utils.HMACSHA256Helper {

    /**
     * 字符串（UTF-8）的 MD5
     */
    public static String getMD5(String str) {
        return DigestUtils.getMD5(str);
    }

    /**
     * 字符串（UTF-8）的 SHA-256；计算失败时返回空串
     */
    public static String getSHA256StrJava(String str) {
        try {
            // SHA-256 produces 32 bytes, so a successful result is always 64 hex characters.
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = messageDigest.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a signed byte such as -1 into 255, printed as "ff"; %02x
                // pads small values, so 10 becomes "0a".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
