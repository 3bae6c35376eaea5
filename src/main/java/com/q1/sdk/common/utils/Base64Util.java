/*
 * Converts between UTF-8 strings and Android Base64 text, mapping empty input and encoding errors
 * to "".
 */
package com.q1.sdk.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    public static String encode(String plainText) {
        if(TextUtils.isEmpty(plainText)){
            return "";
        }
        try {
            // Base64.DEFAULT wraps lines and appends a newline, so the result usually ends with
            // "\n".
            return Base64.encodeToString(plainText.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decode(String data) {
        if(TextUtils.isEmpty(data)){
            return "";
        }
        // Malformed input makes Base64.decode throw IllegalArgumentException, which is not caught
        // here.
        byte[] decode = Base64.decode(data, Base64.DEFAULT);
        try {
            return new String(decode,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
