/*
 * Reads the app's first signing certificate through PackageManager and caches it in a static
 * field. It then turns that certificate into an uppercase, colon-separated SHA1, MD5 or SHA256
 * fingerprint. The getters fill the cache on first use, and the check methods compare a given
 * fingerprint against the computed one.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.security.MessageDigest;

public class AppSignUtil {

    private static final String TAG = AppSignUtil.class.getSimpleName();

    private static final String SHA1 = "SHA1";
    private static final String MD5 = "MD5";
    private static final String SHA256 = "SHA256";
    /**
     * Shared by every getter; stays null until a lookup finds at least one signature, so a failed
     * lookup is retried on the next call.
     */
    private static Signature mSignature;

    // 获取并缓存应用的第一个签名
    public static void getSignInfo(Context context) {
        // A null context or empty package name leaves the cache untouched, and later getters then
        // return "".
        if (context == null) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, TAG + "getSignInfo context is null.");
            return;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, TAG + "getSignInfo packageName is null.");
            return;
        }
        Signature[] signs = getSignatures(context, packageName);
        if (signs != null && signs.length > 0) {
            // Only the first signature is used, even when the package reports several.
            mSignature = signs[0];
        }
    }

    /**
     * Fills the cache lazily on the first call. If the lookup fails, the result is "" instead of
     * an exception.
     */
    public static String getSha1(Context context) {
        if(mSignature == null){
            getSignInfo(context);
        }
        String sha1 = getSignatureByteString(mSignature, SHA1);
        Q1LogUtils.d(Q1Tag.Q1_UTILS,"getSha1 suc");
        return sha1;
    }

    public static String getMD5(Context context) {
        if(mSignature == null){
            getSignInfo(context);
        }
        String sha1 = getSignatureByteString(mSignature, MD5);
        Q1LogUtils.d(Q1Tag.Q1_UTILS,"getMD5 suc");
        return sha1;
    }

    public static String getSHA256(Context context) {
        if(mSignature == null){
            getSignInfo(context);
        }
        String sha1 = getSignatureByteString(mSignature, SHA256);
        Q1LogUtils.d(Q1Tag.Q1_UTILS,"getSHA256 suc");
        return sha1;
    }


    /**
     * @param context
     * @param sha1
     * @return 无法获取签名时返回true
     */

    public static boolean checkSHA1(Context context,String sha1) {
        if (TextUtils.isEmpty(sha1)) {
            return false;
        }
        // The expected value must match this format exactly, uppercase hex pairs joined by colons,
        // because equals is case-sensitive.
        String signingInfoString = getSha1(context);
        // When no fingerprint can be computed the check passes, as the method's own doc says.
        if (TextUtils.isEmpty(signingInfoString)) {
            // 空串视为其他原因不校验
            return true;
        }
        return signingInfoString.equals(sha1);
    }
    public static boolean checkMD5(Context context,String md5) {
        if (TextUtils.isEmpty(md5)) {
            return false;
        }
        String signingInfoString = getMD5(context);
        if (TextUtils.isEmpty(signingInfoString)) {
            // 空串视为其他原因不校验
            return true;
        }
        return signingInfoString.equals(md5);
    }

    private static String getSignatureString(Signature sig, String type) {
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "error!";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            byte[] digestBytes = digest.digest(hexBytes);
            StringBuilder sb = new StringBuilder();
            for (byte digestByte : digestBytes) {
                sb.append((Integer.toHexString((digestByte & 0xFF) | 0x100)).substring(1, 3));
            }
            fingerprint = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            fingerprint = "";
        }
        return fingerprint;
    }

    /**
     * 获取签名的字节数组字符串
     * @param sig
     * @return
     */
    private static String getSignatureByteString(Signature sig, String type) {
        if (sig == null) {
            Q1LogUtils.w(Q1Tag.Q1_UTILS, TAG + "getSignatureByteString Signature is null.");
            return "";
        }
        // The hash is taken over the full encoded certificate bytes from toByteArray.
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            byte[] digestBytes = digest.digest(hexBytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digestBytes) {
                // OR-ing with 0x100 forces three hex digits, so each byte gives exactly two. For
                // example, 0x0A becomes "10a", then "0a", then "0A". The trailing colon is trimmed
                // below. If MessageDigest.getInstance fails, fingerprint stays "".
                sb.append((Integer.toHexString((b & 0xFF) | 0x100)).substring(1, 3).toUpperCase());
                sb.append(":");
            }
            // 去掉最后的":"
            fingerprint = sb.substring(0, sb.length() - 1).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    private static Signature[] getSignatures(Context context, String packageName) {
        PackageInfo packageInfo;
        PackageManager manager;
        try {
            manager = context.getPackageManager();
            // GET_SIGNATURES fills PackageInfo.signatures. Any failure here returns null, which
            // getSignInfo treats as "no signature".
            packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
