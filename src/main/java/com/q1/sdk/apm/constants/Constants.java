/*
 * Shared constants: an error code, a buffer size, string keys, permission request code, request
 * method names, and a few mutable static flags.
 */
package com.q1.sdk.apm.constants;

/**
 *  常量
 */
public class Constants {

    public static final int CODE_INNER_ERROR = -1;

    //  缓冲区大小 1m
    public static final int BUFFER_SIZE = 1024 * 1024;


    public static final String DEBUG_TAG = "DEBUG_TAG";

    public static final String FILE_PATH = "FILE_PATH";

    public static final String MAX_FILE_SIZE = "MAX_FILE_SIZE";

    public static final String CACHE_DAY = "CACHE_DAY";

    public static final String CACHE_MINUTE = "CACHE_MINUTE";



    public static final String TASK_TAG = "TASK";

    public static final String REPORT_TEXT = "REPORT_TEXT";

    public static final String WRITE_2_FILE_TEXT = "WRITE_2_FILE_TEXT";

    public static final String CONFIG_DATA = "config_data";

    public static final String LAST_CRASH = "LAST_CRASH";

    public static final String LOG_PATH = "LOG_PATH";

    /**
     * This flag and the other non-final statics below are process-wide mutable state. Any class
     * can change them, and every reader sees the change.
     */
    public static int SCROLL_BLOCK_LEVEL = 0;

    public static boolean IN_BLOCK_TEST_PAGE = false;

    public static boolean CPU_OPEN = false;

    public static final String TASK_ID = "TASK_ID";


    public static final int REQUEST_CODE_PERMISSION = 0x1024;


    /**
     * Request method names are plain lowercase strings, so callers must use these exact spellings.
     */
    public static final String REQUEST_METHOD_POST = "post";
    public static final String REQUEST_METHOD_POST_JSON = "postJson";
    public static final String REQUEST_METHOD_GET = "get";
    public static final String REQUEST_METHOD_PATCH = "patch";
    public static final String REQUEST_METHOD_PATCH_JSON = "patchJson";
    public static final String REQUEST_METHOD_UPLOAD = "upload";
    public static final String REQUEST_METHOD_DOWNLOAD = "download";

    public static boolean REPORT_TEST_PAGE_SHOWING = false;
}
