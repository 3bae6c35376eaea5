/*
 * Shares web links or local images to QQ friends or Qzone through the Tencent SDK and passes the
 * outcome to the caller's callback and, for some shares, to the game. The constructor probes for
 * the Tencent class, creates the Tencent instance from the configured app id and builds the one
 * IUiListener; without the class or an app id, tencent stays null and shares only show a tip.
 * doShareFriends and doShareZone store the callback and pass scene 3 or 4 to shareInfo, which
 * builds a Bundle by content type and calls shareToQQ. Results return through onActivityResult,
 * which forwards known request codes to the listener, and the listener reads whatever mCallback
 * and mThirdShareInfo hold at that moment.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IShare;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QqShareUseCase implements IShare, IUseCase {
    /**
     * Built only after the Tencent instance is created; if it stays null, onActivityResult returns
     * early and no result is ever delivered.
     */
    private IUiListener uiListener = null;
    private Tencent tencent;
    private String appId = "";
    /**
     * Read once in the constructor and not refreshed, so installing or removing QQ later is not
     * seen.
     */
    private boolean isQQInstalled = false;
    /**
     * Set true as soon as the class is found, even when the app id is empty and tencent stays
     * null.
     */
    private boolean mNeedQQ = false;
    /**
     * Holds the last request that passed the null checks; callBackToGame reads its source.
     */
    private ThirdShareInfo mThirdShareInfo;
    /**
     * Overwritten by each share call, so if shares overlap, only the latest callback receives
     * results.
     */
    public InnerCallback<String> mCallback;
    public static final String TAG = "QqShareManagerImpl";
    /**
     * Catching Error as well as Exception lets construction finish when the Tencent classes are
     * absent; the activity must already be available from ContextRepository here.
     */
    public QqShareUseCase() {
        try {
            Class.forName("com.tencent.tauth.Tencent");
            mNeedQQ = true;
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            appId = Q1MetaUtils.getQqAppId();
            if (TextUtils.isEmpty(appId)) {
                Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "no config qq appId");
                return;
            }
            // The file provider authority is built from the package name by getFileProvider.
            tencent = Tencent.createInstance(appId, activity, getFileProvider(activity));
            isQQInstalled = tencent.isQQInstalled(activity);
            Tencent.setIsPermissionGranted(true);
            setLoginListener();
        } catch (Exception | Error e) {
            mNeedQQ = false;
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "class.forName qq exception:" + e.getMessage());
        }
    }

    @Override
    public void doShareFriends(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback) {
        mCallback = callback;
        shareInfo(activity, 3, shareInfo);
    }

    @Override
    public void doShareZone(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback) {
        mCallback = callback;
        shareInfo(activity, 4, shareInfo);
    }

    /**
     * On a null tencent, activity or shareInfo it returns without calling mCallback, even though
     * the callback was already stored; content type 2 builds an image share, 3 a link share, and
     * anything else shows a tip.
     */
    private void shareInfo(Activity activity, int seneScene, ThirdShareInfo shareInfo) {
        Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "share qq shareInfo:" + shareInfo);
        if (tencent == null) {
            Q1ToastUtils.showTips(activity, "未添加对应三方的参数配置，请部署后重试");
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "tencent is null");
            return;
        }
        if (activity == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "share qq activity is null");
            return;
        }
        if (shareInfo == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "share qq shareInfo is null");
            return;
        }
        // Stored before the content type check, so an unsupported type still replaces the previous
        // share info.
        mThirdShareInfo = shareInfo;
        Bundle params;
        if (shareInfo.getContentType() == 2) {
            params = shareImgBundle(activity, seneScene, shareInfo);
        } else if (shareInfo.getContentType() == 3) {
            params = shareWebBundle(activity, seneScene, shareInfo);
        } else {
            Q1ToastUtils.showTips(activity, "QQ不支持纯文本分享");
            return;
        }
        tencent.shareToQQ(activity, params, uiListener);
    }

    /**
     * 链接类分享
     */
    private Bundle shareWebBundle(Activity activity, int seneScene, ThirdShareInfo shareInfo) {
        // The title depends on urlType: 0 uses the title field and 1 uses the content, which is
        // also the summary; for example, urlType 1 with content "abc" sets both title and summary
        // to "abc". Empty fields are left out of the Bundle.
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        if (shareInfo.getUrlType() == 0 && !TextUtils.isEmpty(shareInfo.getTitle())) {
            params.putString("title", shareInfo.getTitle());
        }
        if (shareInfo.getUrlType() == 1 && !TextUtils.isEmpty(shareInfo.getContent())) {
            params.putString("title", shareInfo.getContent());
        }
        if (!TextUtils.isEmpty(shareInfo.getContent())) {
            params.putString("summary", shareInfo.getContent());
        }
        if (!TextUtils.isEmpty(shareInfo.getLinkUrl())) {
            params.putString("targetUrl", shareInfo.getLinkUrl());
        }
        if (!TextUtils.isEmpty(shareInfo.getThumbImageUrl())) {
            params.putString("imageUrl", shareInfo.getThumbImageUrl());
        }
        params.putString("appName", activity.getPackageName());
        // Only doShareZone passes 4, so the cflag entry is added only for Qzone shares.
        if (seneScene == 4) {
            params.putInt("cflag", 0x01);
        }
        return params;
    }

    /**
     * 图片类型分享(先只读取本地图片)
     */
    private Bundle shareImgBundle(Activity activity, int seneScene, ThirdShareInfo shareInfo) {
        // The thumb image URL is sent as a local image path; nothing is downloaded here, so it
        // must already name a local file.
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("appName", activity.getPackageName());
        if (!TextUtils.isEmpty(shareInfo.getThumbImageUrl())) {
            params.putString("imageLocalUrl", shareInfo.getThumbImageUrl());
        }
        if (seneScene == 4) {
            params.putInt("cflag", 0x01);
        }
        return params;
    }

    /**
     * QQ results come through onActivityResult, so the WeChat entry hook has nothing to do.
     */
    @Override
    public void doWXHandleIntent(WXEntryActivity wxEntryActivity) {
        // do nothing
    }

    @Override
    public boolean isAppInstalled() {
        Q1LogUtils.d(Q1Tag.Q1_SHARE, "isQQInstalled:" + isQQInstalled);
        return isQQInstalled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "get qq onActivityResult-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Without a listener, for example when the app id was missing, results are dropped.
        if (uiListener == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "onActivityResult uiListener is null");
            return;
        }
        if (mNeedQQ) {
            // Only these six request codes are forwarded to the Tencent SDK; every other code is
            // ignored.
            switch (requestCode) {
                case 10100:
                case 10103:
                case 10104:
                case 10105:
                case 11103:
                case 11104:
                    Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
                    break;
                default:
                    break;
            }
        }
    }

    private String getFileProvider(Activity activity) {
        return activity.getPackageName() + ".bc.fileprovider";
    }

    /**
     * Each branch calls mCallback if one is set and then callBackToGame; a cancel reaches
     * mCallback through onSuccess with empty data, while the game gets a result with success false
     * and code 0.
     */
    private void setLoginListener() {
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object obj) {
                //操作成功
                Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "onComplete: 分享成功");
                if (mCallback != null) {
                    mCallback.onSuccess(obj.toString(), "分享成功");
                }
                //回调游戏
                callBackToGame(new ThirdShareResult(true, 0, "分享成功"));
            }

            @Override
            public void onError(UiError uiError) {
                //分享失败
                Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "onComplete: 分享失败");
                if (mCallback != null) {
                    mCallback.onFailure(uiError.errorCode, uiError.errorMessage);
                }
                //回调游戏
                callBackToGame(new ThirdShareResult(false, uiError.errorCode, uiError.errorMessage));
            }

            @Override
            public void onCancel() {
                //取消分享
                Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "onCancel: 触发取消分享");
                if (mCallback != null) {
                    mCallback.onSuccess("", "分享成功");
                }
                //回调游戏
                callBackToGame(new ThirdShareResult(false, 0, "分享成功"));
            }

            // The warning code is passed unchanged as both the failure code and the game result
            // code.
            @Override
            public void onWarning(int i) {
                if (mCallback != null) {
                    mCallback.onFailure(i, "分享Warning");
                }
                //回调游戏
                callBackToGame(new ThirdShareResult(false, i, "分享Warning"));
            }
        };
    }

    /**
     * The game hears back only when the last share info has source 2; other shares rely on
     * mCallback alone, and a null share info sends nothing.
     */
    private void callBackToGame(ThirdShareResult result){
        if(mThirdShareInfo != null && mThirdShareInfo.getSource() == 2){
            CallbackManager.getInstance().onShareCallback(result);
        }
    }
}
