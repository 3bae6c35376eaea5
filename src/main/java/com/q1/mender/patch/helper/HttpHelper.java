/*
 * Builds hot-update endpoint URLs and issues two requests through HttpUtils: the patch fetch and
 * the switch query. makeUrl joins the host chosen by getHost with the Cmd path. In debug mode the
 * host is a fixed dev address; in release mode it is built from the domain read through SpUtils
 * under SpHelper.KEY_DOMAIN. fetch gathers app values, device values and the stored patch version
 * into request parameters. downloadPatch hands a patch URL straight to the HttpUtils downloader.
 */
package com.q1.mender.patch.helper;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.mender.patch.entity.FetchPatchEntity;
import com.q1.mender.patch.entity.IsMenderOpenEntity;
import com.q1.common.util.GsonUtils;
import com.q1.mender.utils.HttpUtils;
import com.q1.common.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {

    public static final String FETCH_URL_DEV = "http://sdk-update-api.dev.example:800/api/hotupdate/";
    public static final String MENDER_IS_OPEN_DEV = "http://sdk-update-api.dev.example:800/api/hotupdate/";

    public static final String FETCH_URL_PRO = "https://sdkapi.release.example/api/hotupdate/";
    public static final String MENDER_IS_OPEN_PRO = "https://sdkapi.release.example/api/hotupdate/";

    /** 线上环境 */
    private static String getHostSdkApiRelease() {
        String domain = SpUtils.getString(SpHelper.KEY_DOMAIN);
        if (TextUtils.isEmpty(domain)) {
            return "";
        } else {
            String url = "https://sdkapi." + domain + "/api/hotupdate/";
            Log.i("mender", "getHostSdkApiRelease url: " + url);
            return url;
        }
    }
    /**
     * Each path has no leading slash and relies on every host ending in one.
     */
    public enum Cmd {
        HOTUPDATE_FETCHPATCH("v1/hotupdate/fetchpatch"),
        HOTUPDATE_SWITCH("v1/hotupdate/switch");

        private String path;

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Debug example: HOTUPDATE_FETCHPATCH gives FETCH_URL_DEV followed by v1/hotupdate/fetchpatch.
     */
    public static String makeUrl(Cmd cmd, boolean isDebug) {
        String host = getHost(cmd, isDebug);
        return host + cmd.getPath();
    }

    /**
     * In release mode both commands share the domain-derived host and differ only by path; the
     * _PRO constants are not consulted here.
     */
    public static String getHost(Cmd cmd, boolean isDebug) {
        String host = null;
        switch (cmd) {
            case HOTUPDATE_FETCHPATCH:
                host = isDebug ? FETCH_URL_DEV : getHostSdkApiRelease();
                break;
            case HOTUPDATE_SWITCH:
                host = isDebug ? MENDER_IS_OPEN_DEV : getHostSdkApiRelease();
                break;
        }
        return host;
    }

    public static void fetch(
            boolean debugMode,
            String uuid,
            String menderId,
            String appVersion,
            String appId,
            String pid,
            Map<String, Object> params,
            final ResponseCallback<FetchPatchEntity> callback) {

        String fetchUrl = makeUrl(Cmd.HOTUPDATE_FETCHPATCH, debugMode);
        // This writes into the caller's map, so the map passed in is changed. It must run before
        // the map is serialized below so that menderId also appears inside the JSON parameter
        // string.
        params.put("menderId", menderId);

        Map<String, Object> fetchParams = new HashMap<>();
        fetchParams.put("appId", appId);
        fetchParams.put("pid", pid);
        fetchParams.put("baseversion", appVersion);
        // Reads the version that SpHelper saved for this menderId; it is 0 when none was saved or
        // when SpHelper.init has not run.
        fetchParams.put("patchversion", SpHelper.getPatchVersion(menderId));
        fetchParams.put("uuid", uuid);
        fetchParams.put("menderId", menderId);
        // Device details come from android.os.Build; CPU_ABI reports only the primary ABI.
        fetchParams.put("sysboard", Build.BOARD);
        fetchParams.put("manufacturer", Build.MANUFACTURER);
        fetchParams.put("sysversion", Build.VERSION.SDK_INT);
        fetchParams.put("cpuinfo", Build.CPU_ABI);

        // Extra params are sent as a single JSON string under the key "parameter", URL-encoded with
        // the other values when the request is built.
        fetchParams.put("parameter", GsonUtils.toJson(params));

        HttpUtils.get(
                fetchUrl,
                fetchParams,
                callback
        );
    }

    public static void isMenderOpen(
            boolean debugMode,
            final ResponseCallback<IsMenderOpenEntity> callback) {

        String url = makeUrl(Cmd.HOTUPDATE_SWITCH, debugMode);
        Map<String, Object> params = new HashMap<>();
        // The version parameter is always the constant 1.2.3, whatever the caller passes.
        params.put("version", "1.2.3");

        HttpUtils.get(
                url,
                params,
                callback
        );
    }

    private static String getFetchUrl(boolean debug) {
        if (debug) {
            return FETCH_URL_DEV;
        } else {
            return FETCH_URL_PRO;
        }
    }

    private static String getSwitchUrl(boolean debug) {
        if (debug) {
            return MENDER_IS_OPEN_DEV;
        } else {
            return MENDER_IS_OPEN_PRO;
        }
    }

    /**
     * Where and how the file is written is left entirely to HttpUtils.download.
     */
    public static void downloadPatch(String url, String filePath, DownloadCallback callback) {
        HttpUtils.download(url, filePath, callback);
    }

    /**
     * The result keeps the leading slash, so a/b/c.zip yields /c.zip. A URL must contain a slash,
     * because substring(-1) throws.
     */
    public static String getFileNameByUrl(String downloadUrl) {
        int lastSepIndex = downloadUrl.lastIndexOf("/");
        String fileName = downloadUrl.substring(lastSepIndex);
        return fileName;
    }
}
