/*
 * Shows messages through one lazily created Toast that every call reuses and updates with new
 * text. init must set the Context before the first makeText, because getToast builds the Toast
 * from it.
 */
package com.q1.mender.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Context sContext;
    private static Toast sToast;

    public static void makeText(int hintId){
        Toast toast = getToast();
        toast.setText(hintId);
        toast.show();
    }

    public static void makeText(String msg){
        Toast toast = getToast();
        toast.setText(msg);
        toast.show();
    }

    public static void init(Context context) {
        sContext = context;
    }

    private static Toast getToast() {
        if (null == sToast) {
            sToast = Toast.makeText(sContext, "", Toast.LENGTH_SHORT);
        }
        return sToast;
    }
}
