/*
 * Connects the host SDK's third-party interface to the TapTap SDK modules. thirdInit first checks
 * which TapTap modules are on the classpath and records each in a flag. It then initialises the
 * core SDK with the entity's client id and token, and optionally with achievement options, and
 * sets isInit. Every feature method except setPreferredLanguage calls the matching TapTap static
 * API only when isInit and its module flag are both true; otherwise it writes an info log and does
 * nothing. thirdInit must therefore run before the other calls, and the callback methods wrap
 * TapTap listener types so events reach an IQ1ThirdCallback.
 */
package com.q1.sdk.core;

import android.app.Activity;
import android.content.Context;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.interf.IThird;
import com.taptap.sdk.achievement.TapAchievementCallback;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.achievement.options.TapTapAchievementOptions;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.moment.TapTapMoment;
import com.taptap.sdk.moment.model.PublishMetaData;
import com.taptap.sdk.review.TapTapReview;
import com.taptap.sdk.share.TapTapShareBuilder;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;

import java.util.HashMap;

/**
 * TapTap第三方SDK
 */
public class Q1TapTapThirdSDK implements IThird {
    /**
     * All presence flags start false and are set only by hasTapTapSdk, so every gated method does
     * nothing until thirdInit has run.
     */
    private boolean hasTapTapCoreSdk = false;
    private boolean hasTapTapUpdate = false;
    private boolean hasTapTapReview = false;
    private boolean hasTapTapShare = false;
    private boolean hasTapTapMoment = false;
    private boolean hasTapTapAchievement = false;
    /**
     * Set only after TapTapSdk.init returns in thirdInit and never cleared, so one successful init
     * enables every module whose flag is also true.
     */
    private boolean isInit = false;
    /**
     * The value openShare returns instead of the result of share(activity) when the share module
     * is absent or init has not happened.
     */
    private final int ERROR_NOTSUPPORT = -2;

