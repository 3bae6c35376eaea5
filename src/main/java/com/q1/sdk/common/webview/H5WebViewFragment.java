/*
 * Shows a web page inside a fragment, with a bar of back, refresh and close buttons and an
 * animated loading image. init builds the views first and then reads the arguments "url",
 * "isFullScreen" and "referer"; with a non-empty url it attaches a bridge client, loads the page
 * and registers named handlers that JavaScript can call to read a parameter, reload, show or hide
 * the bar, close, go back or trigger a native event. The close button, the back key, the "close"
 * handler and a native event's finishPage all close through H5FragmentHelper.closeH5Fragment.
 * onPageFinished hides the loading image and matches the back button to the history, and
 * onActivityResult hands results to two share use cases and the chrome client.
 */
package com.q1.sdk.common.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.q1.common.image.ImageLoaderManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.Q1H5InfoHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.usecase.QqShareUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.device.DeviceHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.biz.JSBizHelper;
import com.q1.sdk.common.webview.biz.JSInterface;
import com.q1.sdk.common.webview.biz.WebLoadingCallback;
import com.q1.sdk.core.R;
import com.q1.sdk.helper.KeyboardListenerHelp;

import org.json.JSONObject;

/**
 * Description: H5 Fragment
 */

public class H5WebViewFragment extends BaseFragment implements WebLoadingCallback {

    /**
     * Empty defaults. bundle.getString("url") can still set null, which initData treats like empty
     * through TextUtils.isEmpty.
     */
    private String mUrl = "";
    private String mReferer = "";

    private BcWebView mWebView;

    private ImageView ivLoading;
    private ImageView ivBack;
    private ImageView ivReflash;
    private ImageView ivClose;
    private RelativeLayout rlBar;

    private LinearLayout mLinearLayout;
    /**
     * Used both to add the fragment and to find an existing one in H5FragmentHelper; it is public,
     * static and not final.
     */
    public static String TAG = H5WebViewFragment.class.getSimpleName();
    private MyWebChromeClient mWebChromeClient;

    /**
     * Created only in initData when the url is non-empty, and stays null otherwise.
     */
    private WVJBWebViewClient webViewClient;

    @Override
    public void init(Bundle savedInstanceState) {
        this.shouldShowBack(true);
        this.shouldShowClose(false);
        // initView must come before initData, which uses rlBar, mWebView and mLinearLayout found
        // there.
        initView();
        initData();
        DeviceHelper.hideNavigationBar(getActivity());
    }

