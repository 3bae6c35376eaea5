/*
 * Tracks the app's live activities in a static stack, filled by lifecycle callbacks that init
 * registers, plus an explicitly set main activity. Other code can then reach an Activity or
 * Context without holding one. init must run before activities are created, or earlier ones never
 * enter the stack. getMainActivity prefers the saved main activity and otherwise asks
 * getTopActivity, which falls back to the main activity when the stack is empty.
 */
package com.q1.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.q1.common.context.DefaultActivityLifecycleCallback;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;

import java.util.Iterator;
import java.util.Stack;

public class Q1ContextWrapper {
    private static final Stack<Activity> activityStack = new Stack<>();
    private static Application sApplication;
    /**
     * Holds the context passed to init, which need not be the application context.
     */
    private static Context sContext;
    private static Activity sMainActivity;

    public static void init(Context context) {
        sContext = context;
        // The cast throws ClassCastException if getApplicationContext does not return an
        // Application.
        Application application = (Application) context.getApplicationContext();
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new DefaultActivityLifecycleCallback() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                Q1ContextWrapper.addActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Q1ContextWrapper.removeActivity(activity);
            }
        });
    }

    private static void addActivity(Activity activity) {
        // Appending puts the newest activity at the end, which getTopActivity reads as the top.
        activityStack.add(activity);
    }

    private static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static void setMainActivity(Activity activity) {
        sMainActivity = activity;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Activity getMainActivity() {
        Activity activity = sMainActivity;
        if (activity != null && !activity.isFinishing()) {
            return sMainActivity;
        }
        CommLogUtils.w(Q1Tag.Q1_INIT, "当前保存的MainActivity 已关闭，启用顶层topActivity：" + getTopActivity());
        return getTopActivity();
    }

    public static Activity getTopActivity() {
        synchronized (activityStack) {
            if (activityStack.isEmpty()) {
                return sMainActivity;
            }
            Activity lastElement = activityStack.lastElement();
            // Drop a finished top activity and fall back to the next one or the main activity
            if (lastElement == null || lastElement.isFinishing()) {
                activityStack.remove(lastElement);
                // Only the top entry is dropped per call; the element beneath it is returned
                // without a finishing check.
                return activityStack.isEmpty() ? sMainActivity : activityStack.lastElement();
            }
            return lastElement;
        }
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            removeActivity(activity);
            activity.finish();
        }
    }

    public static void finishActivity(Class<?> cls) {
        // Iterator.remove avoids ConcurrentModificationException. Only the exact class matches,
        // not subclasses.
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    public static void finishAllActivity() {
        // The loop removes nothing, so indices stay valid. The stack is cleared afterwards instead
        // of relying on destroy callbacks.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }
}
