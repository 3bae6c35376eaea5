/*
 * Contract that each ad or attribution channel implements. It covers startup (init, initChannel),
 * user and payment events (register, login, purchase, roles, level-up, custom track), success and
 * failure tracking, privacy and user id settings, and Activity lifecycle and permission-result
 * hooks that callers forward to the channel.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;

import com.q1.sdk.entity.AdParams;

import java.util.HashMap;

public interface AdManager {
    void init(Application application);

    void initChannel(Application application);

    void register(AdParams params);

    void login(AdParams params);

    /**
     * Reports that an action succeeded with a message; the failure variant below also carries an
     * error code.
     */
    void adTrackSuc(String action, String message);

    void adTrackFail(String action, String message, String code);

    void purchase(AdParams params);

    void createRole(AdParams params);

    void roleLogin(AdParams params);

    void levelUp(AdParams params);

    void track(String eventName, final HashMap<String, Object> params);

    void setUserUniqueId(String unique);

    void setPrivacyStatus(int status);

    String getAdSdkTrackEvent(String event);

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults);
}
