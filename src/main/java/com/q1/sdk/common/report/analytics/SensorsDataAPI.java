/*
 * Process-wide singleton that registers activity lifecycle callbacks once and attaches click
 * delegation to dialogs. init must run before getInstance, which returns null until then.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewTreeObserver;

public class SensorsDataAPI {

    public static final String SDK_VERSION = "1.0.0";

    private final String TAG = this.getClass().getSimpleName() + " SensorsDataAPI: ";

    private static SensorsDataAPI INSTANCE;
    private static final Object mLock = new Object();

    private SensorsDataAPI(Application application) {
        //注册 Activity 生命周期回调
        SensorsDataPrivate.registerActivityLifecycleCallbacks(application);
    }

    /**
     * Locking makes concurrent first calls build a single instance. Later calls return it and
     * ignore their application argument.
     */
    public static SensorsDataAPI init(Application application) {
        synchronized (mLock) {
            if (INSTANCE == null) {
                INSTANCE = new SensorsDataAPI(application);
            }
            return INSTANCE;
        }
    }

    public static SensorsDataAPI getInstance() {
        return INSTANCE;
    }

    /**
     * dialog 监听处理
     *
     * @param dialog 需要监听点击事件的弹窗
     */
    public void trackDialog(final Activity activity, Dialog dialog) {
        if (dialog.getWindow() != null) {
            final View decorView = dialog.getWindow().getDecorView();
            if (decorView != null) {
                ViewTreeObserver observer = decorView.getViewTreeObserver();
                if (observer != null) {
                    // The listener is never removed here, so delegation runs again on every layout
                    // pass of the dialog's decor view.
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            SensorsDataPrivate.delegateViewsOnClickListener(activity, decorView);
                        }
                    });
                }
            }
        }
    }

    public String getUiUploadValue(int id) {
        return SdkBizDataApi.getUiUploadValue(id);
    }
}
