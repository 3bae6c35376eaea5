/*
 * Shows a web page whose URL, close-button visibility, orientation and page type arrive as intent
 * extras set by launch. onCreate reads the extras in initData before initWebView, because the web
 * view setup and the orientation and close-button choices all depend on them. initWebView loads
 * the page with a session header. It then compares the URL against configured agreement, policy
 * and service URLs to show the protocol bar and report which page was opened. MyWebChromeClient
 * handles file picking, whose result returns through onActivityResult via the shared mUploadData
 * callback, and swaps in a full-screen view for video.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.common.util.StatusBarUtil;
import com.q1.common.util.StringUtil;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends Activity {
    /**
     * Patch hook checked by every PatchProxy.proxy call below; when a proxy reports the call as
     * supported, the method returns at once, or returns the proxy's result, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    BcWebView mWebView;
    private WVJBWebViewClient webViewClient;
    private String mUrl;
    /**
     * Pending file-chooser callback saved by onShowFileChooser; it is held until onActivityResult
     * delivers the picked URIs, then cleared so it is answered once.
     */
    private ValueCallback<Uri[]> mUploadData;
    /**
     * Request code that ties the chooser started in onShowFileChooser to its result in
     * onActivityResult.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 50004;
    private boolean mCloseable;

    /**
     * Orientation request from the intent: 0 forces landscape and 1 forces portrait; any other
     * value, including the default 2, leaves orientation unchanged.
     */
    private int direction;

    private LinearLayout mProtocolLayout;

    /**
     * Page kind from the intent, default 0; the value 1 makes setProtocolStatus hide the protocol
     * bar.
     */
    private int pageType;

    private Button mRevokeAgreeBtn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2954, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the layout when it opens, so page inputs
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusBarColor(this, R.color.black);//状态栏颜色
        // Layout and view ids are looked up by name through ResUtils rather than through R
        // constants.
        setContentView(ResUtils.getLayout("activity_web"));
        mWebView = ((BcWebView) findViewById(ResUtils.getId("web_content")));
        mProtocolLayout = findViewById(ResUtils.getId("ll_web_protocol"));
        mRevokeAgreeBtn = findViewById(ResUtils.getId("btn_revoke_agree"));
        View ivClose = findViewById(ResUtils.getId("iv_close"));
        // initData must run first: initWebView reads mUrl and pageType, and the branches below
        // read direction and mCloseable.
        initData();
        initWebView();
        if (this.direction == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (this.direction == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // closeable defaults to true when the extra is absent; when false, the close button is
        // hidden.
        if (mCloseable) {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2964, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    WebActivity.this.finish();
                }
            });
        } else {
            ivClose.setVisibility(View.GONE);
        }
    }


    /**
     * Copies intent extras into fields, defaulting to url null, closeable true, direction 2 and
     * pageType 0. With no intent the fields keep their Java defaults (closeable false, direction
     * 0), so onCreate hides the close button and forces landscape.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mUrl = intent.getStringExtra("url");
        mCloseable = intent.getBooleanExtra("closeable", true);
        direction = intent.getIntExtra("direction", 2);
        pageType = intent.getIntExtra("pageType", 0);

        Log.d("WebActivity","pageType:"+pageType+",mUrl："+mUrl);

    }

    /**
     * Installs the client, download listener and chrome client before loadUrl, so the first
     * navigation already goes through them. The session value is sent as the q1-passport-session
     * request header.
     */
    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("q1-passport-session", UserData.getInstance().getSessionOrEmpty());
        webViewClient = new BcWebViewClient(WebActivity.this, mWebView);
        mWebView.setWebViewClient(webViewClient);
        mWebView.setDownloadListener(new BcWebDownloadListener(WebActivity.this, mWebView));
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.loadUrl(mUrl, extraHeaders);
        // This check runs after loadUrl, so it only guards the matching below, where mUrl.contains
        // needs a non-null URL.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }

        // Branches are tried in order and only the first match reports. Each configured URL must
        // match exactly, except the customer-service path, which matches as a substring. Only the
        // first three branches also show the protocol bar.
        if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal())) {
            // Wraps the localized user-agreement title, with the company name formatted in, in 《
            // and 》 brackets.
            String protocolStatus = "《"
                    + String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany())
                    + "》";
            setProtocolStatus(protocolStatus);

            // reportLog attaches the URL in ext, while the later branches report with a null ext
            // map.
            reportLog(ReportConstants.SHOW_USER_AGREEMENT_UI);
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy())) {
            String protocolStatus = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
            setProtocolStatus(protocolStatus);
            reportLog(ReportConstants.SHOW_PRIVACY_POLICY_UI);
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren())) {
            String protocolStatus = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";
            setProtocolStatus(protocolStatus);
            reportLog(ReportConstants.SHOW_CHILDREN_UI);
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList())) {
            // Person-info and customer-service pages are only reported; they do not show the
            // protocol bar.
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_UI, null, getTag());
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare())) {
            Q1Logger.report(ReportConstants.SHOW_PERSON_INFO_LIST_SHARE_UI, null, getTag());
        } else if (CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() != null
                && mUrl.contains(CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath())) {
            Q1Logger.report(ReportConstants.SHOW_CUSTOMER_SERVICE_UI, null, getTag());
        } else if (StringUtil.equals(mUrl, CacheFactory.obtainUseCase(ConfigUseCase.class).getAgeAppropriateUrl())) {
            Q1Logger.report(ReportConstants.SHOW_AGE_APPROPRIATE_UI, null, getTag());
        }
    }


    /**
     * Reports logType with the current URL stored in the ext map under ReportConstants.URL, using
     * the tag from getTag.
     */
    private void reportLog(String logType) {
        if (PatchProxy.proxy(new Object[]{logType}, this, changeQuickRedirect, false, 2957, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(ReportConstants.URL, mUrl);
        Q1Logger.report(logType, ext, getTag());
    }


    /**
     * Shows the protocol bar and wires its revoke button to open the privacy revocation dialog
     * over this activity. When pageType is 1, the bar is hidden instead and no listener is set.
     */
    private void setProtocolStatus(String protocolType) {
        if (PatchProxy.proxy(new Object[]{protocolType}, this, changeQuickRedirect, false, 2958, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pageType == 1) {
            mProtocolLayout.setVisibility(View.GONE);
        } else {
            mProtocolLayout.setVisibility(View.VISIBLE);
            mRevokeAgreeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2965, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    UIManager.getInstance().show(CommonUIWindow.PrivacyRevocationDialog, WebActivity.this, null);
                }
            });
        }

    }

    /**
     * Hands the chooser result to the waiting page callback. parseResult yields null when the user
     * cancels, which tells the page no file was picked. Clearing mUploadData afterwards stops a
     * second result from reaching the same callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2959, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (mUploadData == null)
                return;
            mUploadData.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            mUploadData = null;
        }
    }


    /**
     * Chrome client that shares the activity's window and mUploadData, covering file upload and
     * full-screen video.
     */
    private class MyWebChromeClient extends WebChromeClient {

        /**
         * State saved while a full-screen video view is shown, restored by onHideCustomView.
         */
        private View mCustomView;

        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        /*
         * 处理web端调用文件上传的功能
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stores the callback, then starts a system chooser built from the page's file
            // request. Returning true tells the web view the callback will be answered later in
            // onActivityResult. If no app can handle the intent, the callback is dropped and false
            // is returned.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, 2966, new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            mUploadData = filePathCallback;
            Intent i = fileChooserParams.createIntent();
            try {
                startActivityForResult(Intent.createChooser(i, "请选择"), FILE_CHOOSER_RESULT_CODE);
            } catch (ActivityNotFoundException e) {
                mUploadData = null;
                return false;
            }
            return true;
        }


        @Override
        public Bitmap getDefaultVideoPoster() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2967, new Class[0], Bitmap.class);
            if (proxy.isSupported) {
                return (Bitmap) proxy.result;
            }
            // A poster bitmap is supplied only while a full-screen view is showing; otherwise null
            // is returned.
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(WebActivity.this.getApplicationContext().getResources(), 2130837573);

        }

        // 退出视频全屏
        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView: removes the full-screen view from the decor view,
            // restores the saved UI flags and orientation, then tells the web view through its
            // callback that the view is gone. It relies on onShowCustomView having set
            // mCustomViewCallback.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2968, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ((FrameLayout) getWindow().getDecorView()).removeView(mCustomView);
            mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            setRequestedOrientation(mOriginalOrientation);
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        //视频全屏播放按键
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Adds the page's video view over the whole decor view after saving the current state.
            if (PatchProxy.proxy(new Object[]{view, callback}, this, changeQuickRedirect, false, 2969, new Class[]{View.class, CustomViewCallback.class}, Void.TYPE).isSupported) {
                return;
            }
            // A second show request while one is active hides the current view instead of showing
            // the new one.
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }
            mCustomView = view;
            // Saves the UI flags and requested orientation before changing them, so
            // onHideCustomView can restore them exactly.
            mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = getRequestedOrientation();
            mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Applies a fixed set of system UI visibility flags for playback, then lets the sensor
            // choose orientation.
            getWindow().getDecorView().setSystemUiVisibility(3846);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }


    /**
     * Starts the page without a pageType extra, so it defaults to 0 and the protocol bar can show
     * for agreement URLs.
     */
    public static void launch(Activity cxt, String url, boolean closeable, int direction) {
        if (PatchProxy.proxy(new Object[]{cxt, url, new Byte(closeable ? (byte) 1 : (byte) 0), new Integer(direction)}, null, changeQuickRedirect, true, 2960, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(cxt, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        cxt.startActivity(intent);
    }


    /**
     * Same as the four-argument launch but also passes pageType; a value of 1 hides the protocol
     * bar.
     */
    public static void launch(Activity cxt, String url, boolean closeable, int direction, int pageType) {
        if (PatchProxy.proxy(new Object[]{cxt, url, new Byte(closeable ? (byte) 1 : (byte) 0), new Integer(direction), new Integer(pageType)}, null, changeQuickRedirect, true, 2961, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(cxt, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        intent.putExtra("pageType", pageType);
        cxt.startActivity(intent);
    }

    /**
     * Runs only for configuration changes the activity handles itself, instead of being recreated.
     * Portrait keeps the status bar visible and landscape hides it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 2962, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: // 切换为竖屏
                // Each branch clears the opposite flag before adding its own, so FULLSCREEN and
                // FORCE_NOT_FULLSCREEN are never set together.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE: // 切换为横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Supplies the tag for every report this activity sends, shared with the JS bridge object.
     */
    private Q1Tag getTag() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2963, new Class[0], Q1Tag.class);
        if (proxy.isSupported) {
            return (Q1Tag) proxy.result;
        }
        return Q1Object.Q1JsWebObject.getTag();
    }

}
