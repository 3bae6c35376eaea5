/*
 * Shows a web page in a full activity whose setup comes from the intent extras written by the two
 * launch methods. onCreate reads the extras, configures the WebView, then applies the requested
 * orientation and the close button. initWebView sends the user's session in a request header on
 * the first load and on every http or https link followed inside the page, and hands other schemes
 * to the system. After the load starts, the URL is compared with configured page URLs in a fixed
 * order: the first match reports a view event and, for three of them, shows or hides the bottom
 * bar with the revoke button. A nested chrome client lays full-screen video over the decor view
 * and restores the saved screen state when the video ends.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.common.util.StatusBarUtil;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;
import java.util.Map;

/**
 * Webview
 */
public class PrivacyPolicyWebActivity extends Activity {

    private String mUrl;
    private boolean mCloseable;
    /**
     * From the "direction" extra: 0 requests landscape, 1 portrait, and any other value, including
     * the default 2, leaves the orientation unrequested.
     */
    private int direction;
    private LinearLayout mProtocolLayout;
    private Button mRevokeAgreeBtn;
    /**
     * From the "pageType" extra, default 0; only the value 1 hides the bottom protocol bar in
     * setProtocolStatus.
     */
    private int pageType;
    private final int FILE_CHOOSER_RESULT_CODE = 50004;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens so page inputs stay visible,
        // and STATE_HIDDEN keeps the keyboard closed on entry.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        StatusBarUtil.setStatusBarColor(this, R.color.black);// 状态栏黑色

        // Views are looked up by name through ResUtils, so the layout must define web_content,
        // ll_web_protocol, btn_revoke_agree and iv_close.
        setContentView(ResUtils.getLayout("activity_web"));
        mWebView = (WebView) findViewById(ResUtils.getId("web_content"));
        mProtocolLayout = (LinearLayout) findViewById(ResUtils.getId("ll_web_protocol"));
        mRevokeAgreeBtn = (Button) findViewById(ResUtils.getId("btn_revoke_agree"));
        View btnClose = findViewById(ResUtils.getId("iv_close"));
        // initData must run first, because initWebView loads mUrl and reads pageType.
        initData();
        initWebView();

