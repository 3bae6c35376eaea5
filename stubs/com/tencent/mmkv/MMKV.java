package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.Set;

/**
 * Stand-in for MMKV (com.tencent.mmkv), the key-value store whose AAR is served but whose native
 * library does not load on the JVM or under Robolectric. It keeps only the members the project
 * calls, with the library's signatures, and stores each MMKV id in a private SharedPreferences file
 * named "mmkv_" + id. Writes are committed one at a time before they return, so each is written on
 * the caller's thread: a commit that found another write in flight would hand its write to the
 * framework's work queue, which Robolectric empties between test methods while the program's
 * threads run on, and would then wait forever.
 */
public class MMKV {

    private static Context sContext;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Must run before any instance is taken. Returns the root directory (files/mmkv).
     */
    public static String initialize(Context context) {
        Context appContext = context.getApplicationContext();
        sContext = appContext != null ? appContext : context;
        return new File(sContext.getFilesDir(), "mmkv").getAbsolutePath();
    }

    public static MMKV mmkvWithID(String mmapID) throws RuntimeException {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, String value) {
        return commit(preferences.edit().putString(key, value));
    }

    public String decodeString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean encode(String key, int value) {
        return commit(preferences.edit().putInt(key, value));
    }

    public boolean encode(String key, long value) {
        return commit(preferences.edit().putLong(key, value));
    }

    public int decodeInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public String[] allKeys() {
        Set<String> keys = preferences.getAll().keySet();
        return keys.toArray(new String[0]);
    }

    public void removeValueForKey(String key) {
        commit(preferences.edit().remove(key));
    }

    public void clearAll() {
        commit(preferences.edit().clear());
    }

    private static boolean commit(SharedPreferences.Editor editor) {
        synchronized (MMKV.class) {
            return editor.commit();
        }
    }
}
