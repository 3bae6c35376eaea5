/*
 * Opens an H5 page in its own activity. launch keeps the close callback in a static field and puts
 * the URL, full-screen flag, orientation and referer in the Intent. onCreate locks the
 * orientation, takes and clears the stored callback, and asks H5FragmentHelper to show the page
 * with a wrapper callback that runs the caller's callback and then finishes the activity. A back
 * press is routed to the helper's close instead of the default handling.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.q1.sdk.callback.WebViewCallback;

/**
 * 以独立 Activity 打开 H5 页面：页面内容由 {@link H5WebViewFragment}（经 {@link H5FragmentHelper}）承载，
 * H5 页面关闭时回调 WebViewCallback 并结束本 Activity。
 */
public class H5WebViewActivity extends Activity {

    private static final String KEY_URL = "url";
    private static final String KEY_FULL_SCREEN = "isFullScreen";
    private static final String KEY_DIRECTION = "direction";
    private static final String KEY_REFERER = "referer";

    /**
     * launch 时传入、交给下一个创建的页面的回调
     */
    private static WebViewCallback sPendingCallback;

    public static void launch(Activity activity, String url, String referer) {
        // Direction 2 matches neither 0 nor 1, so the orientation is left unlocked; the page is
        // not full screen and has no close callback.
        launch(activity, url, false, 2, referer, null);
    }

    /**
     * @param isFullScreen 是否全屏（不显示标题栏）
     * @param direction    屏幕方向：0 横屏，1 竖屏，其它不限定
     * @param referer      页面内跳转时带的 Referer
     * @param callback     页面关闭回调，可为 null
     */
    public static void launch(Activity activity, String url, boolean isFullScreen, int direction, String referer, WebViewCallback callback) {
        // An Intent cannot carry the callback, so it waits in the static field; a second launch
        // before the first activity's onCreate replaces it, and only the later callback is kept.
        sPendingCallback = callback;
        Intent intent = new Intent(activity, H5WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_FULL_SCREEN, isFullScreen);
        intent.putExtra(KEY_DIRECTION, direction);
        intent.putExtra(KEY_REFERER, referer);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before H5FragmentHelper adds any content, as Android requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // A missing extra defaults to 2, which leaves the orientation as it is.
        int direction = intent.getIntExtra(KEY_DIRECTION, 2);
        if (direction == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (direction == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        final WebViewCallback callback = sPendingCallback;
        // Clearing the field hands the callback to this activity only, so a later page never
        // receives it.
        sPendingCallback = null;
        H5FragmentHelper.getInstance().openH5Fragment(this,
                intent.getStringExtra(KEY_URL),
                intent.getBooleanExtra(KEY_FULL_SCREEN, false),
                intent.getStringExtra(KEY_REFERER),
                new WebViewCallback() {
                    @Override
                    public void onClose() {
                        if (callback != null) {
                            callback.onClose();
                        }
                        // finish runs after the caller's callback, whether or not a callback was
                        // given.
                        finish();
                    }
                });
    }

    /**
     * super.onBackPressed is not called, so the activity is not finished directly here.
     */
    @Override
    public void onBackPressed() {
        // 与页面内关闭一致：回调并结束
        H5FragmentHelper.getInstance().closeH5Fragment();
    }
}
