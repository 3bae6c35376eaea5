/*
 * Routes a URL to one of several in-app web openers, based on a JSON config carried in its own
 * query string. openWebView looks for the sdkUrlConfigParams query parameter and reads its value
 * through getSdkUrlConfigParams. It cuts that parameter and everything after it off the URL, and
 * parses the value into a WebEntity. The entity's open type and H5-game flag then pick
 * X5SdkHelper.openUrl, WebHelper.openLink or WebHelper.openH5Url. Any URL without a usable config
 * falls back to openH5Url with fixed default arguments.
 */
package com.q1.sdk.common.webview;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.helper.WebHelper;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.entity.WebEntity;

public class WebRouter {

    /**
     * Matched against WebEntity.getSdk_openType; every other value, including OPEN_H5URL_TYPE,
     * takes the openH5Url branch.
     */
    public static final int OPEN_LINK_TYPE = 1;
    public static final int OPEN_H5URL_TYPE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static volatile WebRouter sInstance;

    /**
     * Lazily creates one shared router with double-checked locking; the volatile field makes a
     * fully built instance visible to other threads once it is assigned.
     */
    public static WebRouter getInstance() {
        // When the patch proxy reports isSupported, its result replaces the whole method body; the
        // same guard opens every method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2981, new Class[0], WebRouter.class);
        if (result.isSupported) {
            return (WebRouter) result.result;
        }
        if (sInstance == null) {
            synchronized (Q1Sdk.class) {
                if (sInstance == null) {
                    sInstance = new WebRouter();
                }
            }
        }
        return sInstance;
    }

    public void openWebView(String openUrl, WebViewCallback callback) {
        if (PatchProxy.proxy(new Object[]{openUrl, callback}, this, changeQuickRedirect, false, 2982, new Class[]{String.class, WebViewCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(openUrl)) {
            Q1LogUtils.i(Q1Tag.Q1_OTHER, "openWebView url为空");
            return;
        }

        // This is a plain substring test, so the key also matches inside a path or another
        // parameter's value.
        if (!openUrl.contains("sdkUrlConfigParams")) {
            Q1LogUtils.i(Q1Tag.Q1_OTHER, "openWebView url 的 sdkUrlConfigParams 为空, 直接默认使用openH5Url 打开");
            WebHelper.openH5Url(openUrl, false, 2, 1, callback);
            return;
        }

        // The cut uses the last occurrence of the key, while getSdkUrlConfigParams returns the
        // first query pair whose name is exactly the key.
        int spUrlConfigIndex = openUrl.lastIndexOf("sdkUrlConfigParams");
        if (spUrlConfigIndex == -1) {
            WebHelper.openH5Url(openUrl, false, 2, 1, callback);
            return;
        }


        String configParams = getSdkUrlConfigParams(openUrl);
        String url = openUrl;
        try {
            // Drops the separator before the key as well, e.g. "page?a=1&sdkUrlConfigParams=X"
            // becomes "page?a=1". An index of 0 makes substring throw, and the catch then keeps
            // the full URL.
            url = url.substring(0, spUrlConfigIndex - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Q1LogUtils.i(Q1Tag.Q1_OTHER, "openWebView 的 configParams = " + configParams);
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "openWebView 的 url = " + url);

        // Reached for "…?sdkUrlConfigParams=" with no value, or when the key is not a query pair
        // name; the trimmed URL still opens with the defaults.
        if (TextUtils.isEmpty(configParams)) {
            WebHelper.openH5Url(url, false, 2, 1, callback);
            return;
        }

        // A null parse result is replaced by an empty entity, so the getters below can be called
        // without null checks.
        WebEntity webEntity = GsonUtils.toBean(configParams, WebEntity.class);
        if (webEntity == null) {
            webEntity = new WebEntity();
        }

        if (webEntity.getSdk_openType() == OPEN_LINK_TYPE) {
            if (webEntity.isSdk_isH5Games()) {
                X5SdkHelper.openUrl(url, webEntity.isSdk_closeable(), webEntity.isSdk_backup(), webEntity.getSdk_screenType(), webEntity.getSdk_requestCode(), webEntity.isSdk_isH5Games());
            } else {
                WebHelper.openLink(url, webEntity.isSdk_closeable(), webEntity.getSdk_screenType());
            }
        } else {

            WebHelper.openH5Url(url, webEntity.isSdk_isFullScreen(), webEntity.getSdk_screenType(), webEntity.getSdk_windowType(), callback);
        }
    }

    /**
     * Returns the raw value of the first sdkUrlConfigParams pair after the first '?', or "" when
     * there is no query, the query is empty, or the key is absent. The value is not URL-decoded.
     */
    private String getSdkUrlConfigParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2983, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        int start = url.indexOf('?');
        if (start == -1) {
            Q1LogUtils.i(Q1Tag.Q1_OTHER, "URL 中无查询参数" + url);
            return "";
        } else if (url.length() <= start + 1) {
            Q1LogUtils.i(Q1Tag.Q1_OTHER, "URL length 小于目标长度，或者?后面没有拼接字符" + url);
            return "";
        } else {
            String paramsString = StringUtil.substring(start + 1, url);
            String configParams = "";
            // Pairs without '=' are skipped. A value that itself contains '&' is cut at that
            // character, e.g. "sdkUrlConfigParams={a}&b" yields "{a}".
            String[] pairs = paramsString.split("&");

            for (int i = 0; i < pairs.length; i++) {
                int equalsIndex = pairs[i].indexOf('=');
                if (equalsIndex != -1) {
                    String key = pairs[i].substring(0, equalsIndex);
                    String value = pairs[i].substring(equalsIndex + 1);
                    // 找到 sdkUrlConfigParams 参数后取等号后的内容
                    if ("sdkUrlConfigParams".equals(key)) {
                        configParams = value;
                        break;
                    }
                }
            }
            Q1LogUtils.i(Q1Tag.Q1_OTHER, "sdkUrlConfigParams 的值：" + configParams);
            return configParams;
        }
    }
}
