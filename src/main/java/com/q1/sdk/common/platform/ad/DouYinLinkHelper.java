/*
 * Bridges Douyin link authorization into the game: handleScheme checks that an incoming scheme
 * equals "dygame" plus the configured Douyin app id and, given a non-empty open-extra payload and
 * a logged-in user id, opens the DoulinkSDK consent dialog through showOAuthAlert. The user's
 * answer goes to the caller's callback and then to the server through douYinJumpGameAuthCallback.
 * The server outcome is passed back to the Douyin SDK through handleOAuthResult and reported as an
 * event. The context given to showOAuthAlert is kept in a static field so the asynchronous server
 * callback can reach it. handleScheme, handleOAuthResult, handleOpenURL and getOpenExtraInfo first
 * probe for the SDK class, so a build without it only prints a stack trace.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.doulink.DoulinkSDK;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.DouYinLinkEntity;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.report.ReportUtils;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.DouYinConfigInfo;

import java.util.HashMap;

/**
 * 抖音联运授权助手
 */
public class DouYinLinkHelper {
    /**
     * Written by showOAuthAlert and read by the server callbacks in douYinJumpGameAuthCallback; it
     * holds whichever context was stored last, and is null until showOAuthAlert first runs.
     */
    private static Context mContext;

    /**
     * 显示请求授权弹窗，结果通过回调返回并通知服务端。
     *
     * @param gameUserId 游戏用户id
     */
    public static boolean showOAuthAlert(Context context, String gameUserId, String openExtraInfo, String douYinAppId, IQ1Callback<DouYinLinkEntity> callback) {
        // Stored before the dialog opens so that the later server response can hand this same
        // context to handleOAuthResult.
        DouYinLinkHelper.mContext = context;
        // The user's answer arrives later through onResult, not through this return value, which
        // is passed back unchanged from DoulinkSDK.
        return DoulinkSDK.showOAuthAlert(context, openExtraInfo, new DoulinkSDK.OAuthCallback() {
            @Override
            public void onResult(boolean agree, String extraJson) {
                Q1LogUtils.d(getTag(), "将结果透传给游戏server进行处理，需要游戏方进行实现：" + extraJson);
                DouYinLinkEntity douYinLinkEntity = new DouYinLinkEntity();
                douYinLinkEntity.setAgree(agree);
                douYinLinkEntity.setExtraJson(extraJson);
                // The caller is told before the server request starts, so its callback says
                // nothing about whether the server accepted the result.
                callback.onSuccess(douYinLinkEntity);

                // 游戏内处理结果
                douYinJumpGameAuthCallback(agree, gameUserId, extraJson, douYinAppId);
                // Once the answer has been handled, the cached launch scheme and intent data are
                // blanked, so later reads of AppRepository see empty strings.
                CacheFactory.obtainRepository(AppRepository.class).setScheme("");
                CacheFactory.obtainRepository(AppRepository.class).setIntentData("");
            }
        });
    }

