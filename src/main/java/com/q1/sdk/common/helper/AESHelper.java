/*
 * Encrypts and decrypts strings with AES in ECB mode without cipher padding; it pads plaintext
 * with zero bytes itself and Base64-encodes ciphertext without line breaks. getKey, getPidKey and
 * getDomainKey derive 32-character keys from the device UUID, the game PID or a URL host, cutting
 * or right-padding them with '0' through addZeroForNum. The one-argument encrypt and desEncrypt
 * call getKey first, which writes the shared static key field they then read. The other overloads
 * take the key, and optionally the transformation, from the caller. Decryption strips trailing
 * zero bytes in withoutZeroPadding.
 */
package com.q1.sdk.common.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密实现类
 */
public class AESHelper {

    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";

    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/NoPadding";//默认的加密方式
    private static final String KEY_ALGORITHM = "AES";
    private static final int KEYLENGHT = 32;
    /**
     * Shared state written by getKey and read by the one-argument encrypt and desEncrypt; it is
     * reassigned on every such call.
     */
    private static String key = "";


    /**
     * Prints one sample encryption and one sample decryption using the device-derived key.
     */
    public static void main(String[] args) throws Exception {
        System.out.println(encrypt("123456"));
        System.out.println(desEncrypt("LFEt60GoMTj5/mQQ7HjJeA=="));
    }


    /**
     * Reads the device UUID, normalises it to 32 characters, stores it in the static key field and
     * returns it. For example, a 36-character value is cut to its first 32 characters, and a
     * 20-character one gets twelve '0' characters appended. Only the length is logged.
     */
    public static String getKey() {


        key = CacheFactory.obtainRepository (DeviceRepository.class).getUuid ();

        if (key.length () > KEYLENGHT) {
            key = key.substring (0, KEYLENGHT);
        } else {
            key = addZeroForNum (key, KEYLENGHT);
        }

        Q1LogUtils.d (Q1Tag.Q1_UTILS, " getKey, length:" + key.length ());

        return key;
    }

    /**
     * Applies the same 32-character normalisation as getKey to the game PID, but keeps it in a
     * local variable, so the static key field is left alone.
     */
    public static String getPidKey() {

        String key = CacheFactory.obtainRepository (GameConfigRepository.class).getPid ();

        if (key.length () > KEYLENGHT) {
            key = key.substring (0, KEYLENGHT);
        } else {
            key = addZeroForNum (key, KEYLENGHT);
        }

        return key;
    }

    /**
     * Builds a 32-character key from the host of url; for example, a 12-character host gets twenty
     * '0' characters appended.
     */
    public static String getDomainKey(String url) {


        String host = "";
        try {
            URL enCryptURL = new URL (url);
           host = enCryptURL.getHost();

        } catch (MalformedURLException e) {
            // A malformed URL is only printed; host stays empty and still goes through the padding
            // below.
            e.printStackTrace ();
        }



        if (host.length () > KEYLENGHT) {
            host = host.substring (0, KEYLENGHT);
        } else {
            host = addZeroForNum (host, KEYLENGHT);
        }

        Q1LogUtils.i (Q1Tag.Q1_UTILS, "上报的加密key长度：" + host.length ());

        return host;
    }

