/*
 * Defines the integer result codes used by parse and load results, and turns a code back into its
 * constant name. codeStr maps every defined value to the matching name. Any other value comes back
 * as its decimal text, so an unknown code is still shown as a number rather than lost.
 */
package com.q1.mender.constant;

public class CommonResultCode {
    /**
     * 1 is success. The value 2 has no constant, so codeStr(2) returns "2".
     */
    public static final int CODE_OK = 1;
    /**
     * The values run without gaps from 3 to 22, and each one has its own case in codeStr below. A
     * new code needs both a constant and a case; without the case it prints as a bare number.
     */
    public static final int CODE_PATCH_FILE_NOT_EXISTS = 3;
    public static final int CODE_PATCH_FILE_FORMAT_WRONG = 4;
    public static final int CODE_PATCH_FILE_DECRYPT_ERROR = 5;
    public static final int CODE_PATCH_INFO_FILE_PARSE_FAILED = 6;
    public static final int CODE_PATCH_INFO_FILE_LACK_MENDER_ID = 7;
    public static final int CODE_PATCH_FILE_ALREADY_PARSED = 8;
    public static final int CODE_PATCH_VERSION_TOO_OLD = 9;
    /**
     * Parse failures are split by part of the patch: 10 for dex, 11 for resources and 18 for
     * native libraries. This lets a callback's onFailure code show which part failed.
     */
    public static final int CODE_DEX_PATCH_PARSE_FAILED = 10;
    public static final int CODE_RES_PATCH_PARSE_FAILED = 11;
    public static final int CODE_PATCH_INFO_NOT_EXISTS = 12;
    public static final int CODE_MENDER_NOT_SUPPORTED = 13;
    /**
     * 14 and 15 are the load-stage counterparts of the resource and dex parse codes 11 and 10.
     */
    public static final int CODE_RES_PATCH_LOAD_FAILED = 14;
    public static final int CODE_DEX_PATCH_LOAD_FAILED = 15;
    public static final int CODE_CLASS_LOADER_TYPE_ERROR = 16;
    public static final int CODE_RES_GET_PACKAGE_FAILED = 17;
    public static final int CODE_SO_PATCH_PARSE_FAILED = 18;
    public static final int CODE_SO_PATCH_DIR_NOT_EXISTS = 19;
    public static final int CODE_CONTEXT_PARAMS_INVALID = 20;
    public static final int CODE_SO_PATCH_GET_SYS_ABI_ERROR = 21;
    public static final int CODE_SO_PATCH_FILE_WRONG = 22;

    /**
     * Example: codeStr(14) returns "CODE_RES_PATCH_LOAD_FAILED". codeStr(0) falls through to the
     * default and returns "0".
     */
    public static String codeStr(int code) {
        switch (code) {
            case CODE_OK:
                return "CODE_OK";
            case CODE_PATCH_FILE_NOT_EXISTS:
                return "CODE_PATCH_FILE_NOT_EXISTS";
            case CODE_PATCH_FILE_FORMAT_WRONG:
                return "CODE_PATCH_FILE_FORMAT_WRONG";
            case CODE_PATCH_FILE_DECRYPT_ERROR:
                return "CODE_PATCH_FILE_DECRYPT_ERROR";
            case CODE_PATCH_INFO_FILE_PARSE_FAILED:
                return "CODE_PATCH_INFO_FILE_PARSE_FAILED";
            case CODE_PATCH_INFO_FILE_LACK_MENDER_ID:
                return "CODE_PATCH_INFO_FILE_LACK_MENDER_ID";
            case CODE_PATCH_FILE_ALREADY_PARSED:
                return "CODE_PATCH_FILE_ALREADY_PARSED";
            case CODE_PATCH_VERSION_TOO_OLD:
                return "CODE_PATCH_VERSION_TOO_OLD";
            case CODE_DEX_PATCH_PARSE_FAILED:
                return "CODE_DEX_PATCH_PARSE_FAILED";
            case CODE_RES_PATCH_PARSE_FAILED:
                return "CODE_RES_PATCH_PARSE_FAILED";
            case CODE_PATCH_INFO_NOT_EXISTS:
                return "CODE_PATCH_INFO_NOT_EXISTS";
            case CODE_MENDER_NOT_SUPPORTED:
                return "CODE_MENDER_NOT_SUPPORTED";
            case CODE_RES_PATCH_LOAD_FAILED:
                return "CODE_RES_PATCH_LOAD_FAILED";
            case CODE_DEX_PATCH_LOAD_FAILED:
                return "CODE_DEX_PATCH_LOAD_FAILED";
            case CODE_CLASS_LOADER_TYPE_ERROR:
                return "CODE_CLASS_LOADER_TYPE_ERROR";
            case CODE_RES_GET_PACKAGE_FAILED:
                return "CODE_RES_GET_PACKAGE_FAILED";
            case CODE_SO_PATCH_PARSE_FAILED:
                return "CODE_SO_PATCH_PARSE_FAILED";
            case CODE_SO_PATCH_DIR_NOT_EXISTS:
                return "CODE_SO_PATCH_DIR_NOT_EXISTS";
            case CODE_CONTEXT_PARAMS_INVALID:
                return "CODE_CONTEXT_PARAMS_INVALID";
            case CODE_SO_PATCH_GET_SYS_ABI_ERROR:
                return "CODE_SO_PATCH_GET_SYS_ABI_ERROR";
            case CODE_SO_PATCH_FILE_WRONG:
                return "CODE_SO_PATCH_FILE_WRONG";
            // Constants.CODE_INNER_ERROR (-1) has no case here, so it comes back as "-1".
            default:
                return String.valueOf(code);
        }
    }
}
