package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for AndroidAutoSize (not served): once started, it calls the adapt listener of
 * AutoSizeConfig for each activity as it is created (before, then after); it changes no screen
 * density, as the screen adapting itself is not rebuilt.
 */
public class AutoSize {

    private static boolean started;

    public static synchronized void initCompatMultiProcess(Context context) {
        if (started || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        started = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        onAdaptListener listener = AutoSizeConfig.getInstance().getOnAdaptListener();
                        if (listener != null) {
                            // The target is always the activity itself; unlike AndroidAutoSize, no
                            // fragment is ever passed here, even after
                            // AutoSizeConfig.setCustomFragment(true).
                            listener.onAdaptBefore(activity, activity);
                            listener.onAdaptAfter(activity, activity);
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
