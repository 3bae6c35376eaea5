/*
 * Loads optional key/value settings from q1sdk.properties in the app's external cache directory
 * and uses them to decide the logcat level and whether track logging is on, with the debug
 * environment overriding both. init must run first: until then mProperties is null and the getters
 * fall back to fixed defaults. A missing or unreadable file leaves an empty Properties, so the
 * defaults apply.
 */
package com.q1.sdk.common.usecase;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.ParseUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PropertiesUseCase implements IUseCase {

    /**
     * Null before init; after init it is either the loaded file or an empty Properties, never
     * null.
     */
    private Properties mProperties;

    /**
     * Any exception, such as a missing file, replaces the table with a new empty one, dropping any
     * partly loaded keys, and skips setLogcatLevel.
     */
    public void init() {
        mProperties = new Properties();
        Context appContext = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        try {
            File properties = new File(appContext.getExternalCacheDir(), "q1sdk.properties");
            try (FileInputStream inputStream = new FileInputStream(properties)) {
                mProperties.load(inputStream);
            }
            Q1Logger.setLogcatLevel(getLogLevel());
        } catch (Exception e) {
            mProperties = new Properties();
        }
    }

    /**
     * Points at log.cache in the same external cache directory that init reads q1sdk.properties
     * from.
     */
    public String getLogCachePatch() {
        Context appContext = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        File dir = appContext.getExternalCacheDir();
        return new File(dir, "log.cache").getAbsolutePath();
    }

    /**
     * Priority is debug environment (1), then a positive offline level, then q1sdk_log_level from
     * the file, else 1024; for example, outside debug with offline level 0 and the property "3"
     * the result is 3, and with the key absent it is 1024.
     */
    public int getLogLevel() {
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            return 1;
        }
        int offlineLogLevel = Q1LogUtils.getOfflineLogLevel();
        if(offlineLogLevel > 0) {
            return offlineLogLevel;
        }
        if(mProperties != null) {
            // 0 is passed to ParseUtils as the fallback when the text does not parse.
            return ParseUtils.stringToInt(mProperties.getProperty("q1sdk_log_level", "1024"),
                    0);
        }
        return 1024;
    }

    /**
     * Outside debug, tracking needs q1sdk_enable_track_log to be present, non-empty and parse as
     * true; a missing file or missing key gives false.
     */
    public boolean enableTrackLog() {
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            return true;
        }
        if(mProperties == null) {
            return false;
        }
        String enable = mProperties.getProperty("q1sdk_enable_track_log", "");
        if(TextUtils.isEmpty(enable)) {
            return false;
        }
        return ParseUtils.stringToBool(enable, false);
    }

    /**
     * Reports the SDK init flag from GameConfigRepository, not whether init above has run.
     */
    public boolean isInit() {
        return CacheFactory.obtainRepository(GameConfigRepository.class).isSdkInit();
    }
}
