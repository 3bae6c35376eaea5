/*
 * Shared constants: a default log tag, request method names, a permission request code, an
 * inner-error code and a buffer size.
 */
package com.q1.mender.constant;

public class Constants {

    public final static String LOG_DEFAULT_TAG = "Q1SDK";

    public final static String REQUEST_METHOD_GET = "get";
    public final static String REQUEST_METHOD_POST = "post";
    public final static String REQUEST_METHOD_POST_JSON = "postJson";
    public final static String REQUEST_METHOD_PATCH = "patch";
    public final static String REQUEST_METHOD_DOWNLOAD = "download";
    public final static String REQUEST_METHOD_PATCH_JSON = "patchJson";

    public final static int REQUEST_CODE_PERMISSION = 0x1024;

    /**
     * CommonResultCode.codeStr has no name for -1 and returns "-1" for it.
     */
    public final static int CODE_INNER_ERROR = -1;

    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    public final static int BUFFER_SIZE = 1024 * 1024;

}
