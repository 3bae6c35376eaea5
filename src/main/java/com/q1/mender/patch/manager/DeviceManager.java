/*
 * Supplies two device identifiers. One is the Android ID from system settings. The other is a
 * random UUID that is generated once, persisted in a private preferences file, and cached in the
 * instance. Exceptions are swallowed: the Android ID falls back to null and the UUID to an empty
 * string.
 */
package com.q1.mender.patch.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceManager {
    private static final String PREFS_DEVICE_ID = "mender_device_id";
    private static final String DEVICE_UUID_FILE_NAME = "mender_device_id.conf";
    private static final String DEVICE_PREFS_FILE = "mender_device_id.xml";

    private String mUUid;

    /**
     * 获取设备的android id
     */
    public String getAndroidId(Context context) {
        String androidId = null;
        try {
            // Settings.System is queried first, using the Secure key name. If that yields nothing,
            // the Secure table is queried next.
            androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }

        try {
            if (TextUtils.isEmpty(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
        return androidId;
    }

    /**
     * 获取设备的UUID
     */
    public String getUuid(Context context) {
        // A cached non-empty value skips storage entirely. An empty string cached after a failure
        // is treated as missing, so the next call tries storage again.
        if (!TextUtils.isEmpty(mUUid)) {
            return mUUid;
        } else {
            try {
                SharedPreferences sharedPreferences = getSharedPreferences(context);
                mUUid = sharedPreferences.getString(PREFS_DEVICE_ID, "");
                if (TextUtils.isEmpty(mUUid)) {
                    mUUid = UUID.randomUUID().toString();
                }
                // The value is rewritten even when it was already stored; apply queues that write
                // asynchronously.
                sharedPreferences.edit().putString(PREFS_DEVICE_ID, mUUid).apply();
            } catch (Exception ignored) {
                mUUid = "";
            }

            return mUUid;
        }
    }

    private SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
    }
}
