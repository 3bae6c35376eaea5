/*
 * Detects the soft keyboard appearing and disappearing by comparing the window's visible display
 * height on each global layout pass and reporting large jumps to a callback. addListener hooks an
 * anonymous listener onto the decor view's tree observer and keeps both, so removeListener on the
 * same instance can detach it later. mHeight carries the last accepted height from one layout pass
 * to the next.
 */
package com.q1.sdk.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 软键盘工具类
 */
public class KeyboardListenerHelp {
    private static final String TAG = "KeyboardListener";
    /**
     * Minimum height change in pixels that counts as a keyboard event; smaller changes are ignored
     * and do not move the stored height.
     */
    private static final int BORDER = 200;
    private ViewTreeObserver mViewTreeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private int mHeight;

    public void addListener(Activity activity, final OnSoftKeyboardChangeListener listener) {
        if (activity == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "KeyboardListener activity is null");
            return;
        }
        final View rootView = activity.getWindow().getDecorView();
        mViewTreeObserver = rootView.getViewTreeObserver();
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int rwh = r.height();
                // The first layout pass only records a baseline and fires no callback.
                if (mHeight == 0) {
                    mHeight = rwh;
                } else {
                    if (rwh > mHeight) {//软键盘隐藏
                        // Example: stored 1100, frame grows to 1920, difference 820 > 200, so hide
                        // fires and 1920 becomes the new baseline.
                        if ((rwh - mHeight) > BORDER) {
                            if (listener != null) {
                                listener.onKeyBoardHide();
                            }
                            mHeight = rwh;
                        }
                    } else {//软键盘显示
                        // Example: stored 1920, frame shrinks to 1100, difference 820 > 200, so
                        // show fires.
                        if ((mHeight - rwh) > BORDER) {
                            if (listener != null) {
                                listener.onKeyBoardShow();
                                // Passes the remaining visible frame height, not the difference
                                // between the two heights.
                                listener.onKeyBoardHeight(rwh);
                            }
                            mHeight = rwh;
                        }
                    }
                }
            }
        };
        mViewTreeObserver.addOnGlobalLayoutListener(mGlobalLayoutListener);
    }

    public void removeListener() {
        // Also covers removeListener being called before addListener, or after the observer is no
        // longer alive.
        if (mViewTreeObserver == null || !mViewTreeObserver.isAlive() || mGlobalLayoutListener == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "KeyboardListener remove failed: mViewTreeObserver = "
                + mViewTreeObserver + "; mGlobalLayoutListener = " + mGlobalLayoutListener);
            return;
        }
        mViewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener);
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "KeyboardListener removeOnGlobalLayoutListener ");
    }


    public interface OnSoftKeyboardChangeListener {
        void onKeyBoardShow();

        void onKeyBoardHide();

        void onKeyBoardHeight(int height);
    }
}