        if (this.direction == 0) {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (this.direction == 1) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The "closeable" extra defaults to true, so the button is hidden only when a caller
        // passes false.
        if (mCloseable) {
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            btnClose.setVisibility(View.GONE);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        mUrl = intent.getStringExtra("url");
        mCloseable = intent.getBooleanExtra("closeable", true);//默认关闭按钮可用
        this.direction = intent.getIntExtra("direction", 2);
        this.pageType = intent.getIntExtra("pageType", 0);
        Log.d("WebActivity", "pageType:" + pageType + ",mUrl：" + mUrl);
    }

    /**
     * Assigned from the layout in onCreate before initWebView; every later method assumes it is
     * set.
     */
    WebView mWebView;

    private void initWebView() {
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");//设置默认为utf-8
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // The background drawable is made fully transparent as well, so nothing opaque is drawn
        // behind the page.
        mWebView.getBackground().setAlpha(0);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        //使网页内容适配 WebView 的大小
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebView.getSettings().setSupportZoom(true);// 设置是否支持变焦
        mWebView.getSettings().setBuiltInZoomControls(true);// 设置显示缩放按钮
        mWebView.getSettings().setDisplayZoomControls(false); // 隐藏原生的缩放控件

        // Appends the app's package name to the stock agent, e.g. a package com.example.game
        // yields "<stock agent>;Q1SDK/com.example.game".
        String ua = mWebView.getSettings().getUserAgentString() + ";Q1SDK/" + getPackageName();
        mWebView.getSettings().setUserAgentString(ua);

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        mWebView.getSettings().setDatabaseEnabled(false); //禁用数据库
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //使用LOAD_DEFAULT
        mWebView.getSettings().setDomStorageEnabled(true);//DOM Storage

        // 自定义请求头
        final Map<String, String> headers = new HashMap<String, String>();
        String sessionId = UserData.getInstance().getSessionOrEmpty();
        headers.put("q1-passport-session", sessionId);

        mWebView.setWebViewClient(new WebViewClient() {//不重写，将会调系统浏览器加载页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "xxxxxshouldOverrideUrlLoading:" + url);
                // Returning false would let WebView load the link itself without the custom
                // headers, so http and https links are reloaded here with the session header.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    webView.loadUrl(url, headers);
                    return true;
                }
                try {
                    // Other schemes, such as tel: or mailto:, go to whichever app handles them; if
                    // none does, the failure is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "no activity for url:" + url);
                }
                // True in both branches, so the WebView never loads a non-http URL on its own.
                return true;

            }
        });
        // Uses the nested chrome client, which works on this activity's own window for full-screen
        // video.
        mWebView.setWebChromeClient(new MyWebChromeClient());
        //异步调用
        mWebView.loadUrl(mUrl, headers);
        // An empty URL skips all matching below, so no view event is reported.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        //用户协议
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal())) {
            // The agreement title is formatted with the configured company name.
            setProtocolStatus("《" + String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》");
            logReport(ReportConstants.SHOW_USER_AGREEMENT_UI, ReportConstants.URL, mUrl);
            return;
        }

        //隐私政策
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy())) {
            setProtocolStatus("《" + ResUtils.getString(R.string.q1_privacy_policy) + "》");
            logReport(ReportConstants.SHOW_PRIVACY_POLICY_UI, ReportConstants.URL, mUrl);
            return;
        }

        //儿童保护
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren())) {
            setProtocolStatus("《" + ResUtils.getString(R.string.q1_child_policy) + "》");
            logReport(ReportConstants.SHOW_CHILDREN_UI, ReportConstants.URL, mUrl);
            return;
        }

        //个人信息
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList())) {
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_UI, null, getTag());
            return;
        }
        //第三方个人信息
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare())) {
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_SHARE_UI, null, getTag());
            return;
        }
        //客服
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() != null
                && mUrl.contains(CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath())) {
            Q1Logger.report(ReportConstants.SHOW_CUSTOMER_SERVICE_UI, null, getTag());
            return;
        }
        //适龄提示
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())) {
            Q1Logger.report(ReportConstants.SHOW_AGE_APPROPRIATE_UI, null, getTag());
            return;
        }
    }

    /**
     * Puts the single key and value into the parameter map that Q1Logger.report takes, with the
     * privacy tag.
     */
    private void logReport(String type, String key, String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        Q1Logger.report(type, map, getTag());
    }

    /**
     * All reports from this screen share the privacy object's tag.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    /**
     * 处理协议的显示状态
     *
     * @param title
     */
    private void setProtocolStatus(String title) {
        if (pageType == 1) {//协议详情页不展示底部按钮菜单
            mProtocolLayout.setVisibility(View.GONE);
        } else {//展示底部按钮菜单
            mProtocolLayout.setVisibility(View.VISIBLE);
            // The listener is set only when the bar is shown; the dialog opens over this activity.
            mRevokeAgreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIManager.getInstance().show(CommonUIWindow.PrivacyRevocationDialog, PrivacyPolicyWebActivity.this, null);
                }
            });
        }
    }

    /**
     * Launch the Web
     *
     * @param activity
     * @param url
     * @param closeable
     */
    public static void launch(Activity activity, String url, boolean closeable, int direction) {
        // No pageType extra is sent, so the activity reads 0 and shows the bottom bar on agreement
        // pages.
        Intent intent = new Intent(activity, PrivacyPolicyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    /**
     * Same extras plus pageType; passing 1 hides the bottom bar.
     */
    public static void launch(Activity activity, String url, boolean closeable, int direction, int pageType) {
        Intent intent = new Intent(activity, PrivacyPolicyWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        intent.putExtra("pageType", pageType);
        activity.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Each branch clears the opposite flag before adding its own, so only one of the pair is
        // ever set.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏后需要显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏后需要全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Full-screen video handling bound to the enclosing activity's window; it keeps its own saved
     * visibility and orientation for the one view it shows at a time.
     */
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * Non-null only between show and hide; it decides whether a poster is returned and whether
         * a show request closes the current view instead.
         */
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;

        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        MyWebChromeClient() {
        }

        public Bitmap getDefaultVideoPoster() {//全屏视频时的默认封面
            if (this.mCustomView == null) {
                return null;
            }
            // A poster is returned only while a custom view is shown; otherwise null is returned.
            return BitmapFactory.decodeResource(PrivacyPolicyWebActivity.this.getApplicationContext().getResources(), 2130837573);
        }

        public void onHideCustomView() {//隐藏视频界面
            ((FrameLayout) PrivacyPolicyWebActivity.this.getWindow().getDecorView()).removeView(this.mCustomView);//移除视频的view（mCustomView）
            this.mCustomView = null;
            PrivacyPolicyWebActivity.this.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            PrivacyPolicyWebActivity.this.setRequestedOrientation(this.mOriginalOrientation);

            // Called after the activity's screen state is restored; the callback is then dropped
            // so it is never called twice for one view.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View view, CustomViewCallback callback) {//显示视频界面
            // A second show request while a view is up closes the current one and drops the new
            // view and callback.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            //记录状态
            this.mOriginalSystemUiVisibility = PrivacyPolicyWebActivity.this.getWindow().getDecorView().getSystemUiVisibility();
            // Saved before the flags and orientation are changed so onHideCustomView can restore
            // them.
            this.mOriginalOrientation = PrivacyPolicyWebActivity.this.getRequestedOrientation();

            this.mCustomViewCallback = callback;//用于隐藏
            ((FrameLayout) PrivacyPolicyWebActivity.this.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));//往顶级视图（decorView）之中添加

            PrivacyPolicyWebActivity.this.getWindow().getDecorView().setSystemUiVisibility(3846);//沉浸式全屏
            // Sensor orientation overrides the direction chosen in onCreate until the video is
            // hidden and the saved orientation returns.
            PrivacyPolicyWebActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

    }
}