    /**
     * 加密
     *
     * @param s 需要加密的串
     * @return 返回加密后的base64字符串
     */
    public static String encrypt(String s) {

        try {
            // Must run before the empty check, because it refreshes the static key field that the
            // check and the key spec read.
            getKey ();
            // An empty key returns an empty string, while any exception from the cipher or the
            // encoding returns null, so callers see two different failure values.
            if (TextUtils.isEmpty (key)) {
                Q1LogUtils.w (Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }

            Cipher cipher = Cipher.getInstance(AESHelper.DEFAULT_CIPHER_ALGORITHM);
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = s.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            // NoPadding needs whole blocks, so the length is rounded up to a multiple of the block
            // size (16 for AES): 6 bytes become 16, 16 stay 16, and 17 become 32.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            // The new array starts zeroed, so the copied bytes are followed by zero bytes up to
            // the rounded length; decryption drops them later.
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            // key.getBytes() uses the default charset; a 32-character key of single-byte
            // characters gives 32 bytes, which AES takes as a 256-bit key.
            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");


            cipher.init(Cipher.ENCRYPT_MODE, keyspec);

            byte[] encrypted = cipher.doFinal(plaintext);
            // NO_WRAP keeps the Base64 output on one line with no trailing newline.
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加密
     *
     * @param s 需要加密的串
     * @return 返回加密后的base64字符串
     */
    public static String encrypt(String s, String key) {
        // Follows the same steps as the one-argument encrypt, but uses the given key as is, with
        // no 32-character normalisation. Its byte length must be 16, 24 or 32, or init throws and
        // null is returned.
        try {
            if (TextUtils.isEmpty (key)) {
                Q1LogUtils.w (Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }


            Cipher cipher = Cipher.getInstance(AESHelper.DEFAULT_CIPHER_ALGORITHM);
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = s.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");


            cipher.init(Cipher.ENCRYPT_MODE, keyspec);

            byte[] encrypted = cipher.doFinal(plaintext);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 加密
     *
     * @param s 需要加密的串
     * @return 返回加密后的base64字符串
     */
    public static String encrypt(String s, String key, String mode) {
        // Passes the caller's transformation to Cipher.getInstance, yet the manual zero padding
        // still runs. An unknown transformation lands in the catch and returns null.
        try {
            if (TextUtils.isEmpty (key)) {
                Q1LogUtils.d (Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }

            Cipher cipher = Cipher.getInstance(mode);
            int blockSize = cipher.getBlockSize();

            byte[] dataBytes = s.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");


            cipher.init(Cipher.ENCRYPT_MODE, keyspec);

            byte[] encrypted = cipher.doFinal(plaintext);
            return new String(Base64.encode(encrypted, Base64.NO_WRAP), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 解密
     *
     * @param s 需要解密的串
     * @return 返回解密后的字符串
     */
    public static String desEncrypt(String s) {
        try {
            // Fills the static key field first, as the one-argument encrypt does.
            getKey();
            if (TextUtils.isEmpty (key)) {
                Q1LogUtils.w (Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }
            byte[] encrypted = Base64.decode(s, Base64.NO_WRAP);

            Cipher cipher = Cipher.getInstance(AESHelper.DEFAULT_CIPHER_ALGORITHM);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");

            cipher.init(Cipher.DECRYPT_MODE, keyspec);

            // Under NoPadding, ciphertext whose length is not a multiple of 16 makes doFinal
            // throw, and null is returned.
            byte[] original = cipher.doFinal(encrypted);

            // Trailing zero bytes are removed, so a text that ended in zero bytes before
            // encryption comes back without them.
            return withoutZeroPadding(original);
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return null;
    }


    /**
     * 解密
     *
     * @param s 需要解密的串
     * @return 返回解密后的字符串
     */
    public static String desEncrypt(String key, String s) {


        // The argument order here is key first, then data, the reverse of the three-argument
        // overload. An empty key or empty data returns an empty string and logs an error; later
        // failures return null.
        if (TextUtils.isEmpty (key)) {
            Q1LogUtils.e (Q1Tag.Q1_UTILS, "desEncrypt, key is empty");
            return "";
        }

        if (TextUtils.isEmpty (s)) {
            Q1LogUtils.e (Q1Tag.Q1_UTILS, "desEncrypt, 原字符串data为空");
            return "";
        }
        try {


            byte[] encrypted = Base64.decode(s, Base64.NO_WRAP);

            Cipher cipher = Cipher.getInstance(AESHelper.DEFAULT_CIPHER_ALGORITHM);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");

            cipher.init(Cipher.DECRYPT_MODE, keyspec);

            byte[] original = cipher.doFinal(encrypted);

            return withoutZeroPadding(original);
        } catch (Exception ex) {
            ex.printStackTrace();
            Q1LogUtils.e (Q1Tag.Q1_UTILS, "desEncrypt Exception: " + ex.getMessage ());

        }

        return null;
    }


    /**
     * 解密
     *
     * @param s 需要解密的串
     * @return 返回解密后的字符串
     */
    public static String desEncrypt(String s, String key, String mode) {
        try {
            if (TextUtils.isEmpty (key)) {
                Q1LogUtils.d (Q1Tag.Q1_UTILS, " key cannot be empty");
                return "";
            }


            byte[] encrypted = Base64.decode(s, Base64.NO_WRAP);

            Cipher cipher = Cipher.getInstance(mode);

            SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");

            cipher.init(Cipher.DECRYPT_MODE, keyspec);

            byte[] original = cipher.doFinal(encrypted);

            return withoutZeroPadding(original);
        } catch (Exception ex) {
            ex.printStackTrace();
            Q1LogUtils.e (Q1Tag.Q1_UTILS, "desEncrypt Exception: " + ex.getMessage ());

        }

        return null;
    }

    /**
     * 生成加密秘钥
     */
    /**
     * The encrypt methods pad with zero bytes to the block size; they are dropped here.
     */
    private static String withoutZeroPadding(byte[] original) throws UnsupportedEncodingException {
        // Scans back from the end past every zero byte, then decodes the rest as UTF-8. For
        // example, bytes 'a','b',0,0 give "ab", and an all-zero array gives an empty string.
        int len = original.length;
        while (len > 0 && original[len - 1] == 0) {
            len--;
        }
        return new String(original, 0, len, "utf-8");
    }

    private static SecretKeySpec getSecretKey(final String key) {
        //返回生成指定算法的秘钥生成器的 KeyGenerator 对象
        KeyGenerator kg = null;
        try {
            kg = KeyGenerator.getInstance(KEY_ALGORITHM);
            //AES 要求密钥长度为 128
            kg.init(128, new SecureRandom(key.getBytes()));
            //生成一个密钥
            SecretKey secretKey = kg.generateKey();
            return new SecretKeySpec(secretKey.getEncoded(), KEY_ALGORITHM);// 转换为AES专用密钥
        } catch (NoSuchAlgorithmException ex) {
            Q1LogUtils.e (Q1Tag.Q1_UTILS, ex.getMessage ());
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Right-pads str with '0' one character at a time until it reaches strLength; for example,
     * ("ab", 4) gives "ab00". Strings already that long or longer come back unchanged.
     */
    public static String addZeroForNum(String str, int strLength) {
        int strLen = str.length();
        if (strLen < strLength) {
            while (strLen < strLength) {
                StringBuffer sb = new StringBuffer();
                sb.append(str).append("0");// 右补0
                str = sb.toString();
                strLen = str.length();
            }
        }

        return str;
    }

}
