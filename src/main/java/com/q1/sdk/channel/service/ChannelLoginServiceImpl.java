/*
 * Forwards channel login events (init, login result, account switch, auth and a generic
 * code/message result) to the login callback held by the shared ChannelCallbackManager singleton.
 * registerLoginCallback stores the callback there. Each handle method fetches it again through
 * getLoginCallback, which hands back only a ChannelLoginCallbackImpl. If nothing suitable is
 * stored when an event arrives, the method logs one line and drops the event, so callbacks need to
 * be registered before events are delivered. Every method first asks PatchProxy whether a patch
 * covers it and returns at once when the result is supported.
 */
package com.q1.sdk.channel.service;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.channel.ChannelCallbackManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.plugin.callback.login.ChannelLoginCallbackImpl;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.server.IChannelLoginService;

public class ChannelLoginServiceImpl implements IChannelLoginService {
    /**
     * Static hook handed to each PatchProxy.proxy call in this class and shared by all of its
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void registerLoginCallback(IBaseLoginCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 92,
                new Class[]{IBaseLoginCallback.class}, void.class).isSupported) {
            return;
        }
        // Storing the callback in the singleton rather than in a field means every instance of
        // this service sees the same registered callback.
        ChannelCallbackManager.getInstance().registerLoginCallback(callback);
    }

    private ChannelLoginCallbackImpl getLoginCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93, new Class[0],
                ChannelLoginCallbackImpl.class);
        if (result.isSupported) {
            return (ChannelLoginCallbackImpl) result.result;
        }
        ChannelLoginCallbackImpl loginCallback = null;
        IBaseLoginCallback loginCallbackOri = ChannelCallbackManager.getInstance().getLoginCallback();
        // instanceof also rejects null, so an empty slot and a callback of another
        // IBaseLoginCallback type both yield null.
        if (loginCallbackOri instanceof ChannelLoginCallbackImpl) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN,
                    "ChannelService getLoginCallback(),IBaseLoginCallback instanceof IChannelLoginCallback is true " +
                            "类型转化成功");
            loginCallback = (ChannelLoginCallbackImpl) loginCallbackOri;
        }
        return loginCallback;
    }

    @Override
    public void handleInit(int initCode, String initMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(initCode), initMsg}, this, changeQuickRedirect, false, 94,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        // The callback is looked up on each call, so one registered after construction is still
        // used. When none matches, the event is lost without any error reaching the caller.
        ChannelLoginCallbackImpl loginCallback = getLoginCallback();
        if (loginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleInit(), IChannelLoginCallback is null");
            return;
        }
        loginCallback.onInit(initCode, initMsg);
    }

    @Override
    public void handleLoginResult(LoginResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 95, new Class[]{LoginResult.class},
                void.class).isSupported) {
            return;
        }
        ChannelLoginCallbackImpl loginCallback = getLoginCallback();
        if (loginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleLoginResult(), IChannelLoginCallback is null");
            return;
        }
        // String concatenation calls result.toString(); a null result prints as "null" and is
        // still passed on.
        Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleLoginResult(), result = " + result);
        loginCallback.onLoginCallback(result);
    }

    @Override
    public void handleSwitchAccountCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96, new Class[0], void.class).isSupported) {
            return;
        }
        ChannelLoginCallbackImpl loginCallback = getLoginCallback();
        if (loginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleSwitchAccountCallback(), IChannelLoginCallback is null");
            return;
        }
        loginCallback.onSwitchAccountCallback();
    }

    @Override
    public void handleAuthCallback(AuthResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 97, new Class[]{AuthResult.class},
                void.class).isSupported) {
            return;
        }
        ChannelLoginCallbackImpl loginCallback = getLoginCallback();
        if (loginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleAuthCallback(), IChannelLoginCallback is null");
            return;
        }
        loginCallback.onAuthCallback(result);
    }

    @Override
    public void handleResult(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 98,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        ChannelLoginCallbackImpl loginCallback = getLoginCallback();
        if (loginCallback == null) {
            Q1LogUtils.i(Q1Tag.Q1_LOGIN, "ChannelService handleResult(), IChannelLoginCallback is null");
            return;
        }
        // code and msg go to onResult unchanged; no range or null check is made here.
        loginCallback.onResult(code, msg);
    }
}
