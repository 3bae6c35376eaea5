/*
 * Per-tag loggers that send each message three ways: to registered callbacks, to Android's Log
 * when the level reaches the configured threshold, and to an optional CacheManager disk cache.
 * Builder collects the settings. Constructing a Logger registers it by tag in a static map, where
 * the static helpers look it up. Every level method goes through log, which builds a LogInfo,
 * notifies callbacks, then calls loggerInternal and saveInternal in that order.
 */
package com.q1.mender.log;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.FileUtils;
import com.q1.mender.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Logger {

    /**
     * NONE (1024) is above every real level, so loggerInternal prints nothing at that threshold;
     * callbacks and the disk cache are not affected.
     */
    public static final int LOG_LEVEL_NONE = 0x400;
    public static final int LOG_LEVEL_VERBOSE = 1;
    public static final int LOG_LEVEL_DEBUG = 2;
    public static final int LOG_LEVEL_INFO = 3;
    public static final int LOG_LEVEL_WARNING = 4;
    public static final int LOG_LEVEL_ERROR = 5;

    private final String mTag;
    private final int mLevel;
    private final boolean mNeedDiskCache;
    private final String mCacheFilePath;
    private CacheManager mCacheManager;
    private final List<Callback> mCallbacks = new ArrayList<>();
    /**
     * Registry by tag; a later Logger built with the same tag replaces the earlier one.
     */
    private static final Map<String, Logger> sCache = new HashMap<>();


    private Logger(Builder builder) {
        mTag = builder.tag;
        mLevel = builder.level;
        mNeedDiskCache = builder.needDiskCache;
        mCacheFilePath = builder.cacheFilePath;
        int maxCacheLine = builder.maxCacheLine;
        if (mNeedDiskCache && !TextUtils.isEmpty(mCacheFilePath)) {
            mCacheManager = new CacheManager(maxCacheLine, mCacheFilePath);
        }
        addCallback(builder.callback);
        // Registration happens in the constructor, so shareInstance finds a logger only after
        // Builder.build has run.
        sCache.put(mTag, this);
    }

    /**
     * Returns without effect when no logger with logTag has been built yet.
     */
    public static void addCallback(String logTag, Callback callback) {
        Logger logger = Logger.shareInstance(logTag);
        Log.d("q1test", logger + "");
        if (logger == null) {
            return;
        }
        logger.addCallback(callback);
    }

    public static void removeCallback(String logTag, Callback callback) {
        Logger logger = shareInstance(logTag);
        if (logger == null) {
            return;
        }
        logger.removeCallback(callback);
    }

    public static Logger shareInstance(String tag) {
        if (sCache.containsKey(tag)) {
            return sCache.get(tag);
        }
        return null;
    }

    /**
     * Returns whichever registered logger the HashMap iteration yields first, or null when none
     * has been built.
     */
    public static Logger shareInstance() {
        if (sCache.size() == 0) {
            return null;
        }
        return sCache.values().iterator().next();
    }

    /**
     * Null is ignored. The same callback added twice is notified twice, and each removeCallback
     * call removes one occurrence.
     */
    public void addCallback(Callback callback) {
        if (callback == null) {
            return;
        }
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        mCallbacks.remove(callback);
    }

    public void v(Object object) {
        log(LOG_LEVEL_VERBOSE, object);
    }

    public void i(Object object) {
        log(LOG_LEVEL_INFO, object);
    }

    public void d(Object object) {
        log(LOG_LEVEL_DEBUG, object);
    }

    public void w(Object object) {
        log(LOG_LEVEL_WARNING, object);
    }

    public void e(Object object) {
        log(LOG_LEVEL_ERROR, object);
    }

    /**
     * Callbacks are notified for every known level regardless of mLevel; only console output is
     * filtered. A level outside 1–5 gets an empty levelName and reaches no callback or console
     * method, but it is still saved to disk.
     */
    private void log(int level, Object object) {
        LogInfo logInfo = new LogInfo();
        logInfo.logLevel = level;
        logInfo.content = object;
        logInfo.tag = mTag;
        String levelName = "";
        switch (level) {
            case LOG_LEVEL_VERBOSE:
                levelName = "V";
                for (Callback callback: mCallbacks) {
                    callback.v(mTag, String.valueOf(object));
                }
                break;
            case LOG_LEVEL_DEBUG:
                levelName = "D";
                for (Callback callback: mCallbacks) {
                    callback.d(mTag, String.valueOf(object));
                }
                break;
            case LOG_LEVEL_INFO:
                levelName = "I";
                for (Callback callback: mCallbacks) {
                    callback.i(mTag, String.valueOf(object));
                }
                break;
            case LOG_LEVEL_WARNING:
                levelName = "W";
                for (Callback callback: mCallbacks) {
                    callback.w(mTag, String.valueOf(object));
                }
                break;
            case LOG_LEVEL_ERROR:
                levelName = "E";
                for (Callback callback: mCallbacks) {
                    callback.e(mTag, String.valueOf(object));
                }
                break;
        }
        logInfo.levelName = levelName;
        loggerInternal(logInfo);
        saveInternal(logInfo);
    }

    private void saveInternal(LogInfo logInfo) {
        if (!mNeedDiskCache) {
            return;
        }
        if (mCacheManager == null) {
            return;
        }
        // Makes sure the text file exists before saving; when this returns null, the line is
        // dropped.
        File file = FileUtils.createFileIfNotExists(mCacheFilePath);
        if (file == null) {
            return;
        }
        String currentTime = TimeUtils.getCurrentTime();
        // The line format is "<time> <level>/<tag>: <content>". For example, a debug "hello" under
        // the default tag becomes "<time> D/Q1COMMON: hello".
        String content = currentTime + " " + logInfo.levelName + "/" + logInfo.tag + ": " + logInfo.content;
        mCacheManager.save(content);
    }

    private void loggerInternal(LogInfo logInfo) {
        int level = logInfo.logLevel;
        String content = String.valueOf(logInfo.content);
        // With the default level DEBUG (2), verbose (1) is dropped here and debug through error
        // are printed.
        if (level < this.mLevel) {
            return;
        }
        switch (level) {
            case LOG_LEVEL_VERBOSE:
                Log.v(mTag, content);
                break;
            case LOG_LEVEL_DEBUG:
                Log.d(mTag, content);
                break;
            case LOG_LEVEL_INFO:
                Log.i(mTag, content);
                break;
            case LOG_LEVEL_WARNING:
                Log.w(mTag, content);
                break;
            case LOG_LEVEL_ERROR:
                Log.e(mTag, content);
                break;
        }
    }

    /**
     * Defaults are tag Q1COMMON, level DEBUG, no disk cache and 1024 cached lines. Disk caching
     * needs both needDiskCache(true) and a non-empty cacheFilePath; otherwise no CacheManager is
     * created.
     */
    public static class Builder {

        private String tag = "Q1COMMON";
        private Callback callback;
        private int level = LOG_LEVEL_DEBUG;
        private boolean needDiskCache = false;
        private String cacheFilePath;
        private int maxCacheLine = 1024;


        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder level(int level) {
            this.level = level;
            return this;
        }

        public Builder needDiskCache(boolean needDiskCache) {
            this.needDiskCache = needDiskCache;
            return this;
        }

        public Builder cacheFilePath(String file) {
            this.cacheFilePath = file;
            return this;
        }

        public Builder maxCacheLine(int maxCacheLine) {
            this.maxCacheLine = maxCacheLine;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each call creates and registers a new Logger, replacing any registered logger with the
         * same tag.
         */
        public Logger build() {
            Logger logger = new Logger(this);
            return logger;
        }
    }
}
