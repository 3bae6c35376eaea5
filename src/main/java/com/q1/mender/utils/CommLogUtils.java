/*
 * A static facade that forwards each log level to one shared Logger and writes HTTP responses out
 * at debug level.
 */
package com.q1.mender.utils;

import com.q1.common.util.GsonUtils;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.mender.log.Logger;

public class CommLogUtils {

    /**
     * Set by init. If a log call comes first, getLogger builds a Logger with Builder defaults, and
     * a later init replaces it.
     */
    private static Logger sLogger;

    public static void init(int logLevel) {
        sLogger = new Logger.Builder()
                .level(logLevel)
                .build();
    }

    private static  Logger getLogger() {
        if (sLogger == null) {
            sLogger = new Logger.Builder().build();
        }

        return sLogger;
    }

    public static void v(String msg) {
        getLogger().v(msg);
    }

    public static void i(String msg) {
        getLogger().i(msg);
    }

    public static void d(String msg) {
        getLogger().d(msg);
    }

    public static void w(String msg) {
        getLogger().w(msg);
    }

    public static void e(String msg) {
        getLogger().e(msg);
    }

    /**
     * Writes the URL, the params serialized to JSON, the code and the body as separate debug
     * lines. The error line is added only when an error is present.
     */
    public static void logHttpResp(HttpResponse httpResponse) {
        d("url: " + httpResponse.getUrl());
        d("params: " + GsonUtils.toJson(httpResponse.getParams()));
        d("responseCode: " + httpResponse.getCode());
        d("responseBody: " + httpResponse.getBody());
        if (httpResponse.getError() != null) {
            d("error: " + httpResponse.getError());
        }
    }

}
