package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.applog.AppLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ByteDance ads-convert SDK (ad SDK, not rebuilt): init sends nothing, keeps the
 * call in RECORDED for a run or a test to read and reports success to the lifecycle callback of
 * the config it was given.
 */
public class BDConvert {

    public static final BDConvert INSTANCE = new BDConvert();

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private BDConvert() {
    }

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, BDConvertConfig config, Activity activity) {
        RECORDED.add("init[" + (activity == null ? null : activity.getClass().getName()) + "]");
        BDConvertLifecycleCallback callback = config.getLifecycleCallback();
        if (callback != null) {
            callback.onInitSuccess();
        }
    }

    public void init(Context context, AppLog appLog) {
        RECORDED.add("init[AppLog]");
    }
}
