/*
 * Holds the application context and a log level, and sets up the shared-preference, toast and log
 * helpers. The level chosen on the Builder reaches CommLogUtils only when init runs.
 */
package com.q1.mender;

import android.content.Context;
import android.util.Log;

import com.q1.mender.utils.CommLogUtils;
import com.q1.common.util.SpUtils;
import com.q1.mender.utils.ToastUtils;

public class AndroidLibrary {

    private Context mContext;

    private int mLogLevel;

    private AndroidLibrary(Builder builder) {
        mLogLevel = builder.logLevel;
    }

    public void init(Context context) {
        // getContext returns null until init has run. Afterwards it returns the application
        // context, not the context the caller passed.
        mContext = context.getApplicationContext();

        SpUtils.init(mContext);
        ToastUtils.init(context);
        CommLogUtils.init(mLogLevel);
    }

    public Context getContext() {
        return mContext;
    }

    public static class Builder {

        /**
         * Log.VERBOSE is used when logLevel is never called on the Builder.
         */
        private int logLevel = Log.VERBOSE;

        public Builder logLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public AndroidLibrary builder() {
            return new AndroidLibrary(this);
        }

    }

}
