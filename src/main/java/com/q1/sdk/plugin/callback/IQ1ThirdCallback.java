/*
 * Declares result hooks: a generic code-and-message callback, success and failure for an
 * achievement identified by an int id, and cancellation.
 */
package com.q1.sdk.plugin.callback;

import com.taptap.sdk.achievement.TapTapAchievementResult;

public interface IQ1ThirdCallback {

    void onCallback(int code, String msg);

    void onAchievementSuccess(int achievementId, TapTapAchievementResult achievementResult);

    void onAchievementFailure(String errorCode, int achievementId, String errorMsg);

    void onCancel();

}
