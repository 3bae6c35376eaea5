/*
 * WebView that configures itself identically from every constructor: JavaScript and DOM storage
 * on, UTF-8 default encoding, pinch zoom, hidden scrollbars, pages fitted to the view width, and a
 * user agent tagged with the app's package name.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BcWebView extends WebView {

    public BcWebView(Context context) {
        super(context);
        init(context);
    }

    public BcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BcWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BcWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        getSettings().setDefaultTextEncodingName("utf-8");
        getSettings().setSupportZoom(true);
        getSettings().setJavaScriptEnabled(true);
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // Wide viewport plus overview mode lays a page out at its meta viewport width, then zooms
        // out so that whole width fits the view.
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);

        // The stock user agent is kept and extended; for package com.example.app it becomes the
        // default string followed by ";Q1SDK/com.example.app".
        String userAgent = getSettings().getUserAgentString();
        getSettings().setUserAgentString(userAgent + ";Q1SDK/" + context.getPackageName());

        getSettings().setSupportZoom(true);          //support zoom
        // Built-in zoom with display controls turned off gives pinch-to-zoom but no on-screen zoom
        // buttons.
        getSettings().setBuiltInZoomControls(true);  //show zoom controls
        getSettings().setDisplayZoomControls(false);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        getSettings().setDatabaseEnabled(false);
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        getSettings().setDomStorageEnabled(true);
    }
}
