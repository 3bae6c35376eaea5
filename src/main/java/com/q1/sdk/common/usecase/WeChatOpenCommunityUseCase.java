/*
 * Bridges the SDK to the WeChat open SDK so a game can share text, images or web pages to a chat
 * or the timeline, and can launch a mini program. The constructor creates and registers the IWXAPI
 * only when the SDK class loads and an app id is configured. Public entry points bail out while
 * mIWXAPI is null. doShareFriends and doShareZone store the caller's callback and pass a scene
 * number to shareInfo, which records the share and dispatches on content type to one of three
 * builders. The result arrives later through doWXHandleIntent, which reports to the stored
 * callback and, for source-2 shares, to CallbackManager.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.MiniInfo;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ConfirmAndCancelMvpDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.interf.IShare;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 微信社区SDK接口管理类
 */
public class WeChatOpenCommunityUseCase implements IShare, IUseCase {
    /**
     * Passed into every PatchProxy.proxy check here, including those inside the anonymous classes;
     * when a check reports isSupported, the method returns at once, using the proxy result if it
     * has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TAG = "WeChatShareManagerImpl";

    /**
     * Set by shareInfo only after its null checks pass, and read by callBackToGame when the result
     * comes back, so a newer share overwrites the source of one still pending.
     */
    private ThirdShareInfo mThirdShareInfo;
    /**
     * Stays null when the SDK class is missing, the app id is empty or creation throws. The three
     * share builders never check it themselves and rely on shareInfo having done so.
     */
    private IWXAPI mIWXAPI;
    // 分享回调
    public InnerCallback<String> mCallback;
    private Activity activity;

    /**
     * Filled from Q1MetaUtils.getWxAppId(); an empty value stops the constructor before the API is
     * created.
     */
    private String appId = "";
    // 小游戏相关
    private long lastClickTimeStamp;
    /**
     * Debounce window in milliseconds used by isInvalidInvoke to drop repeated mini-program
     * launches.
     */
    private static final long INTERNAL_TIME = 2000;

