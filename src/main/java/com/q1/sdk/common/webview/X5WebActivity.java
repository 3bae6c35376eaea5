/*
 * Full-screen activity that shows one URL in a WebView, configured entirely through intent extras
 * written by the launch overloads. onCreate applies TBS settings, reads the extras, builds the
 * WebView and loads the URL. It then sets orientation and close-button visibility from the extras.
 * The close button and closeActivity finish the activity, reporting a result only when a request
 * code was supplied. The back key can be disabled through the backup flag.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5WebActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mUrl;
    private boolean mCloseable;
    WebView mWebView;
    /**
     * When true, onKeyDown consumes the back key, so only the close button or closeActivity can
     * leave the page.
     */
    private boolean mBackup;
    /**
     * 0 forces landscape, 1 forces portrait, and any other value (the extra defaults to 2) leaves
     * the requested orientation untouched.
     */
    private int direction;
    /**
     * -1, the extra's default, means closeActivity sets no result.
     */
    private int requestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A supported patch-proxy result short-circuits the method; the same guard opens every
        // method and listener here.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2984, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(ResUtils.getLayout("activity_x5_web"));


        // TBS settings are applied before the WebView exists. initData must run before
        // initWebView, whose loadUrl reads mUrl, and before the direction and mCloseable checks
        // below.
        initTbsSettion();

        initData();
        initWebView();

        if (direction == 0) {
            //  横屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            // 竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The layout must contain iv_close, or the visibility calls throw a NullPointerException.
        View closeView = findViewById(ResUtils.getId("iv_close"));
        if (mCloseable) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2993, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    closeActivity();
                }
            });
        } else {
            closeView.setVisibility(View.GONE);
        }

        Q1LogUtils.v(Q1Tag.Q1_JS_BRIDGE, "X5WebActivity open");
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mWebView = (WebView) findViewById(ResUtils.getId("web_content"));

        // http and https links reload inside this WebView. Any other scheme is handed to the
        // system as a browsable ACTION_VIEW intent with no explicit component. Returning true in
        // both cases stops the WebView from loading the URL itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2994, new Class[]{WebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                //处理http和https开头的url
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Q1LogUtils.v(Q1Tag.Q1_JS_BRIDGE, "X5WebActivity no activity for url");
                    }
                }
                return true;
            }
        });

        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setBlockNetworkImage(false);

        mWebView.loadUrl(mUrl);
    }

    public void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2986, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reports the launch request code back as the result code, with an empty intent.
        if (requestCode != -1) {
            Intent intent = new Intent();
            setResult(requestCode, intent);
        }
        finish();
    }

    /**
     * A null intent leaves the field defaults: mUrl null, mCloseable false, direction 0
     * (landscape) and requestCode 0. Present intents instead default to closeable true, backup
     * false, direction 2 and requestCode -1.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2987, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mUrl = intent.getStringExtra("url");
        mCloseable = intent.getBooleanExtra("closeable", true);
        mBackup = intent.getBooleanExtra("backup", false);
        direction = intent.getIntExtra("direction", 2);
        requestCode = intent.getIntExtra("requestCode", -1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 2988, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && mBackup) {
            //如果不允许点返回键关闭，就忽略返回键事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves direction, backup and requestCode unset, so orientation is untouched, the back key
     * works, and no result is reported.
     */
    public static void launch(Activity context, String url, boolean closeable) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(closeable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2989, new Class[]{Activity.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        context.startActivity(intent);
    }

    /**
     * Like the two-argument form, but it also fixes the orientation; backup and requestCode stay
     * at their defaults.
     */
    public static void launch(Activity context, String url, boolean closeable, int direction) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(closeable ? (byte) 1 : (byte) 0), new Integer(direction)}, null, changeQuickRedirect

                , true, 2990, new Class[]{Activity.class, String.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("direction", direction);
        context.startActivity(intent);
    }


    /**
     * The only overload that sets backup or requestCode.
     */
    public static void launch(Activity context, String url, boolean closeable, boolean backup, int direction, int requestCode) {
        if (PatchProxy.proxy(new Object[]{context, url, new Byte(closeable ? (byte) 1 : (byte) 0), new Byte(backup ? (byte) 1 : (byte) 0), new Integer(direction), new Integer(requestCode)}, null, changeQuickRedirect, true, 2991, new Class[]{Activity.class, String.class, Boolean.TYPE, Boolean.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, X5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("closeable", closeable);
        intent.putExtra("backup", backup);
        intent.putExtra("direction", direction);
        intent.putExtra("requestCode", requestCode);
        // Android treats a negative request code as a plain startActivity, so requestCode -1 gives
        // no onActivityResult callback, which matches closeActivity skipping setResult.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes two loader flags to QbSdk.initTbsSettings through an untyped map.
     */
    private void initTbsSettion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HashMap map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
    }
}
