/*
 * Shows a game web page full screen in a WebView and takes its settings from the launching
 * intent's extras. A launch method packs url, closeable, backup, direction and requestCode into an
 * intent. onCreate reads them back through initData, and then initWebView sets up the JavaScript
 * bridge, page error handling and alert dialogs before loading the url. The bridge calls back into
 * loadJsUrl and close. The close button finishes directly, while a bridge close or a failed
 * main-frame load goes through closeActivity, which sets a result only when a request code was
 * given.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 游戏内部网页
 */
public class GamesWebActivity extends Activity implements WebAppInterface.WebLoadUrlCallback {

    /**
     * Every method consults this first. When PatchProxy reports the call as supported, its result
     * is returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set in initWebView. loadJsUrl checks it for null because it is unset until initWebView has
     * run.
     */
    BcWebView mWebView;

    private String mUrl;

    /**
     * Controls whether the close button is shown. The extra defaults to true when it is absent.
     */
    private boolean mCloseable;

    /**
     * When true, the back key is consumed, so pressing back no longer leaves the page.
     */
    private boolean mBackup;

    /**
     * A value of 0 forces landscape and 1 forces portrait. Any other value, including the extra's
     * default of 2, leaves the orientation alone.
     */
    private int direction;

    /**
     * A value of -1 (the extra's default) means closeActivity sets no result. Only the
     * six-argument launch supplies another value.
     */
    private int requestCode;

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2809, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Full-screen and no-title are applied before setContentView, because window features must
        // be requested before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtils.getLayout("activity_games_web"));
        View closeView = findViewById(ResUtils.getId("iv_close"));
        // initData must run first, because initWebView loads mUrl and the direction and mCloseable
        // checks below depend on the values it reads.
        initData();
        initWebView();
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity direction:" + direction);
        // For example, launch(activity, url, true, 1) stores direction 1 and takes the portrait
        // branch. The three-argument launch leaves the default of 2, which matches neither branch.
        if (direction == 0) { //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) { //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mCloseable) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2818, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    finish();
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no layout space.
            closeView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // With no intent, the fields keep their Java defaults (closeable false, direction 0,
        // requestCode 0) rather than the extras' defaults below. The page then opens in landscape
        // with no close button.
        if (intent == null) return;
        mUrl = intent.getStringExtra("url");
        mCloseable = intent.getBooleanExtra("closeable", true);
        mBackup = intent.getBooleanExtra("backup", false);
        direction = intent.getIntExtra("direction", 2);
        requestCode = intent.getIntExtra("requestCode", -1);
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebView = (BcWebView) findViewById(ResUtils.getId("web_content"));
        // The bridge object receives this activity and this class as its WebLoadUrlCallback, and
        // is then exposed to page scripts under the name Android.
        WebAppInterface webAppInterface = WebAppInterface.getInstance();
        webAppInterface.setActivity(this);
        webAppInterface.setCallback(this);
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        mWebView.setWebViewClient(new BcWebViewClient(this, mWebView) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 2819, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);
                // Only main-frame failures count, so a broken image or script keeps the page open.
                // A failed page load is reported as h5LoadingFail and closes through
                // closeActivity, so any requested result is still set.
                if (request.isForMainFrame()) {
                    Q1Logger
                            .builder(ReportFrom.FROM_SDK, Q1Tag.Q1_JS_BRIDGE)
                            .action("h5LoadingFail")
                            .target(ReportTarget.THINKING_SDK)
                            .target(ReportTarget.BC_START)
                            .track();
                    GamesWebActivity.this.closeActivity();
                }
            }
        });
        mWebView.setDownloadListener(new BcWebDownloadListener(this, mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Returning true tells the WebView the alert is handled here, and the page's script
            // waits until result.confirm() runs. The dialog cannot be cancelled, so OK is the only
            // way out, and it always confirms.
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 2820, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(GamesWebActivity.this);
                alertBuilder.setTitle("Android&JavaScript");
                alertBuilder.setMessage(message);
                alertBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2821, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        result.confirm();
                    }
                });
                alertBuilder.setCancelable(false);
                alertBuilder.create().show();
                return true;
            }
        });

        // On API 16 and up, reflection turns off universal access from file URLs. Any reflective
        // failure is only printed, and the page still loads.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = mWebView.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(mWebView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl(mUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), event}, this, changeQuickRedirect, false, 2812, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Only the back key is affected, and only when backup is true. Returning true consumes the
        // key, so the activity is not finished.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mBackup) { //back键无效
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启动activity
     *
     * @param activity
     * @param url
     * @param closeable
     */
    public static void launch(Activity activity, String url, boolean closeable) {
        // The boolean is boxed as a Byte, 1 or 0, for the argument array passed to PatchProxy.
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(closeable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2813, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No direction, backup or requestCode extras are set. The page therefore keeps the current
        // orientation, back works normally, and closing sets no result.
        Intent intent = new Intent(activity, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        activity.startActivity(intent);
    }

    /**
     * @param activity
     * @param url
     * @param closeable
     * @param direction 横竖屏
     */
    public static void launch(Activity activity, String url, boolean closeable, int direction) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(closeable ? (byte) 1 : (byte) 0), Integer.valueOf(direction)}, null, changeQuickRedirect, true, 2814, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    /**
     * The only launcher that passes requestCode and uses startActivityForResult. This lets
     * closeActivity call setResult, unless requestCode is -1, in which case no result is set.
     */
    public static void launch(Activity activity, String url, boolean closeable, boolean backup, int direction, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(closeable ? (byte) 1 : (byte) 0), new Byte(backup ? (byte) 1 : (byte) 0), Integer.valueOf(direction), Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 2815, new Class[]{Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("backup", backup);
        intent.putExtra("direction", direction);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 关闭
     */
    public void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setResult must come before finish() for the caller to receive it. With -1, the activity
        // finishes without setting one.
        if (requestCode != -1) {
            Intent intent = new Intent();
            setResult(requestCode, intent);
        }
        finish();
    }

    @Override
    public void close() {
        closeActivity();
    }

    /**
     * The load is posted to the WebView's queue because WebView methods must run on its UI thread,
     * and this callback can be invoked from elsewhere. Nothing happens while mWebView is unset.
     */
    public void loadJsUrl(final String jsUrl) {
        if (PatchProxy.proxy(new Object[]{jsUrl}, this, changeQuickRedirect, false, 2817, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mWebView != null) {
            mWebView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2822, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mWebView.loadUrl(jsUrl);
                }
            });
        }
    }
}