    public WeChatOpenCommunityUseCase() {
        try {
            // Probes for the SDK class first, so a build without it throws ClassNotFoundException
            // here; the catch below logs it and leaves mIWXAPI null.
            Class.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
            appId = Q1MetaUtils.getWxAppId();
            if (TextUtils.isEmpty(appId)) {
                Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "no wx appId");
                return;
            }
            // Uses the activity held by ContextRepository at construction time, then registers the
            // same app id with the SDK.
            mIWXAPI = WXAPIFactory.createWXAPI(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), appId, true);
            mIWXAPI.registerApp(appId);
        } catch (Exception e) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG + "class.forName wx exception:" + e.getMessage());
        }
    }

    /**
     * Launches a mini program from miniInfo after a fixed chain of checks: API present, non-null
     * info, debounce, app installed, non-empty program id. Any failing check logs or shows a
     * dialog and returns without sending.
     */
    public void openWxMiniGame(MiniInfo miniInfo) {
        if (PatchProxy.proxy(new Object[]{miniInfo}, this, changeQuickRedirect, false, 2255, new Class[]{MiniInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mIWXAPI == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "mIWXAPI Not createWXAPI");
            return;
        }
        if (miniInfo == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "openWxMiniGame miniInfo is null");
            return;
        }
        // The debounce runs before the install check, so a tap within the window is dropped
        // silently rather than showing the download dialog a second time. An accepted tap starts
        // the window even if a later check fails.
        if (isInvalidInvoke()) {
            return;
        }
        if (!checkWechatInstalled()) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "openWxMiniGame miniInfo->" + miniInfo.toString());
        String programId = miniInfo.getProgramId();
        if (TextUtils.isEmpty(programId)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "openWxMiniGame 小程序原始id为空");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = programId;
        String queryParam = miniInfo.getQueryParam();
        if (!TextUtils.isEmpty(queryParam)) {
            // The query string is prefixed with a question mark, e.g. "a=1&b=2" becomes the path
            // "?a=1&b=2"; with an empty query the path is left unset.
            req.path = "?" + queryParam;
        }
        int programType = miniInfo.getProgramType();
        // 拉起小程序的类型：0-正式版; 1-测试版; 2-体验版
        if (programType != 0 && programType != 1 && programType != 2) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        } else {
            req.miniprogramType = programType;
        }
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "openWxMiniGame sendReq userName: " + req.userName + "; miniprogramType: " + req.miniprogramType + "; path: " + req.path);
        // The boolean from sendReq is only logged; callers get no result from this method.
        boolean ret = mIWXAPI.sendReq(req);
        Q1LogUtils.d(Q1Tag.Q1_LOGIN, "openWxMiniGame 发送结果：" + ret);
    }

    /**
     * Returns true when the previous accepted call was under INTERNAL_TIME ago. The timestamp
     * moves only on accepted calls, so a burst of taps cannot extend the window indefinitely.
     */
    private boolean isInvalidInvoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2256, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Example: last accepted at 10000 ms, a call at 11500 ms gives a gap of 1500 < 2000 and is
        // rejected; a call at 12100 ms gives 2100, is accepted and becomes the new timestamp. The
        // first call is compared with 0 and passes.
        boolean isInvalid = currentTimeMillis - lastClickTimeStamp < INTERNAL_TIME;
        if(!isInvalid) {
            lastClickTimeStamp = currentTimeMillis;
        }
        return isInvalid;
    }

    /**
     * Returns true when isAppInstalled reports the app. Otherwise it shows a confirm/cancel dialog
     * offering a download and returns false at once, without waiting for the user.
     */
    private boolean checkWechatInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2257, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }

        if (!isAppInstalled()) {
            final String wechatNotInstallTip = ResUtils.getString(R.string.q1_wechat_not_install_tip);
            final String download = ResUtils.getString(R.string.q1_download);
            final String cancel = ResUtils.getString(R.string.q1_cancel);

            // Dialog arguments are passed positionally: tip text, confirm label, cancel label, a
            // boolean flag, then the click listener.
            UIManager.getInstance().show(CommonUIWindow.ConfirmAndCancelDialog, new Object[]{wechatNotInstallTip, download, cancel, true, new ConfirmAndCancelMvpDialog.OnConfirmAndCancelClickListener() {
                @Override
                public void onConfirmClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2270, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Confirm opens the download page in a browser using the activity from
                    // ContextRepository; cancel does nothing.
                    Q1Utils.openBrowser(CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                            "https://weixin.qq.com/cgi-bin/readtemplate?t=download/ver_voice");
                }

                @Override
                public void onCancelClick(View v) {
                    // ignore
                }
            }});
            return false;
        }
        return true;
    }

    /**
     * Sends with scene number 1, which every builder maps to a chat session. The activity argument
     * is not used here, and the callback replaces any earlier one.
     */
    @Override
    public void doShareFriends(Activity activity, ThirdShareInfo info, InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, info, callback}, this, changeQuickRedirect, false, 2258, new Class[]{Activity.class, ThirdShareInfo.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCallback = callback;
        shareInfo(1, info);
    }

    /**
     * Sends with scene number 2; every builder treats any value other than 1 as the timeline.
     */
    @Override
    public void doShareZone(Activity activity, ThirdShareInfo info, InnerCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, info, callback}, this, changeQuickRedirect, false, 2259, new Class[]{Activity.class, ThirdShareInfo.class, InnerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mCallback = callback;
        shareInfo(2, info);
    }

    /**
     * Parses the intent delivered to WXEntryActivity and turns the SDK response into callbacks.
     * Incoming requests are ignored.
     */
    @Override
    public void doWXHandleIntent(WXEntryActivity wxEntryActivity) {
        if (PatchProxy.proxy(new Object[]{wxEntryActivity}, this, changeQuickRedirect, false, 2260, new Class[]{WXEntryActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mIWXAPI == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "mIWXAPI Not createWXAPI");
            return;
        }
        if (wxEntryActivity == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "wxEntryActivity is null：");
            return;
        }
        mIWXAPI.handleIntent(wxEntryActivity.getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {

            }

            @Override
            public void onResp(BaseResp baseResp) {
                if (PatchProxy.proxy(new Object[]{baseResp}, this, changeQuickRedirect, false, 2271, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (baseResp == null) {
                    Q1LogUtils.e(Q1Tag.Q1_SHARE, TAG + "handleIntent onResp is null");
                    return;
                }
                Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + "onResp：" + baseResp.errCode);
                // ERR_OK reports success, ERR_USER_CANCEL reports a cancel, and any other code is
                // forwarded with its own errCode. The game callback gets code 0 on success, 5 on
                // cancel and the SDK's errCode with errStr otherwise.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        if (mCallback != null) {
                            mCallback.onSuccess("", "分享成功");
                        }
                        callBackToGame(new ThirdShareResult(true, 0, "分享成功"));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        if (mCallback != null) {
                            mCallback.onFailure(BaseResp.ErrCode.ERR_USER_CANCEL, "取消分享");
                        }
                        callBackToGame(new ThirdShareResult(false, 5,
                                "取消分享"));
                        break;
                    default:
                        if (mCallback != null) {
                            mCallback.onFailure(baseResp.errCode, "未知错误");
                        }
                        callBackToGame(new ThirdShareResult(false, baseResp.errCode, baseResp.errStr));
                        break;
                }
                // The entry activity is finished after any non-null response. A null response
                // returns early and leaves the activity open.
                wxEntryActivity.finish();
            }
        });
    }

    /**
     * Forwards to CallbackManager only when the last recorded share has source 2. If no share
     * passed shareInfo yet, mThirdShareInfo is null and nothing is sent.
     */
    private void callBackToGame(ThirdShareResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2261, new Class[]{ThirdShareResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mThirdShareInfo != null && mThirdShareInfo.getSource() == 2) {
            CallbackManager.getInstance().onShareCallback(result);
        }
    }

    /**
     * Asks the SDK when the API exists; otherwise it falls back to Q1Utils.supportWechat with the
     * current activity, so it still answers after a failed construction.
     */
    @Override
    public boolean isAppInstalled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2262, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (mIWXAPI == null) {
            return Q1Utils.supportWechat(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
        }
        return mIWXAPI.isWXAppInstalled();
    }

    /**
     * Only logs the codes; results from the SDK arrive through doWXHandleIntent instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2263, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_SHARE, "wx onActivityResult requestCode"+ requestCode+",resultCode："+ resultCode);
    }

    /**
     * Common gate for both share entry points. A missing API shows a tip toast and a missing info
     * only logs; in both cases no callback is invoked.
     */
    private void shareInfo(int type, ThirdShareInfo info) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), info}, this, changeQuickRedirect, false, 2264, new Class[]{Integer.TYPE, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mIWXAPI == null) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "未添加对应三方的参数配置，请部署后重试");
            Q1LogUtils.w(Q1Tag.Q1_SHARE, "share mIWXAPI Not createWXAPI");
            return;
        }
        if (info == null) {
            Q1LogUtils.w(Q1Tag.Q1_SHARE, TAG +  "share info is null");
            return;
        }
        mThirdShareInfo = info;
        Q1LogUtils.d(Q1Tag.Q1_SHARE, TAG + " share info :" + info);
        // Content type 2 sends an image and 1 sends text. Every other value, e.g. 0, falls through
        // to a web page share.
        switch (info.getContentType()) {
            case 2:
                shareImg(type, info);
                break;
            case 1:
                shareText(type, info);
                break;
            default:
                shareWeb(type, info);
                break;
        }
    }

    /**
     * Builds the web message on the calling thread, then downloads the thumbnail and sends from an
     * IO pool thread so that network access stays off the caller's thread.
     */
    private void shareWeb(int type, ThirdShareInfo info) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), info}, this, changeQuickRedirect, false, 2265, new Class[]{Integer.TYPE, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final WXMediaMessage msg = getWXMediaMessage(info);
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            public void run() {
                if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2272, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                byte[] bytes = null;
                try {
                    Bitmap bitmap = null;
                    if (!TextUtils.isEmpty(info.getThumbImageUrl())) {
                        URL url = new URL(info.getThumbImageUrl());
                        // The stream is closed in finally, so a decode failure does not leak the
                        // connection. Any exception in the download is caught below.
                        InputStream in = url.openStream();
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                    }
                    // Runs even when no thumbnail URL was given, passing a null bitmap; any
                    // exception only leaves bytes null.
                    bytes = Q1Utils.bmpToByteArray(bitmap, 32);
                } catch (Exception ex) {
                    Q1LogUtils.e(Q1Tag.Q1_SHARE, TAG + "get image exception:" + ex.getMessage());
                }
                // Without bytes the message goes out with no thumbnail rather than being dropped.
                if (bytes != null) {
                    msg.thumbData = bytes;
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // The transaction is the type prefix plus the current time, e.g. "webpage"
                // followed by the epoch milliseconds.
                req.transaction = "webpage" + System.currentTimeMillis();
                if (type == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                mIWXAPI.sendReq(req);
            }
        });
    }

    /**
     * Sends the caller's raw image bytes on the calling thread; the same array serves as both the
     * image payload and the thumbnail.
     */
    private void shareImg(int type, ThirdShareInfo info) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), info}, this, changeQuickRedirect, false, 2266, new Class[]{Integer.TYPE, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        WXImageObject imageObject = new WXImageObject(info.getImageData());
        WXMediaMessage wxMsg = new WXMediaMessage();
        wxMsg.mediaObject = imageObject;
        wxMsg.thumbData = info.getImageData();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = wxMsg;
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mIWXAPI.sendReq(req);
    }

    /**
     * Sends the content string as both the text body and the message description.
     */
    private void shareText(int type, ThirdShareInfo info) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), info}, this, changeQuickRedirect, false, 2267, new Class[]{Integer.TYPE, ThirdShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        WXTextObject textObject = new WXTextObject();
        textObject.text = info.getContent();

        WXMediaMessage wxMsg = new WXMediaMessage();
        wxMsg.mediaObject = textObject;
        wxMsg.description = info.getContent();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis();
        req.message = wxMsg;
        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        mIWXAPI.sendReq(req);
    }

    /**
     * Builds the webpage message without touching the network. The link URL is set only when
     * non-empty.
     */
    private WXMediaMessage getWXMediaMessage(ThirdShareInfo info) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 2268, new Class[]{ThirdShareInfo.class}, WXMediaMessage.class);
        if (proxy.isSupported) {
            return (WXMediaMessage) proxy.result;
        }
        WXWebpageObject webObj = new WXWebpageObject();
        if (!TextUtils.isEmpty(info.getLinkUrl())) {
            webObj.webpageUrl = info.getLinkUrl();
        }
        final WXMediaMessage msg = new WXMediaMessage(webObj);
        // The title comes from getTitle only for urlType 0. For urlType 1 the content overrides
        // it: title "A" with content "B" yields title "B" and description "B". Other urlTypes get
        // no title.
        if (info.getUrlType() == 0 && !TextUtils.isEmpty(info.getTitle())) {
            msg.title = info.getTitle();
        }
        if (!TextUtils.isEmpty(info.getContent())) {
            // urlType 1 uses the content as title as well
            if (info.getUrlType() == 1) {
                msg.title = info.getContent();
            }
            msg.description = info.getContent();
        }
        return msg;
    }
}
