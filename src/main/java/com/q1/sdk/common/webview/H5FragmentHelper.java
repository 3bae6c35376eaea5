/*
 * Keeps one process-wide helper that puts an H5WebViewFragment over the activity's content view
 * and later removes it. Both open overloads first look for a fragment under H5WebViewFragment.TAG
 * and skip the add when one is found, so only one page opened through this helper sits under that
 * tag at a time. The last activity and fragment passed in are kept in fields. closeH5Fragment
 * relies on those fields and fires the stored callback's onClose before it removes the fragment.
 */
package com.q1.sdk.common.webview;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Description: 打开和关闭H5页面
 */

public class H5FragmentHelper {

    /**
     * The fragment from the last successful open; closeH5Fragment removes this instance. Nothing
     * here clears it after removal, and the next successful open replaces it.
     */
    private H5WebViewFragment mWebFragment;
    private Activity mActivity;

    /**
     * Shared by every open: set only when a page is actually added; the two-argument overload
     * clears it, so its page does not fire the callback left by an earlier open.
     */
    private static WebViewCallback callback;

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and class
     * initialization runs once under the JVM's own lock.
     */
    private static class H5FragmentHelperHolder {
        private final static H5FragmentHelper INSTANCE = new H5FragmentHelper();
    }

    private H5FragmentHelper() {

    }

    /**
     * @return H5FragmentHelper
     */
    public static H5FragmentHelper getInstance() {
        return H5FragmentHelper.H5FragmentHelperHolder.INSTANCE;
    }

    /**
     * 打开H5
     *
     * @param activity mActivity
     * @param url      mUrl
     */
    public void openH5Fragment(Activity activity, String url) {
        // Stored even when the add is skipped, so a later close works through this activity's
        // fragment manager.
        mActivity = activity;
        H5WebViewFragment webFragment = new H5WebViewFragment();
        // Only this tag lookup in the current activity decides whether a page is already shown;
        // when it finds one, the call logs and the new url is dropped.
        Fragment localFragment = mActivity.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        if (webFragment.isAdded() || localFragment != null) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "fragment 已添加");
        } else {
            H5FragmentHelper.callback = null;
            mWebFragment = webFragment;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);

            // Arguments are attached before the transaction so the fragment can read them in its
            // init; commit schedules the add, placing the fragment on android.R.id.content over
            // the activity's own layout.
            mWebFragment.setArguments(bundle);
            mActivity.getFragmentManager().beginTransaction().add(android.R.id.content,
                    mWebFragment, H5WebViewFragment.TAG).commit();
        }
    }

    /**
     * 打开H5
     *
     * @param activity     mActivity
     * @param url          mUrl
     * @param isFullScreen 是否全屏显示
     * @param referer      请求的referer
     */
    public void openH5Fragment(Activity activity, String url, boolean isFullScreen, String referer, WebViewCallback callback) {
        mActivity = activity;
        H5WebViewFragment webFragment = new H5WebViewFragment();
        Fragment localFragment = mActivity.getFragmentManager().findFragmentByTag(H5WebViewFragment.TAG);
        if (webFragment.isAdded() || localFragment != null) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "fragment 已添加");
        } else {
            mWebFragment = webFragment;
            // Set only on this path, after the tag check passes, so a rejected open never replaces
            // the callback of the page already shown.
            H5FragmentHelper.callback = callback;
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            // These keys must match what H5WebViewFragment.initData reads; the one-argument
            // overload omits them, so that page gets the defaults there.
            bundle.putBoolean("isFullScreen", isFullScreen);
            bundle.putString("referer", referer);

            mWebFragment.setArguments(bundle);
            mActivity.getFragmentManager().beginTransaction().add(android.R.id.content,
                    mWebFragment, H5WebViewFragment.TAG).commit();
        }
    }

    /**
     * 关闭H5
     */
    public void closeH5Fragment() {
        // Both guards return before onClose, so the callback fires only when there is a fragment
        // to remove.
        if (mActivity == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "closeH5Fragment mActivity is null");
            return;
        }
        if (mWebFragment == null) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "closeH5Fragment mWebFragment is null");
            return;
        }
        // onClose runs before the remove is committed, while the page is still attached.
        if (callback != null) {
            callback.onClose();
        }
        mActivity.getFragmentManager().beginTransaction().remove(mWebFragment).commit();
    }
}
