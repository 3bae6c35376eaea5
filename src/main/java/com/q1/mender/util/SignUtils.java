/*
 * Computes the MD5 hex string of a file by reading all its bytes into memory and passing them to
 * DigestUtils.
 */
package com.q1.mender.util;

import com.q1.common.util.DigestUtils;
import com.q1.mender.utils.FileIOUtils;

public class SignUtils {

    public static String md5FileHexString(String file) {
        byte[] apkData = FileIOUtils.readBytes(file);
        return DigestUtils.md5HexString(apkData);
    }
}
