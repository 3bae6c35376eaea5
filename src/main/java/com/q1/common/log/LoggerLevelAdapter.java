package com.q1.common.log;

import com.orhanobut.logger.AndroidLogAdapter;

public class LoggerLevelAdapter extends AndroidLogAdapter {
    private int showLogLevel = Logger.LOG_LEVEL_DEBUG;

    public LoggerLevelAdapter setShowLogLevel(int logLevel) {
        showLogLevel = logLevel;
        return this;
    }

    /**
     * Priorities not above showLogLevel (library levels sit one below Android priorities)
     * are rejected before the base adapter's own check runs.
     */
    @Override
    public boolean isLoggable(int priority, String tag) {
        if (showLogLevel >= priority) {
            return false;
        }
        return super.isLoggable(priority, tag);
    }
}
