/*
 * Builds request URLs from a command. getHost chooses a base host by the command's group, by
 * whether the SDK runs overseas and by whether the APK is a debug build; makeUrl then appends the
 * command's path. Most hosts are constants, but release domestic hosts come from values held by
 * ReportDataManager: "innerReportUrl" for app logs and "domain" for the SDK API. Those values must
 * be stored before a URL for such a command is built.
 */
package com.q1.sdk.apm.network;

import android.text.TextUtils;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.EnvironmentUtils;
import com.q1.sdk.apm.utils.Q1BaseUtils;

public class Router {

    /**
     * Hosts come in pairs: the EA constant is used in release builds, the DEBUG constant in debug
     * builds.
     */
    private static final String HOST_REGISTER_EA = "https://passport-ea.sdkvendor.example/mapi.asmx/";
    private static final String HOST_REGISTER_DEBUG = "http://passport.4g.sdkvendor.example:800/mapi.asmx/";

    private static final String HOST_LOGIN_EA = "https://login-ea.sdkvendor.example/mapi.asmx/";
    private static final String HOST_LOGIN_DEBUG = "http://login.4g.sdkvendor.example:800/mapi.asmx/";

    private static final String HOST_APPDATA_EA = "https://appdata-ea.sdkvendor.example/v2/api/";
    private static final String HOST_APPDATA_DEBUG = "http://appdata.4g.sdkvendor.example:800/v2/api/";

    private static final String HOST_ORDER_EA = "https://p-m-ea.sdkvendor.example/payment/";
    private static final String HOST_ORDER_DEBUG = "http://pay.yy.4g.sdkvendor.example:800/payment/";

    private static final String HOST_SDK_API_TIME_SYNC = "https://sdkapi.sdkvendor.example/api/sdk/v2/accounts/date";
    private static final String HOST_SDK_API_OVERSEAS = "http://sdk-overseas-api.dev.sdkvendor-ops.example/api/overseas/sdk/v2/";
    private static final String HOST_SDK_API_OVERSEAS_EA = "https://sdkapi-ea.sdkvendor.example/api/overseas/sdk/v2/";
    private static final String HOST_SDK_API_EA = "https://sdkapi.sdkvendor.example/api/sdk/v2/";
    private static final String HOST_SDK_API_DEBUG = "http://sdkapi.4g.sdkvendor.example:800/api/sdk/v2/";
    private static final String HOST_APPPAYCONFIRM_DEBUG = "http://paycheckapi.fdq.4g.sdkvendor.example:800/api/";
    private static final String HOST_APPPAYCONFIRM_EA = "https://paycheck-ea.sdkvendor.example/api/";

    /**
     * The stored value is used through toString(), so a missing "domain" entry throws instead of
     * returning null.
     */
    public static String getDomain() {
        Object data = ReportDataManager.getInstance().getData("domain");
        return data.toString();
    }

    private static String getHostSdkApiRelease() {
        Object data = ReportDataManager.getInstance().getData("domain");
        String domain = data.toString();
        if (TextUtils.isEmpty(domain)) {
            return "";
        }
        String url = "https://sdkapi." + domain + "/api/sdk/v2/";
        LogUtils.i(ApmTag.Q1_APM_HTTP, "url: " + url);
        return url;
    }

    /**
     * Each path is appended to the host chosen in getHost, so its form must match that host's
     * base.
     */
    public enum Cmd {
        LOGIN("MUserLogOnV2"),
        CHECK_BIND("MCheckUserV2"),
        GET_APPSETTING_DEVELOPER("appsetting/developer"),

        LOG_START("applog/addappstartlog"),
        LOG_LOGIN("applog/addapploginlog"),
        LOG_USER_LEVEL("AppLog/AddAppUserLevelLog"),
        LOG_PAYMENT("AddAppPayLog"),

        CONFIG("MGetConfigData"),
        MOpenUserLogOn("MOpenUserLogOn"),
        OrderAddUrl("MOrderAdd"),
        GenerateUrl("Catappult/GenerateUrl"),
        AppSdkCodeSet("AppLog/AppSdkCodeSet"),
        MGJUserLogOn("MGJUserLogOn"),

        GoogleOrderConfirm("GooglePlay/PayOrderConfirm"),
        SubOrderConfirm("GooglePlay/SubOrderConfirm"),
        OneStoreOrderConfirm("OneStore/PayOrderConfirm"),
        AmazonOrderConfirm("Amazon/PayOrderConfirm"),
        HuaWeiOrderConfirm("HuaWei/PayOrderConfirm"),

        MGJUserBind("MGJUserBindMuti"),
        MRefreshToken("MRefreshToken"),
        /**
         * The empty path makes the URL the host alone: domestically that is the full time-sync
         * endpoint, overseas it is the app-data base.
         */
        MSyncTime(""),
        QueryLogUploadTask("apm/task"),
        AddUploadRecord("apm/upload"),
        UpdateTaskStatus("apm/status");

        private String path;

        Cmd(String path) {
            this.path = path;
        }


        public String getPath() {
            return path;
        }
    }

    /**
     * 构建完整url
     */
    public static String makeUrl(Cmd cmd) {
        // Example: LOGIN in a release build gives HOST_REGISTER_EA + "MUserLogOnV2".
        String host = getHost(cmd);

        return host + cmd.getPath();

    }

    public static String getHost(Cmd cmd) {
        String host;
        switch (cmd) {
            // App-log commands: overseas use the app-data host; domestic use the report URL stored
            // at runtime, in debug and release builds alike.
            case LOG_START:
            case LOG_LOGIN:
            case LOG_USER_LEVEL:
            case LOG_PAYMENT:
            case AppSdkCodeSet:
                if (Q1BaseUtils.isOverSea()) {
                    if (isDebugMode()) {
                        host = HOST_APPDATA_DEBUG;
                    } else {
                        host = HOST_APPDATA_EA;
                    }
                } else {
                    host = (String) ReportDataManager.getInstance().getData("innerReportUrl");
                }
                break;
            // APM task commands and developer settings go to the SDK API host; the debug check is
            // tested first here, but the four outcomes match every combination.
            case QueryLogUploadTask:
            case AddUploadRecord:
            case UpdateTaskStatus:
            case GET_APPSETTING_DEVELOPER:
                if (isDebugMode()) {
                    if (Q1BaseUtils.isOverSea()) {
                        host = HOST_SDK_API_OVERSEAS;
                    } else {
                        host = HOST_SDK_API_DEBUG;
                    }
                } else {
                    if (Q1BaseUtils.isOverSea()) {
                        host = HOST_SDK_API_OVERSEAS_EA;
                    } else {
                        // Domestic release host is built from the stored domain and can be "".
                        host = getHostSdkApiRelease();
                    }
                }
                break;
            case MSyncTime:
                if (Q1BaseUtils.isOverSea()) {
                    if (isDebugMode()) {
                        host = HOST_APPDATA_DEBUG;
                    } else {
                        host = HOST_APPDATA_EA;
                    }
                } else {
                    // Domestic time sync uses the same constant in debug and release builds.
                    host = HOST_SDK_API_TIME_SYNC;
                }
                break;
            // Every command not listed above, such as LOGIN, CONFIG, MRefreshToken, OrderAddUrl
            // and the order-confirm commands, goes to the register host.
            default:
                if (isDebugMode()) {
                    host = HOST_REGISTER_DEBUG;
                } else {
                    host = HOST_REGISTER_EA;
                }
                break;
        }
        return host;
    }

    private static boolean isDebugMode() {
        return EnvironmentUtils.isApkInDebug();
    }

}
