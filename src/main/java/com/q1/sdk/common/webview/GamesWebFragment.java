/*
 * Shows the game web page as a dialog fragment over the current activity, configured from its
 * arguments instead of an intent. initView reads the arguments and builds the WebView with its
 * JavaScript bridge, error reporting and alert dialogs. It can also force the host activity's
 * orientation after saving the old value. The close button or a bridge close dismisses the dialog.
 * onDismiss and onDestroy each notify the H5 callback, but mFinishNotified makes it fire at most
 * once, and onDestroy restores the host's orientation. The static launch methods start
 * GamesWebActivity.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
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
import com.q1.sdk.callback.H5Callback;
import com.q1.sdk.callback.OtherCallbackManager;
import com.q1.sdk.common.listener.BcWebDownloadListener;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.ui.weight.BcWebView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GamesWebFragment extends BaseDialogFragment {
    /**
     * Every method consults this first. When PatchProxy reports the call as supported, its result
     * is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    BcWebView mWebView;

    private String mUrl;

    private boolean mCloseable;

    private boolean mBackup;

    /**
     * Same meaning as in GamesWebActivity: 0 is landscape, 1 is portrait, and any other value
     * leaves the orientation unchanged. When arguments are null it stays 0.
     */
    private int direction;

    private int requestCode;

    /**
     * Set only when direction is 0 or 1, so onDestroy restores the orientation only if this
     * fragment changed it.
     */
    private boolean mOrientationChanged;

    /**
     * The host activity's requested orientation, captured before it is overridden.
     */
    private int mOriginalOrientation;

    /**
     * Shared by onDismiss and onDestroy, so h5Callback.onFinish runs at most once per fragment
     * even when both fire.
     */
    private boolean mFinishNotified;

    @Override
    public void init(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2823, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The view is looked up before initData runs, but its visibility depends on mCloseable,
        // which initData sets.
        View closeView = findViewById(ResUtils.getId("iv_close"));
        initData();
        initWebView();
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "GamesWebActivity direction:" + direction);
        // The host's orientation is saved before it is overridden. For example, a portrait host
        // opened with direction 0 records its current request, switches to landscape, and gets the
        // saved value back in onDestroy.
        if (direction == 0 || direction == 1) {
            mOriginalOrientation = getActivity().getRequestedOrientation();
            mOrientationChanged = true;
        }
        if (direction == 0) { //横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) { //竖屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mCloseable) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2833, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // dismiss() leads to onDismiss, which sends the finish notification.
                    dismiss();
                }
            });
        } else {
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2825, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Uses the activity's layout, so both screens find iv_close and web_content under the same
        // ids.
        return ResUtils.getLayout("activity_games_web");
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2826, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle arguments = getArguments();
        // Without arguments, the fields keep their Java defaults: closeable false, direction 0 (so
        // landscape is forced and the old orientation is saved), and requestCode 0.
        if (arguments == null) return;
        mUrl = arguments.getString("url");
        mCloseable = arguments.getBoolean("closeable", true);
        mBackup = arguments.getBoolean("backup", false);
        direction = arguments.getInt("direction", 2);
        requestCode = arguments.getInt("requestCode", -1);
    }


    /**
     * 初始化webview
     */
    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebView = (BcWebView) findViewById(ResUtils.getId("web_content"));
        WebAppInterface webAppInterface = WebAppInterface.getInstance();
        // The bridge receives the host activity plus an anonymous callback, because this class
        // does not implement WebLoadUrlCallback itself.
        webAppInterface.setActivity(getActivity());
        webAppInterface.setCallback(new WebAppInterface.WebLoadUrlCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void loadJsUrl(final String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 2834, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Follows the same posting rule as GamesWebActivity.loadJsUrl: loads run on the
                // WebView's thread and are skipped while mWebView is unset.
                if (mWebView != null) {
                    mWebView.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2836, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            mWebView.loadUrl(url);
                        }
                    });
                }
            }

            @Override
            public void close() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2835, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Dismisses only the dialog and leaves the host activity running.
                GamesWebFragment.this.dismiss();
            }
        });
        mWebView.addJavascriptInterface(webAppInterface, "Android");
        mWebView.setWebViewClient(new BcWebViewClient(getActivity(), mWebView) {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.proxy(new Object[]{view, request, error}, this, changeQuickRedirect, false, 2837, new Class[]{WebView.class, WebResourceRequest.class, WebResourceError.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);
                // Main-frame failures are reported but not acted on. Unlike in GamesWebActivity,
                // the dialog stays open.
                if (request.isForMainFrame()) {
                    Q1Logger
                            .builder(ReportFrom.FROM_SDK, Q1Tag.Q1_JS_BRIDGE)
                            .action("h5LoadingFail")
                            .target(ReportTarget.THINKING_SDK)
                            .target(ReportTarget.BC_START)
                            .track();
                }
            }
        });
        mWebView.setDownloadListener(new BcWebDownloadListener(getActivity(), mWebView));
        mWebView.setWebChromeClient(new WebChromeClient() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Returning true marks the alert as handled here. The page's script stays blocked
            // until OK calls result.confirm(), and the non-cancelable dialog leaves OK as the only
            // way out.
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, url, message, result}, this, changeQuickRedirect, false, 2838, new Class[]{WebView.class, String.class, String.class, JsResult.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return (Boolean) proxy.result;
                }
                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(GamesWebFragment.this.getActivity());
                alertBuilder.setTitle("Android&JavaScript");
                alertBuilder.setMessage(message);
                alertBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onClick(DialogInterface dialog, int which) {
                        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, changeQuickRedirect, false, 2839, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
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

        // On API 16 and up, reflection turns off universal access from file URLs. Failures are
        // only printed, and loading continues.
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
        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "WebFragment loadUrl = " + mUrl);
    }

    /**
     * 启动activity
     *
     * @param activity
     * @param url
     * @param closeable
     */
    public static void launch(Activity activity, String url, boolean closeable) {
        // Starts GamesWebActivity with the same extras as GamesWebActivity.launch. No fragment is
        // created here.
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(closeable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2828, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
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
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(closeable ? (byte) 1 : (byte) 0), Integer.valueOf(direction)}, null, changeQuickRedirect, true, 2829, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, GamesWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        activity.startActivity(intent);
    }

    /**
     * Result-returning variant: requestCode is sent both as an extra and as the
     * startActivityForResult code.
     */
    public static void launch(Activity activity, String url, boolean closeable, boolean backup, int direction, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, url, new Byte(closeable ? (byte) 1 : (byte) 0), new Byte(backup ? (byte) 1 : (byte) 0), Integer.valueOf(direction), Integer.valueOf(requestCode)}, null, changeQuickRedirect, true, 2830, new Class[]{Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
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

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 2831, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // super runs first. The guard below stops onFinish from firing again in onDestroy.
        super.onDismiss(dialog);
        H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
        if (h5Callback != null && !mFinishNotified) {
            mFinishNotified = true;
            h5Callback.onFinish();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2832, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        Activity activity = getActivity();
        // isChangingConfigurations() is true during recreation such as rotation, when restoring
        // the orientation would undo the requested one. Restoring is also skipped when there is no
        // activity.
        if (mOrientationChanged && activity != null && !activity.isChangingConfigurations()) {
            activity.setRequestedOrientation(mOriginalOrientation);
        }
        // Covers teardown that happens without a dismiss callback. mFinishNotified prevents a
        // second call when onDismiss has already run.
        H5Callback h5Callback = OtherCallbackManager.getInstance().getH5Callback();
        if (h5Callback != null && !mFinishNotified) {
            mFinishNotified = true;
            h5Callback.onFinish();
        }
    }
}