    /**
     * Each module is checked in its own try block, so one missing class does not stop the checks
     * that follow. Class.forName throws ClassNotFoundException for an absent class, which leaves
     * that flag false. Flags are only ever set to true, so calling this again cannot clear one.
     */
    private void hasTapTapSdk() {
        try {
            Class.forName("com.taptap.sdk.core.TapTapSdk");
            hasTapTapCoreSdk = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.update.TapTapUpdate");
            hasTapTapUpdate = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.review.TapTapReview");
            hasTapTapReview = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.share.TapTapShare");
            hasTapTapShare = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.moment.TapTapMoment");
            hasTapTapMoment = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.taptap.sdk.achievement.TapTapAchievement");
            hasTapTapAchievement = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchNotification() {
        // This is the gate every module method uses: both init and module presence are required. A
        // failed gate gives the caller no error, only an info log under the login tag.
        if (isInit && hasTapTapMoment) {
            TapTapMoment.fetchNotification();
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }


    @Override
    public void momentOpen() {
        if (isInit && hasTapTapMoment) {
            TapTapMoment.open();
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void thirdInit(Context context, ThirdEntity thirdEntity) {
        // The module check runs before init on each call, so the flags are up to date before
        // isInit can become true.
        hasTapTapSdk();
        // With a null entity or no core SDK, only a log is written and isInit stays false, so all
        // later calls become no-ops.
        if (hasTapTapCoreSdk && thirdEntity != null) {
            TapTapSdkOptions options = new TapTapSdkOptions(thirdEntity.getClientId(),
                    thirdEntity.getClientToken(),
                    0);
            options.setEnableLog(false);

            // Achievement options are passed only when the entity asks for achievements, and the
            // entity's toast setting goes into them.
            if (thirdEntity.isTapAchievement()) {
                TapTapSdk.init(context, options, new TapTapAchievementOptions(thirdEntity.isEnableToast()));
            } else {
                TapTapSdk.init(context, options);
            }

            // isInit does not depend on the optional modules; each gated method still checks its
            // own flag as well.
            isInit = true;
            // Sends an init event to the log system under the key Q1_TAPTAP_SDK, with stream_event
            // set to init.
            HashMap<String, Object> params = new HashMap<>();
            params.put("stream_event", "init");
            Q1Logger.report("Q1_TAPTAP_SDK", params, getTag());
        } else {
            Q1LogUtils.i(getTag(), "taptap SDK不存在");

        }
    }

    @Override
    public void updateGame(Activity activity, IQ1ThirdCallback callback) {
        if (isInit && hasTapTapUpdate) {
            // Only the cancel event is forwarded; the callback is used only when TapTap reports a
            // cancel.
            TapTapUpdate.updateGame(activity, new TapTapUpdateCallback() {
                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        } else {
            Q1LogUtils.i(getTag(), "taptap 更新唤起单独初始化SDK不存在");
        }
    }

    @Override
    public void openReview() {
        if (isInit && hasTapTapReview) {
            TapTapReview.openReview();
        } else {
            Q1LogUtils.i(getTag(), "taptap 游戏评价SDK不存在");
        }
    }

    @Override
    public int openShare(Activity activity, ThirdShareInfo shareInfo) {
        if (isInit && hasTapTapShare) {
            TapTapShareBuilder builder = new TapTapShareBuilder();
            // Title, content, hashtag ids, group label and footer image URLs from shareInfo go
            // into the builder unchanged. The value returned by share is passed straight back to
            // the caller.
            builder.addTitle(shareInfo.getTitle())
                    .addContents(shareInfo.getContent())
                    .addHashtagIds(shareInfo.getHashtag_ids())
                    .addGroupLabelId(shareInfo.getGroup_label_id())
                    .addFooterImageUrls(shareInfo.getFooter_image_urls());

            return builder.build().share(activity);
        } else {
            Q1LogUtils.i(getTag(), "taptap 分享SDK不存在");
            return ERROR_NOTSUPPORT;
        }
    }

    @Override
    public void unlock(String achievementId) {
        if (isInit && hasTapTapAchievement) {
            TapTapAchievement.unlock(achievementId);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void increment(String achievementId, int steps) {
        if (isInit && hasTapTapAchievement) {
            // steps is passed on unchanged; this method does no range checking.
            TapTapAchievement.increment(achievementId, steps);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }

    }

    @Override
    public void showAchievements() {
        if (isInit && hasTapTapAchievement) {
            TapTapAchievement.showAchievements();
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    /**
     * The language method below calls TapTap directly, without the isInit and
     * module checks used above. Callers must make sure the module is present and initialised
     * first.
     */
    @Override
    public void openScene(String scene) {
        if (isInit && hasTapTapMoment) {
            TapTapMoment.openScene(scene);
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void closeWithTitle(String title, String closeWithTitle) {
        if (isInit && hasTapTapMoment) {
            TapTapMoment.closeWithTitle(title, closeWithTitle);
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void close() {
        if (isInit && hasTapTapMoment) {
            TapTapMoment.close();
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void publish(PublishMetaData publishMetaData) {
        if (isInit && hasTapTapMoment) {
            TapTapMoment.publish(publishMetaData);
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void setPreferredLanguage(TapTapLanguage language) {
        TapTapSdk.setPreferredLanguage(language);
    }

    @Override
    public void setToastEnable(boolean enable) {
        // Changes at runtime the toast setting that thirdInit gave through the achievement
        // options.
        if (isInit && hasTapTapAchievement) {
            TapTapAchievement.setToastEnable(enable);
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }
    }

    @Override
    public void setMomentCallback(IQ1ThirdCallback callback) {

        if (isInit && hasTapTapMoment) {
            // Each moment event's code and message are passed to the host callback unchanged.
            TapTapMoment.setCallback(new TapTapMoment.TapTapMomentCallback() {
                @Override
                public void onCallback(int code, String message) {
                    callback.onCallback(code, message);
                }
            });
        } else {
            Q1LogUtils.i(getTag(), "taptap 内嵌动态SDK不存在");
        }
    }

    @Override
    public void setAchievementCallback(IQ1ThirdCallback callback) {
        if (isInit && hasTapTapAchievement) {
            // Both the success and the failure events are forwarded, with their arguments
            // unchanged.
            TapTapAchievement.registerCallback(new TapAchievementCallback() {
                @Override
                public void onAchievementSuccess(int type, TapTapAchievementResult result) {
                    callback.onAchievementSuccess(type, result);
                }

                @Override
                public void onAchievementFailure(String achievementId, int thirdCode, String thirdMessage) {
                    callback.onAchievementFailure(achievementId, thirdCode, thirdMessage);
                }
            });
        } else {
            Q1LogUtils.i(getTag(), "taptap 成就系统SDK不存在");
        }

    }
}
