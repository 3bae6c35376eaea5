/*
 * Decides where each link in an SDK web page goes. http and https stay in this WebView, file,
 * about, data and javascript are left to the WebView, and every other scheme is handed to the
 * system as a VIEW intent started from the activity. It extends the JS bridge client, so
 * onPageFinished first lets the parent inject the bridge and then tells the optional loading
 * callback.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 网页容器的 WebViewClient：带 JS 桥；http(s) 链接在本页打开（有 referer 时带上 Referer 头），
 * 其它协议（如 weixin://、alipays://、tel:）交给系统处理；页面加载完成时通知 {@link WebLoadingCallback}。
 */
public class BcWebViewClient extends WVJBWebViewClient {

    private final Activity mActivity;
    private final String mReferer;
    private final WebLoadingCallback mLoadingCallback;

    public BcWebViewClient(Activity activity, WebView webView) {
        // An empty referer makes http(s) links load with no Referer header, and the null callback
        // means no page-finished notice is sent.
        this(activity, webView, "", null);
    }

    public BcWebViewClient(Activity activity, WebView webView, String referer, WebLoadingCallback loadingCallback) {
        super(webView);
        mActivity = activity;
        mReferer = referer;
        mLoadingCallback = loadingCallback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form is reduced to its URL string so both WebView entry points share one
        // decision.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // The scheme is lowercased so HTTPS and https match; a URL with no scheme gives an empty
        // string and falls through to the intent branch.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (TextUtils.isEmpty(mReferer)) {
                // Returning false lets the WebView load the link itself, without an extra header.
                return false;
            }
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", mReferer);
            // The page is loaded by hand with the header, and returning true stops the WebView
            // from also loading it without one.
            view.loadUrl(url, headers);
            return true;
        }
        if ("file".equals(scheme) || "about".equals(scheme) || "data".equals(scheme) || "javascript".equals(scheme)) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // When no app can take the link, it is only logged.
            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "BcWebViewClient 无法打开: " + url + ", " + e.getMessage());
        }
        // True even when the intent failed, so the WebView never tries to load a scheme it cannot
        // show.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // super runs first so the bridge is injected before the loading callback fires.
        super.onPageFinished(view, url);
        if (mLoadingCallback != null) {
            mLoadingCallback.onPageFinished();
        }
    }
}
