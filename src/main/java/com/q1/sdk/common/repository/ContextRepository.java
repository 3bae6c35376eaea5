/*
 * Gives SDK code the current Activity, the Application and its context, all held by
 * Q1ContextWrapper. getActivity prefers the stored main activity and falls back to the top
 * activity when the main one is null or finishing. getApplicationContext notifies the exception
 * listener and returns null when no Application is available.
 */
package com.q1.sdk.common.repository;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * @ description：获取context
 */
public class ContextRepository extends AbsRepository {

    /**
     * The fallback from getTopActivity is returned without a further check, so callers must handle
     * whatever it yields.
     */
    public Activity getActivity(){
        Activity activity = Q1ContextWrapper.getMainActivity();
        if (activity == null || activity.isFinishing()) {
            Q1LogUtils.w(getTag(),"当前保存的activity：" + activity + " " + "已关闭，启用顶层topActivity：" + Q1ContextWrapper.getTopActivity());
            activity = Q1ContextWrapper.getTopActivity();
        }
        return activity;
    }

    public void setActivity(Activity activity){
        Q1ContextWrapper.setMainActivity(activity);
    }

    public Context getApplicationContext() {
        Application application = getApplication();
        if (application != null) {
            return application.getApplicationContext();
        } else {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkContextException();
            return null;
        }
    }

    public Application getApplication() {
        // The cast requires Q1ContextWrapper.getContext to hold an Application. Any other Context
        // type throws ClassCastException.
        return (Application) Q1ContextWrapper.getContext();
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
