/*
 * Static logging facade that sends each tagged message either to Q1Logger or to a Logger, chosen
 * by the useQ1Logger flag. The flag starts true and nothing here changes it, so the Logger path
 * and the init and setLogLevel settings only take effect when it is false. The Logger is built by
 * init, or lazily with Builder defaults on the first fallback call. logHttpResp formats an
 * HttpResponse into one multi-line debug message and sends it through d.
 */
package com.q1.common.util;

import com.q1.common.log.Logger;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.httpconnection.entity.HttpResponse;

public class CommLogUtils {

    /**
     * Stays null until init or the first fallback log call runs getLogger.
     */
    private static Logger sLogger;
    private static boolean useQ1Logger = true;

    public static void init(int level){
        sLogger = new Logger.Builder().level(level).build();
    }

    public static void init(Logger.Builder builder) {
        sLogger = builder.build();
    }

    private static Logger getLogger(){
        if(sLogger == null){
            sLogger = new Logger.Builder().build();
        }

        return sLogger;
    }

    /**
     * Has no effect while sLogger is still null, so init must run first if the level has to stick.
     */
    public static void setLogLevel(int level){
        if(sLogger != null){
            sLogger.setLogLevel(level);
        }
    }

    public static void v(Q1Tag tag, String msg){
        if(useQ1Logger) {
            Q1Logger.v(msg, tag);
        }else {
            getLogger().tag(tag.name()).v(msg);
        }
    }

    public static void i(Q1Tag tag, String msg){
        if(useQ1Logger) {
            Q1Logger.i(msg, tag);
        }else {
            getLogger().tag(tag.name()).i(msg);
        }
    }

    public static void d(Q1Tag tag, String msg){
        if(useQ1Logger) {
            Q1Logger.d(msg, tag);
        }else {
            getLogger().tag(tag.name()).d(msg);
        }
    }

    public static void w(Q1Tag tag, String msg){
        if(useQ1Logger) {
            Q1Logger.w(msg, tag);
        }else {
            getLogger().tag(tag.name()).w(msg);
        }
    }

    public static void e(Q1Tag tag, String msg){
        if(useQ1Logger) {
            Q1Logger.e(msg, tag);
        }else {
            getLogger().tag(tag.name()).e(msg);
        }
    }

    public static void logHttpResp(HttpResponse httpResponse){
        // The error line is appended only when getError is non-null. Params go through
        // GsonUtils.toJson, which yields "" if serialization fails. A null httpResponse throws
        // NullPointerException on the first getter.
        String error = "";
        if(httpResponse.getError() != null) {
            error = System.lineSeparator() + "error: " + httpResponse.getError();
        }
        CommLogUtils.d(Q1Tag.Q1_HTTP,
                "url: " + httpResponse.getUrl()
                        + System.lineSeparator() + "params: " + GsonUtils.toJson(httpResponse.getParams())
                        + System.lineSeparator() + "responseCode: " + httpResponse.getCode()
                        + System.lineSeparator() + "responseBody: " + httpResponse.getBody()
                        + error);
    }
}
