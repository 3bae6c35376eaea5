package com.q1.sdk.apm.utils;

import android.app.Activity;
import android.os.Bundle;

import com.q1.common.context.DefaultActivityLifecycleCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录存活的 Activity 和前后台状态：没有处于 started 状态的 Activity 时视为在后台
 */
public class LifeCyclerCallback extends DefaultActivityLifecycleCallback {

    public static volatile boolean AppInBackground = false;

    private static final List<Activity> sActivities = new CopyOnWriteArrayList<>();
    private static int sStartedCount = 0;

    /**
     * 关闭所有记录的 Activity
     */
    public static void finishAllActivity() {
        for (Activity activity : sActivities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        sActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        sStartedCount++;
        AppInBackground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        sStartedCount--;
        if (sStartedCount <= 0) {
            sStartedCount = 0;
            AppInBackground = true;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        sActivities.remove(activity);
    }
}