    @Override
    public void back() {
        // Reached from the back-key listener: the whole fragment is removed instead of stepping
        // back through the web history.
        H5FragmentHelper.getInstance().closeH5Fragment();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUrl = bundle.getString("url");
            // The one-argument open passes no "isFullScreen", so this defaults to false and the
            // bar stays visible.
            boolean isFullScreen = bundle.getBoolean("isFullScreen", false);
            mReferer = bundle.getString("referer", "");
            Q1LogUtils.i(Q1Tag.Q1_JS_BRIDGE, "H5WebViewFragment isFullScreen 是否全屏显示：" + isFullScreen);
            if (isFullScreen) {
                rlBar.setVisibility(View.GONE);
            } else {
                rlBar.setVisibility(View.VISIBLE);
            }
        }
        // With a missing or empty url the web view is hidden and no client, handlers or keyboard
        // listener are set up.
        if (TextUtils.isEmpty(mUrl)) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "H5WebViewFragment mUrl is null");
            mWebView.setVisibility(View.GONE);
            return;
        }

        // 设置WebViewClient并开启日志
        webViewClient = new BcWebViewClient(getActivity(), mWebView, mReferer, this);
        webViewClient.enableLogging();

        mWebView.setWebViewClient(webViewClient);
        mWebView.loadUrl(mUrl);
        registerWebClient();

        // 监听软键盘显示与隐藏，调整布局高度
        KeyboardListenerHelp keyboardListenerHelp = new KeyboardListenerHelp();
        // The container height follows the keyboard: onKeyBoardHeight sets it to the reported
        // value and onKeyBoardHide restores the root view height. For example, with a 1920 root
        // and a reported 1100, the container is 1100 while the keyboard shows and 1920 after it
        // hides.
        keyboardListenerHelp.addListener(getActivity(), new KeyboardListenerHelp.OnSoftKeyboardChangeListener() {
            @Override
            public void onKeyBoardShow() {

            }

            @Override
            public void onKeyBoardHide() {
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "H5WebViewFragment onKeyBoardHide");
                ViewGroup.LayoutParams linearParams = mLinearLayout.getLayoutParams(); //取mLinearLayout当前的布局参数
                //键盘隐藏时恢复为根布局高度
                linearParams.height = mWebView.getRootView().getHeight();
                mLinearLayout.setLayoutParams(linearParams);
            }

            @Override
            public void onKeyBoardHeight(int Height) {
                Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "H5WebViewFragment onKeyBoardShow height = " + Height);
                ViewGroup.LayoutParams linearParams = mLinearLayout.getLayoutParams(); //取mLinearLayout当前的布局参数
                //设置软键盘改变时的高度
                linearParams.height = Height;
                mLinearLayout.setLayoutParams(linearParams);
            }
        });
    }

    private void registerWebClient() {
        // One JSBizHelper is shared by every handler below, and each checks isJsCallbackNull
        // before replying, so JavaScript may omit a callback.
        final JSBizHelper jsBizHelper = new JSBizHelper();
        //JS调用Native，并获取参数
        webViewClient.registerHandler("paramValueForKey",
                new WVJBWebViewClient.WVJBHandler() {
                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        if (jsBizHelper.isJsCallbackNull(callback)) {
                            return;
                        }
                        // data is cast to String, so the page must pass the key as a string.
                        callback.callback(Q1H5InfoHelper.sharedInstance().getParamValueForKey(((String) data)));
                    }
                });

        // 刷新H5
        webViewClient.registerHandler("reload", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // Reload always goes back to the starting mUrl, not the current page, and the
                // reply echoes the request data.
                mWebView.loadUrl(mUrl);

                if (jsBizHelper.isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(data);
            }
        });

        //控制webview内标题栏是否显示
        webViewClient.registerHandler("shouldShowNavigationBar",
                new WVJBWebViewClient.WVJBHandler() {
                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar:" + data);
                        try {
                            // Expects JSON text with a boolean "show": {"show":false} hides the
                            // bar and replies false. Bad JSON or a missing key is caught and
                            // logged, and no reply is sent.
                            JSONObject jsonObject = new JSONObject(data.toString());
                            boolean show = jsonObject.getBoolean("show");
                            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar show:" + show);

                            rlBar.setVisibility(show ? View.VISIBLE : View.GONE);

                            if (jsBizHelper.isJsCallbackNull(callback)) {
                                return;
                            }
                            callback.callback(show);
                        } catch (Exception e) {
                            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "shouldShowNavigationBar Exception:" + e.getMessage());
                        }
                    }
                });
        //关闭H5
        webViewClient.registerHandler("close", new WVJBWebViewClient.WVJBHandler() {
            @Override
            public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                // The fragment is closed first, and the reply is still sent through the callback
                // afterwards.
                H5FragmentHelper.getInstance().closeH5Fragment();

                if (jsBizHelper.isJsCallbackNull(callback)) {
                    return;
                }
                callback.callback(data);
            }
        });

        //H5返回上一页
        webViewClient.registerHandler("goBack",
                new WVJBWebViewClient.WVJBHandler() {
                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        // On the first page this is a no-op, yet the handler still replies.
                        if (mWebView.canGoBack()) {
                            mWebView.goBack();
                        }

                        if (jsBizHelper.isJsCallbackNull(callback)) {
                            return;
                        }
                        callback.callback(data);
                    }
                });
        //JS 与Native统一事件处理，例如弹出输入框
        webViewClient.registerHandler("triggerNativeEvent",
                new WVJBWebViewClient.WVJBHandler() {
                    @Override
                    public void request(Object data, WVJBWebViewClient.WVJBResponseCallback callback) {
                        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data:" + data);
                        // Null data returns without calling the callback.
                        if (data == null) {
                            Q1LogUtils.w(Q1Tag.Q1_JS_BRIDGE, "triggerNativeEvent data is null:");
                            return;
                        }
                        // The JSInterface lets the helper reach back into this page: sendJsEvent
                        // forwards a JSON event to the page's "triggerJSEvent" handler and ignores
                        // its reply, finishPage closes the fragment, and showKeyboard focuses the
                        // input field.
                        jsBizHelper.triggerNativeEvent(getActivity(), data, callback, new JSInterface() {
                            @Override
                            public void sendJsEvent(JSONObject jsonObject) {
                                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent registerHandler:" + jsonObject);
                                //JS 与 Native统一事件传递，回调H5
                                webViewClient.callHandler("triggerJSEvent", jsonObject,
                                        new WVJBWebViewClient.WVJBResponseCallback() {
                                            @Override
                                            public void callback(Object data) {

                                            }
                                        });
                            }

                            @Override
                            public void finishPage() {
                                H5FragmentHelper.getInstance().closeH5Fragment();
                            }

                            @Override
                            public void showKeyboard() {
                                Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "sendJsEvent showKeyboard:");
                                // Posting to the UI thread runs the focus and keyboard request on
                                // the main thread, whichever thread calls showKeyboard.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        jsBizHelper.showSoftInputFromWindow((EditText) findViewById(R.id.ed_view));
                                    }
                                });
                            }
                        });
                    }
                });

    }

    @Override
    public int getLayoutResId() {
        // The layout is looked up by name through ResUtils, while the views inside it are found by
        // R ids.
        return ResUtils.getLayout("h5_webview");
    }

    private void initView() {
        mWebView = (BcWebView) findViewById(R.id.webview);
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivReflash = (ImageView) findViewById(R.id.iv_reflash);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rlBar = (RelativeLayout) findViewById(R.id.rl_bar);

        // Starting state: close shown, back hidden, and the loading image shown until
        // onPageFinished hides it.
        ivClose.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.GONE);
        ivLoading.setVisibility(View.VISIBLE);
        mLinearLayout = (LinearLayout) findViewById(R.id.webview_ll);

        ImageLoaderManager.getInstance().displayImageGif(ivLoading, R.mipmap.web_loading);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page receives a "close" event through the bridge before the fragment is
                // removed.
                JSBizHelper.getInstance().triggerJSEvent(webViewClient, "close", "关闭webview");
                H5FragmentHelper.getInstance().closeH5Fragment();
            }
        });
        ivReflash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh loads the starting url again, not the current page.
                mWebView.loadUrl(mUrl);
            }
        });
        // Visibility is refreshed in onPageFinished as the history changes.
        if (mWebView.canGoBack()) {
            ivBack.setVisibility(View.VISIBLE);
        }
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
        initWebView();
    }

    private void initWebView() {
        mWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key's ACTION_UP is consumed; returning false for its ACTION_DOWN
                // and for all other keys leaves them to normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    //表示按返回键 时的操作
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        back();
                        return true;
                    }
                }
                return false;
            }
        });

        mWebView.setDownloadListener(new BcWebDownloadListener(getActivity(), mWebView));

        // Kept in a field so onActivityResult can forward results to it.
        mWebChromeClient = new MyWebChromeClient(this);
        mWebView.setWebChromeClient(mWebChromeClient);
    }

    /**
     * 屏幕旋转时切换状态栏：横屏时隐藏，竖屏时显示
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android delivers this to the fragment only when the activity handles orientation changes
        // itself. Landscape swaps FORCE_NOT_FULLSCREEN for FULLSCREEN, portrait does the reverse,
        // and other values change nothing.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                // 隐藏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // 显示
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "h5-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Each result goes to all three receivers without any requestCode filtering here.
        CacheFactory.obtainUseCase(QqShareUseCase.class).onActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).onActivityResult(requestCode, resultCode, data);
        mWebChromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageFinished() {
        // The back button is recomputed on each finished load, so it appears once there is history
        // to return to.
        ivLoading.setVisibility(View.GONE);
        ivBack.setVisibility(mWebView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView ran. clearCache(true) also
        // removes the WebView's disk cache files.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);
        }
    }
}
