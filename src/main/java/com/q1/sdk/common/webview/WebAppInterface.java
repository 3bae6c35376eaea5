/*
 * Bridges page JavaScript and the app. Methods marked JavascriptInterface are called from the
 * page, and replies go back as javascript: URLs passed to the WebLoadUrlCallback. The process-wide
 * instance from getInstance needs setCallback before any reply can reach the page, and setActivity
 * before file path or download calls do anything. It covers closing the page, reporting the
 * download folder, downloading files with progress, passing session tokens and forwarding tracking
 * events.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.DownloadFileCallback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.utils.DownloadUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.UserSessionInfo;
import com.q1.sdk.plugin.data.UserData;

import java.io.File;
import java.util.HashMap;

public class WebAppInterface {
    /**
     * Patch hook; a supported proxy result makes the method skip its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mActivity;
    private WebLoadUrlCallback mCallback;

    /**
     * Host side of the bridge: loadJsUrl receives each javascript: reply for the page, and close
     * receives the page's close request.
     */
    public interface WebLoadUrlCallback {
        void loadJsUrl(String url);

        void close();
    }

    public WebAppInterface() {
    }

    /**
     * volatile so an instance published by one thread is seen fully built by the others in
     * getInstance.
     */
    private static volatile WebAppInterface sInstance;

    public static WebAppInterface getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2970, new Class[0], WebAppInterface.class);
        if (proxy.isSupported) {
            return (WebAppInterface) proxy.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (WebAppInterface.class) {
                if (sInstance == null) {
                    sInstance = new WebAppInterface();
                }
            }
        }
        return sInstance;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setCallback(WebLoadUrlCallback mCallback) {
        this.mCallback = mCallback;
    }

    /**
     * Builds an instance bound to an activity; it is separate from the getInstance singleton and
     * has no callback until setCallback is called.
     */
    WebAppInterface(GamesWebActivity activity) {
        mActivity = activity;
    }

    /**
     * JS触发事件
     *
     * @param jsMethodStr js的方法名称
     * @param paramsStr   参数 只能是json格式
     */
    public void triggerEvent(final String jsMethodStr, final String paramsStr) {
        // Native-side push, not exposed to the page: calls the page's triggerEvent with both
        // values quoted. For example ('login', '{"a":1}') becomes
        // javascript:triggerEvent('login','{"a":1}').
        if (PatchProxy.proxy(new Object[]{jsMethodStr, paramsStr}, this, changeQuickRedirect, false, 2971, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mCallback != null) {
            mCallback.loadJsUrl("javascript:triggerEvent('" + jsMethodStr + "','" + paramsStr + "')");
        }
    }

    /***
     * js关闭web页面
     *
     */
    @JavascriptInterface
    public void closeWeb() {
        // Does nothing if no callback has been set.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCallback != null) {
            mCallback.close();
        }
    }

    @JavascriptInterface
    public void getFilePath() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Replies with the app's external Downloads directory. getExternalFilesDir returns null
        // when shared storage is unavailable, and then no reply is sent.
        if (mCallback == null || mActivity == null) {
            return;
        }
        File downloadDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloadDir == null) {
            return;
        }
        String filePath = downloadDir.getAbsolutePath();
        if (!TextUtils.isEmpty(filePath)) {
            // Drops one leading slash, so /storage/x becomes storage/x; the length check keeps a
            // bare "/" unchanged.
            if (filePath.startsWith("/") && filePath.length() > 1) {
                filePath = filePath.substring(1);
            }
        }
        mCallback.loadJsUrl("javascript:filePath('" + filePath + "')");
    }

    /***
     * js直接调用下载单个文件
     * @param downloadUrl
     * @param releativeFilePath
     */
    @JavascriptInterface
    public void download(String downloadUrl, final String releativeFilePath) {
        // Does nothing when there is no activity or the URL is empty. Otherwise each progress
        // step, a failure and the finish reach the page as separate calls to onProgress,
        // downloadFail and downloadFinish.
        if (PatchProxy.proxy(new Object[]{downloadUrl, releativeFilePath}, this, changeQuickRedirect, false, 2974, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mActivity != null) {
            if (TextUtils.isEmpty(downloadUrl)) {
                return;
            }
            DownloadUtils.downloadFile(mActivity, downloadUrl, releativeFilePath, new DownloadFileCallback() {
                @Override
                public void onProgressUpdate(String downloadUrl, int progress) {
                    if (PatchProxy.proxy(new Object[]{downloadUrl, new Integer(progress)}, this, changeQuickRedirect, false, 2980, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // progress is sent quoted as a string, so 42 arrives as '42'.
                    String text = "javascript:onProgress('" + downloadUrl + "','" + progress + "')";
                    if (mCallback != null) {
                        mCallback.loadJsUrl(text);
                    }
                }

                @Override
                public void onFailure(String downloadUrl, Throwable throwable) {
                    if (PatchProxy.proxy(new Object[]{downloadUrl, throwable}, this, changeQuickRedirect, false, 2978, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A throwable with no message is sent as the text null.
                    String errorMsg = throwable.getMessage();
                    String text = "javascript:downloadFail('" + downloadUrl + "','" + errorMsg + "')";
                    if (mCallback != null) {
                        mCallback.loadJsUrl(text);
                    }
                }

                @Override
                public void onSuccess(String absoluteFilePath) {
                    if (PatchProxy.proxy(new Object[]{absoluteFilePath}, this, changeQuickRedirect, false, 2979, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    String text;
                    // With no path, downloadFinish is called without arguments.
                    if (!TextUtils.isEmpty(absoluteFilePath)) {
                        text = "javascript:downloadFinish('" + absoluteFilePath + "')";
                    } else {
                        text = "javascript:downloadFinish()";
                    }
                    if (mCallback != null) {
                        mCallback.loadJsUrl(text);
                    }
                }
            });
        }
    }

    /***
     * 获取token
     */
    @JavascriptInterface
    public void getToken() {
        // Sends the refresh token and session as one JSON string to the page's session function
        // only when both are non-empty; otherwise the page gets no reply.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2975, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String session = UserData.getInstance().getSessionOrEmpty();
        String refreshToken = UserData.getInstance().getRefreshToken();
        if (TextUtils.isEmpty(session) || TextUtils.isEmpty(refreshToken)) {
            return;
        }
        String info = GsonUtils.toJson(new UserSessionInfo(refreshToken, session));
        String jsMethodStr = "javascript:session('" + info + "')";
        if (mCallback != null) {
            mCallback.loadJsUrl(jsMethodStr);
        }
    }

    /**
     * Reports eventName as an action to both report targets without extra data; the debug log runs
     * even when the name is empty.
     */
    @JavascriptInterface
    public void track(String eventName) {
        if (PatchProxy.proxy(new Object[]{eventName}, this, changeQuickRedirect, false, 2976, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(eventName)) {
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_JS_BRIDGE).action(eventName).target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).track();
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity eventName1:" + eventName);
    }

    /**
     * For a non-empty name, an empty eventData becomes "", is passed raw to the H5 track callback,
     * and is then parsed from JSON into a map sent as the event's ext data.
     */
    @JavascriptInterface
    public void track(String eventName, String eventData) {
        if (PatchProxy.proxy(new Object[]{eventName, eventData}, this, changeQuickRedirect, false, 2977, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(eventName)) {
            if (TextUtils.isEmpty(eventData)) {
                eventData = "";
            }
            OtherCallbackManager.getInstance().onH5TrackEventCallback(eventName, eventData);
            HashMap contentBean = GsonUtils.toBean(eventData, new HashMap().getClass());
            Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_JS_BRIDGE).action(eventName).ext(contentBean).target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).track();
        }
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity eventName2:" + eventName + ",params = " + eventData);
    }
}
