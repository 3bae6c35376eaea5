/*
 * Encrypts and decrypts strings with AES in CBC mode, using the UTF-8 bytes of the key and iv text
 * and writing ciphertext as single-line Base64. Both public operations build a new Cipher through
 * the private helper. Any failure, such as a wrong key length or bad padding, is printed and
 * returned as null.
 */
package com.q1.common.evade.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 上报通道的 AES/CBC/PKCS5Padding 加解密，密文为 Base64（无换行）。
 * key 为 16/24/32 字节，iv 为 16 字节。
 */
public class AesCbc {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * @return Base64 密文，失败时返回 null
     */
    public static String encryptAES(String content, String key, String iv) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return 明文，失败时返回 null
     */
    public static String decryptAES(String content, String key, String iv) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
            byte[] original = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(original, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 右补 "0" 到 strLength 位，已够长时原样返回
     */
    public static String addZeroForNum(String str, int strLength) {
        StringBuilder sb = new StringBuilder(str);
        // Example: addZeroForNum("abc", 5) appends two zeros and gives "abc00"; a longer input is
        // never shortened.
        while (sb.length() < strLength) {
            sb.append("0");
        }
        return sb.toString();
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // Key length is counted in UTF-8 bytes, so 16 ASCII characters give AES-128; a length
        // other than 16, 24 or 32 bytes makes init throw.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        cipher.init(mode, keySpec, new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
