/*
 * Wraps one private SharedPreferences file that holds the last fetch time and a patch version per
 * menderId. init must be called with a Context first; until then every getter returns 0 and every
 * save is skipped without error. Writes use apply, so they are queued asynchronously rather than
 * committed before returning.
 */
package com.q1.mender.patch.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {
    public static final String MENDER_SP_NAME = "mender_sp_cache";
    /**
     * Used as a suffix: the stored key is menderId followed by this string, so each menderId keeps
     * its own version.
     */
    private static final String KEY_PATCH_VERSION = "mender_local_version";
    public static final String KEY_LAST_FETCH_TIME = "last_fetch_time";
    public static final String KEY_DOMAIN = "mender_domain";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences(MENDER_SP_NAME, Context.MODE_PRIVATE);
    }

    public static long getLastFetchTime() {
        if (sPreferences == null) {
            return 0;
        }
        return sPreferences.getLong(KEY_LAST_FETCH_TIME, 0);
    }

    public static void saveLastFetchTime(long timeMillis) {
        if (sPreferences == null) {
            return;
        }
        sPreferences.edit().putLong(KEY_LAST_FETCH_TIME, timeMillis).apply();
    }

    public static int getPatchVersion(String menderId) {
        if (sPreferences == null) {
            return 0;
        }
        return sPreferences.getInt(menderId + KEY_PATCH_VERSION, 0);
    }

    public static void savePatchVersion(String menderId, int patchVersion) {
        if (sPreferences == null) {
            return;
        }
        sPreferences.edit().putInt(menderId + KEY_PATCH_VERSION, patchVersion).apply();
    }
}
