/*
 * Handles full-screen video and file uploads for a WebView hosted in a Fragment. onShowCustomView
 * saves the activity's system UI visibility and requested orientation, lays the video view over
 * the whole decor view and switches to sensor orientation, and onHideCustomView removes the view
 * and restores both saved values. onShowFileChooser asks for storage permission first, and on
 * grant ShowFileChooser keeps the page's callback in mUploadData and starts a picker. The host
 * must forward its onActivityResult here so the chosen URIs reach the page. A denial and a missing
 * picker activity both answer the callback with null.
 */
package com.q1.sdk.common.webview;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;

import java.util.List;

public class MyWebChromeClient extends WebChromeClient {

    /**
     * Non-null only while a full-screen video view is attached to the decor view;
     * getDefaultVideoPoster and onShowCustomView test it to tell which state they are in.
     */
    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private final Fragment mFragment;
    /**
     * Saved by onShowCustomView before it changes the screen, and written back by
     * onHideCustomView.
     */
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;

    /**
     * Page callback waiting for a picker result; set just before the picker starts and cleared
     * once answered, so a later result with the same request code is ignored.
     */
    private ValueCallback<Uri[]> mUploadData;
    /**
     * onActivityResult matches only this code, so the Fragment result must carry the same value.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 50004;

    public MyWebChromeClient(Fragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {//全屏视频时的默认封面
        if (mCustomView == null) {
            return null;
        }
        // A poster is returned only while a custom view is shown; otherwise null is returned.
        return BitmapFactory.decodeResource(mFragment.getActivity().getApplicationContext().getResources(), 2130837573);
    }

    public void onHideCustomView() {//隐藏视频界面
        ((FrameLayout) mFragment.getActivity().getWindow().getDecorView()).removeView(this.mCustomView);//移除视频的view（mCustomView）
        this.mCustomView = null;
        mFragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
        mFragment.getActivity().setRequestedOrientation(mOriginalOrientation);

        // Runs after the screen state is restored; the callback is then dropped so it is never
        // called twice for one view.
        this.mCustomViewCallback.onCustomViewHidden();
        this.mCustomViewCallback = null;
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {//显示视频界面
        // A show request while a view is already up closes the current one and drops the new view
        // and its callback.
        if (this.mCustomView != null) {
            onHideCustomView();
            return;
        }
        this.mCustomView = view;
        //记录状态
        mOriginalSystemUiVisibility = mFragment.getActivity().getWindow().getDecorView().getSystemUiVisibility();
        mOriginalOrientation = mFragment.getActivity().getRequestedOrientation();

        this.mCustomViewCallback = callback;//用于隐藏
        ((FrameLayout) mFragment.getActivity().getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));//往顶级视图（decorView）之中添加

        //沉浸式全屏
        mFragment.getActivity().getWindow().getDecorView().setSystemUiVisibility(3846);
        // Sensor orientation lets the video rotate freely until hide restores the saved
        // orientation.
        mFragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        // The picker opens only after storage permission is granted; the boolean from
        // requestSdcardPermission is handed back to WebView as this method's answer.
        return CacheFactory.obtainUseCase(PermissionUseCase.class).requestSdcardPermission(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), new InnerPermissionCallback() {
            // One request may report both denials; the callback takes a single result.
            private boolean mAnswered;

            @Override
            public void onPermissionGranted(List<String> grantedPermissions) {
                // From here ShowFileChooser is responsible for answering the page's callback.
                ShowFileChooser(filePathCallback, fileChooserParams);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                if (!mAnswered) {
                    mAnswered = true;
                    filePathCallback.onReceiveValue(null);
                }
            }

            @Override
            public void onPermissionDeniedPermanently(List<String> deniedPermissions) {
                if (!mAnswered) {
                    mAnswered = true;
                    filePathCallback.onReceiveValue(null);
                }
            }
        });

    }

    private void ShowFileChooser(ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Stored before the picker starts so onActivityResult can reach it later.
        mUploadData = filePathCallback;
        Intent intent = fileChooserParams.createIntent();
        try {
            // createChooser wraps the intent built from the page's file request in a system picker
            // with the given title.
            mFragment.startActivityForResult(Intent.createChooser(intent, "请选择"), FILE_CHOOSER_RESULT_CODE);
        } catch (ActivityNotFoundException e) {
            // No app can handle the intent, so the callback is answered with null at once and the
            // page is not left waiting.
            mUploadData = null;
            filePathCallback.onReceiveValue(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with other request codes belong to other callers and are ignored here.
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == mUploadData) {
                return;
            }
            // parseResult turns the result code and the returned intent into the URI array passed
            // to the page; a cancelled pick gives null.
            mUploadData.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
            mUploadData = null;
        }
    }

}
