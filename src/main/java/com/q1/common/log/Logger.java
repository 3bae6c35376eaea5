/*
 * A per-tag logger that fans each message out to three places: registered Callbacks,
 * android.util.Log when the level passes a threshold, and a disk cache through CacheManager when
 * enabled. Each instance is made by Builder.build and registered in a static map keyed by its tag,
 * and the static helpers look it up there to add or remove callbacks. log builds a LogInfo, calls
 * every callback for the level, then passes the record to loggerInternal for Logcat and
 * saveInternal for the file. Callbacks and the disk cache get every level regardless of mLevel.
 */
package com.q1.common.log;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.util.FileUtils;
import com.q1.common.util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Logger {
    public static final int LOG_LEVEL_VERBOSE = 1;
    public static final int LOG_LEVEL_DEBUG = 2;
    public static final int LOG_LEVEL_INFO = 3;
    public static final int LOG_LEVEL_WARNING = 4;
    public static final int LOG_LEVEL_ERROR = 5;
    public static final int LOG_LEVEL_NONE = 1024;
    /**
     * Filled by the constructor; a second Logger built with the same tag replaces the first in
     * this map.
     */
    private static final Map<String, Logger> sCache = new HashMap<>();
    private final List<Callback> mCallbacks = new ArrayList<>();
    private final boolean mNeedDiskCache;
    private final String mCacheFilePath;
    private int mLevel;
    private String mTag;
    private CacheManager mCacheManager;

    private Logger(Builder builder) {
        this.mTag = builder.tag;
        this.mLevel = builder.level;
        this.mNeedDiskCache = builder.needDiskCache;
        this.mCacheFilePath = builder.cacheFilePath;
        int maxCacheLine = builder.maxCacheLine;
        // The cache exists only when disk caching is on and a path is given; otherwise
        // mCacheManager stays null and saveInternal returns early.
        if (mNeedDiskCache && !TextUtils.isEmpty(mCacheFilePath)) {
            mCacheManager = new CacheManager(maxCacheLine, mCacheFilePath);
        }

        addCallback(builder.callback);
        // Registered under the builder's tag; a later call to tag(String) changes mTag but not
        // this key.
        sCache.put(mTag, this);
    }

    public void setLogLevel(int level) {
        this.mLevel = level;
    }

    public static void addCallback(String tag, Callback callback) {
        Logger logger = shareInstance(tag);
        // Prints the looked-up instance, or null, to Logcat under a fixed tag before the null
        // check.
        Log.d("q1test", logger + "");
        if (logger == null) return;
        logger.addCallback(callback);
    }

    public static void removeCallback(String tag, Callback callback) {
        Logger logger = shareInstance(tag);
        if (logger == null) return;
        logger.removeCallback(callback);
    }

    public static Logger shareInstance(String tag) {
        if (sCache.containsKey(tag)) {
            return sCache.get(tag);
        }
        return null;
    }

    /**
     * Returns whichever Logger the HashMap iterates first, which with several tags need not be the
     * first one created.
     */
    public static Logger shareInstance() {
        if (sCache.size() == 0) {
            return null;
        }

        return sCache.values().iterator().next();
    }

    public void addCallback(Callback callback) {
        if (callback == null) return;
        // Duplicates are allowed, so the same callback added twice is called twice per message.
        mCallbacks.add(callback);
    }

    public void removeCallback(Callback callback) {
        // Removes one matching entry by equals, so a callback added twice needs two removals.
        mCallbacks.remove(callback);
    }

    /**
     * Affects only later messages; the registry key set at construction is unchanged.
     */
    public Logger tag(String TAG) {
        this.mTag = TAG;
        return this;
    }

    public void v(Object content) {
        log(LOG_LEVEL_VERBOSE, content);
    }

    public void i(Object content) {
        log(LOG_LEVEL_INFO, content);
    }

    public void d(Object content) {
        log(LOG_LEVEL_DEBUG, content);
    }

    public void w(Object content) {
        log(LOG_LEVEL_WARNING, content);
    }

    public void e(Object content) {
        log(LOG_LEVEL_ERROR, content);
    }

    private void log(int level, Object content) {
        LogInfo logInfo = new LogInfo();
        logInfo.logLevel = level;
        logInfo.content = content;
        logInfo.tag = mTag;

        String levelName = "";
        // A level outside the five constants leaves levelName empty and reaches no callback;
        // loggerInternal then prints nothing, but saveInternal still stores the line.
        switch (level) {
            case LOG_LEVEL_VERBOSE:
                levelName = "V";
                for (Callback callback : mCallbacks) {
                    callback.v(mTag, String.valueOf(content));
                }
                break;
            case LOG_LEVEL_INFO:
                levelName = "I";
                for (Callback callback : mCallbacks) {
                    callback.i(mTag, String.valueOf(content));
                }
                break;
            case LOG_LEVEL_DEBUG:
                levelName = "D";
                for (Callback callback : mCallbacks) {
                    callback.d(mTag, String.valueOf(content));
                }
                break;
            case LOG_LEVEL_WARNING:
                levelName = "W";
                for (Callback callback : mCallbacks) {
                    callback.w(mTag, String.valueOf(content));
                }
                break;
            case LOG_LEVEL_ERROR:
                levelName = "E";
                for (Callback callback : mCallbacks) {
                    callback.e(mTag, String.valueOf(content));
                }
                break;
        }

        logInfo.levelName = levelName;
        loggerInternal(logInfo);
        saveInternal(logInfo);
    }

    private void saveInternal(LogInfo logInfo) {
        if (!mNeedDiskCache) return;
        if (mCacheManager == null) return;

        // Returns without saving if the file cannot be created; CacheManager writes the plain log
        // to this same path.
        File file = FileUtils.createFileIfNotExists(mCacheFilePath);
        if (file == null) return;

        String currentTime = TimeUtils.currentTime();
        // An error "boom" under the default tag becomes the time string followed by "
        // E/Q1SDK_Android: boom".
        String content = currentTime + " " + logInfo.levelName + "/" + logInfo.tag + ": " + logInfo.content;
        mCacheManager.save(content);
    }

    private void loggerInternal(LogInfo info) {
        int level = info.logLevel;
        String content = String.valueOf(info.content);

        // With the default LOG_LEVEL_DEBUG (2), verbose (1) is dropped while debug through error
        // print; LOG_LEVEL_NONE (1024) exceeds every level and silences Logcat.
        if (level < mLevel) return;

        switch (level) {
            case LOG_LEVEL_VERBOSE:
                Log.v(mTag, content);
                break;
            case LOG_LEVEL_INFO:
                Log.i(mTag, content);
                break;
            case LOG_LEVEL_DEBUG:
                Log.d(mTag, content);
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
     * Defaults give the Q1SDK_Android tag, debug level, no disk cache, a 1024-line limit and no
     * callback; each setter returns the builder for chaining.
     */
    public static class Builder {
        private String tag = "Q1SDK_Android";
        private int level = LOG_LEVEL_DEBUG;
        //磁盘缓存
        private boolean needDiskCache = false;
        //磁盘缓存路径
        private String cacheFilePath;
        //保存最多行数，默认1024行
        private int maxCacheLine = 1024;
        //自定义log回调
        private Callback callback;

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

        public Builder cacheFilePath(String cacheFilePath) {
            this.cacheFilePath = cacheFilePath;
            return this;
        }

        public Builder maxCacheLine(int maxLine) {
            this.maxCacheLine = maxLine;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Every call constructs a new Logger and registers it under the builder's current tag.
         */
        public Logger build() {
            return new Logger(this);
        }
    }
}
