/*
 * Static entry points that open web pages and other targets from the SDK. The page openers work on
 * the current Activity held by ContextRepository, showing the page as an H5 fragment through
 * H5FragmentHelper or as an H5WebViewActivity or WebActivity. The policy views read their URLs
 * from ConfigUseCase and post the launch to the thread pool of type MAIN. openSchemeUrl checks a
 * scheme name and parameter map and routes the "q1wx" scheme to a WeChat mini-game launch through
 * WeChatOpenCommunityUseCase. Bad input is reported to the exception listener as a game developer
 * error, and the call returns without opening anything.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.callback.WebViewCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.utils.ParseUtils;

import java.util.HashMap;

public class WebHelper {

    /**
     * Opens the URL as a full H5WebViewActivity, passing an empty string as the third launch
     * argument.
     */
    public static void openH5Url(String url, WebViewCallback webViewCallback) {
        H5WebViewActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, "");
    }

    public static void openH5Url(String url, boolean androidBackPress, int type, WebViewCallback webViewCallback) {
        // Shows the page as a fragment over the current Activity instead of starting a new
        // Activity.
        H5FragmentHelper.getInstance().openH5Fragment(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, androidBackPress, "", webViewCallback);
    }
    public static void openH5Url(String url, boolean androidBackPress, int type, int webLoadType, WebViewCallback webViewCallback) {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // A webLoadType of 0 selects the fragment; any other value, for example 1, launches
        // H5WebViewActivity with the back-press flag and type.
        if (webLoadType == 0) {
            H5FragmentHelper.getInstance().openH5Fragment(activity, url, androidBackPress, "", webViewCallback);
        }else {
            H5WebViewActivity.launch(activity, url, androidBackPress, type, "", webViewCallback);
        }
    }

    public static void openLink(String url, boolean androidBackPress, int type) {
        WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, androidBackPress, type);
    }

    public static void openLink(String url, boolean androidBackPress) {
        // Uses 2 as the default type.
        openLink(url, androidBackPress, 2);
    }

    /**
     * 显示隐私政策
     */
    public static void showPrivacyPolicyView() {
        // The launch runs on the MAIN pool rather than on the caller's thread, and the URL is read
        // from ConfigUseCase when the Runnable runs, not when it is posted.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
            }
        });
    }

    /**
     * 按类型显示隐私政策、用户协议等页面
     */
    public static void showPrivacyPolicyView(int type) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // Types map to these ConfigUseCase getters: 1 privacy policy, 2 user protocol, 3
                // children's privacy, 4 personal info list, 5 personal info share list; any other
                // value opens nothing.
                switch (type) {
                    case 1:
                        WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), true);
                        break;
                    case 2:
                        WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal(), true);
                        break;
                    case 3:
                        WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren(), true);
                        break;
                    case 4:
                        WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoList(), true);
                        break;
                    case 5:
                        WebHelper.openLink(CacheFactory.obtainUseCase(ConfigUseCase.class).getPersonInfoListShare(), true);
                        break;
                }
            }
        });
    }


    /**
     * @param scheme:  q1wx
     */
    public static void openSchemeUrl(String scheme, HashMap<String, String> paramMap) {
        // Per TextUtils.isEmpty, both null and a zero-length scheme count as empty.
        if (TextUtils.isEmpty(scheme)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl scheme参数为空");
            return ;
        }

        if (paramMap == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl param参数为空");
            return ;
        }

        Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "openSchemeUrl scheme:" + scheme + "; paramMap:" + paramMap.toString());

        // Matching is exact and case-sensitive, so only "q1wx" is routed and any other scheme is
        // reported as not a predefined type.
        switch (scheme) {
            case "q1wx":
                openWxMiniGame(paramMap);
                break;
            default:
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, scheme + "不在预定类型中");
                break;
        }
    }

    /**
     * Reads programId, programType and programParam from the map, and only programId is required.
     */
    private static void openWxMiniGame(HashMap<String, String> paramMap) {
        String programId = paramMap.get("programId");
        String programType = paramMap.get("programType");
        String programParam = paramMap.get("programParam");
        if (TextUtils.isEmpty(programId)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl 小游戏id不能为空");
            return ;
        }
        MiniInfo miniInfo = new MiniInfo(programId);
        if (!TextUtils.isEmpty(programType)) {
            // A type such as "2" is converted by ParseUtils with 0 as its second argument; a
            // missing or empty type leaves the MiniInfo as constructed.
            miniInfo.setMiniProgramType(ParseUtils.stringToInt(programType, 0));
        }

        if (!TextUtils.isEmpty(programParam)) {
            // The only format check is the presence of "=": "path=1" passes, while "path" alone
            // aborts the whole launch instead of just dropping the parameter.
            if (!programParam.contains("=")) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "openSchemeUrl programParam参数格式不符，应为：key=value格式");
                return ;
            }
            miniInfo.setQueryParam(programParam);
        }
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).openWxMiniGame(miniInfo);
    }
}