    /**
     * 处理授权结果
     *
     * @param context 上下文
     * @param agree   是否授权
     */
    public static void handleOAuthResult(Context context, boolean agree) {
        try {
            // When the Douyin link SDK is absent, this throws ClassNotFoundException and nothing
            // is forwarded.
            Class.forName("com.bytedance.ttgame.tob.doulink.DoulinkSDK");
            DoulinkSDK.handleOAuthResult(context, agree);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 交给抖音SDK处理打开的URL
     */
    public static boolean handleOpenURL(Uri url) {
        try {
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            // A null URL and a missing SDK both end in a false result.
            if (url != null) {
                boolean result = GBCommonSDK.handleOpenURL(url.toString());
                Q1LogUtils.d(getTag(), "handleOpenURL ：" + result);
                return result;
            }
        } catch (ClassNotFoundException ignore) {
            ignore.printStackTrace();
        }
        return false;
    }

    private static Q1Tag getTag() {
        return Q1Object.Q1AdObject.getTag();
    }


    /**
     * 游戏回调抖音授权结果接口
     *
     * @param authResult     授权结果
     * @param gameUid        游戏用户id
     * @param openExtraInfo  抖音授权返回数据
     * @param dyAppId        抖音appId
     */
    public static void douYinJumpGameAuthCallback(boolean authResult, String gameUid, String openExtraInfo, String dyAppId) {
        // 授权结果
        int type = authResult ? 1 : 0;
        // The answer travels as type 1 for consent and 0 for refusal. What handleOAuthResult
        // receives depends on the server reply, not on the answer: for example, a refusal that the
        // server accepts still calls handleOAuthResult with true.
        CommonApiRequest.getInstance().douYinJumpGameAuthCallback(dyAppId, type, gameUid, openExtraInfo, new InnerCallback<String>() {
            @Override
            public void onSuccess(String response, String message) {
                Q1LogUtils.i(getTag(), "douYinJumpGameAuthCallback, 游戏内授权后回调抖音游戏接口调用成功：" + message);
                // 抖音提示授权完成
                handleOAuthResult(mContext, true);
                reportThirdAuth("thirdBindGameSuc", 0, message, ReportConstants.PLATFORM_DOU_YIN);
            }

            @Override
            public void onFailure(int code, String message) {
                Q1LogUtils.i(getTag(), "douYinJumpGameAuthCallback, 游戏内授权后回调抖音游戏接口调用失败：errorCode = " + code + ",msg = " + message);
                // 抖音提示授权失败
                handleOAuthResult(mContext, false);
                reportThirdAuth("thirdBindGameFailed", code, message, ReportConstants.PLATFORM_DOU_YIN);
            }
        });
    }

    private static void reportThirdAuth(String tag, int code, String msg, String dyName) {
        // The code is written under both error_code and develop_code, and the message under
        // develop_message, on top of the base map built by ReportUtils.
        HashMap<String, Object> params = ReportUtils.getPropertiesMap(msg, code);
        params.put("error_code", code);
        params.put("platform", dyName);
        params.put("develop_code", code);
        params.put("develop_message", msg);
        Q1Logger.report(tag, params, Q1Tag.Q1_OTHER);
    }


    /**
     * 调用抖音的接口，打开抖音授权弹窗
     */
    public static void handleScheme(String scheme, String douYinOpenExtra) {
        try {
            Class.forName("com.bytedance.ttgame.tob.doulink.DoulinkSDK");

            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            String douYinAppId = DouYinConfigInfo.ConfigJson.getAppId();

            // The expected scheme is the literal "dygame" followed by the configured app id; for
            // example, app id "123" matches only the scheme "dygame123".
            String douYinScheme = "dygame" + douYinAppId;
            // gameUid
            String gameUid = UserData.getInstance().getUserIdOrEmpty();
            // All three values must be non-empty, so a launch with no logged-in user stops here
            // with a warning.
            if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(douYinOpenExtra) || TextUtils.isEmpty(gameUid)) {
                Q1LogUtils.w(Q1Tag.Q1_OTHER, "跳转抖音scheme失败，scheme数据为空");
                return;
            }

            // A scheme that does not match is ignored without any log.
            if (douYinScheme.equals(scheme)) {
                // The callback is left empty: the answer is acted on only through the server
                // request made inside showOAuthAlert.
                showOAuthAlert(activity, gameUid, douYinOpenExtra, douYinAppId, new IQ1Callback<DouYinLinkEntity>() {
                    @Override
                    public void onSuccess(DouYinLinkEntity douYinLinkEntity) {
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                });
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取抖音SDK返回的主播信息
     */
    public static String getOpenExtraInfo() {
        // Stays an empty string when the SDK class is missing.
        String openExtraInfo = "";
        try {
            Class.forName("com.bytedance.ttgame.tob.common.host.api.GBCommonSDK");
            openExtraInfo = GBCommonSDK.getOpenExtraInfo();
            Q1LogUtils.w(Q1Tag.Q1_OTHER, "getOpenExtraInfo 获取抖音的主播信息，抖音SDK返回数据：" + openExtraInfo);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return openExtraInfo;
    }

}
