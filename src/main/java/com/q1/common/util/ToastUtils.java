/*
 * Shows short toasts through one lazily created Toast that every message reuses by resetting its
 * text. init must supply a Context first; until then each show call only prints an init error.
 */
package com.q1.common.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;

/**
 * Toast 控制
 */
public class ToastUtils {
    private static Toast sToast;
    private static Context sContext;



    /**
     * 弹出一条 Toast。该 Toast 是单例，提高性能。
     *
     * @param resId
     */
    public static void makeText(@StringRes int resId) {
        Toast toast = getToast();
        if (toast == null) {
            // The error is printed but not thrown, so the caller continues normally.
            new Q1BaseError("Toast 未初始化", ErrorMessage.INIT_ERROR).printStackTrace();
            return;
        }
        toast.setText(resId);
        toast.show();
    }

    /**
     * 弹出一条 Toast。该 Toast 是单例，提高性能。
     *
     * @param msg
     */
    public static void makeText(String msg) {
        Toast toast = getToast();
        if (toast == null) {
            new Q1BaseError("Toast 未初始化", ErrorMessage.INIT_ERROR).printStackTrace();
            return;
        }
        toast.setText(msg);
        toast.show();
    }

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        sContext = context;
    }

    private static Toast getToast() {
        if (sToast == null) {
            if (sContext != null) {
                // The Toast is created on first use once a Context exists. A later init does not
                // rebuild it, so it keeps the first Context.
                sToast = Toast.makeText(sContext, "", Toast.LENGTH_SHORT);
            }
        }
        return sToast;
    }

    /**
     * 同 makeText(String)，供插件层调用
     */
    public static void show(String msg) {
        makeText(msg);
    }

}
