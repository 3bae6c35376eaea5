/*
 * Exposes the inherited getMobScreen lookup as a static method. A PatchProxy hook may first supply
 * a replacement result; otherwise a missing context yields null and the call is delegated.
 */
package com.q1.sdk.common.utils.device.screen;

import android.content.Context;
import android.view.Window;

import com.q1.common.util.screen.ScreenInfo;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class ScreenHelper extends ScreenInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取手机相关配置信息 <br/>
     * mContext 请传入Activity<br/>
     * mWindow  请传入Dialog的window getWindow()<br/>
     */
    public static JSONObject mobGetMobScreen(Context mContext, Window mWindow) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{mContext, mWindow}, null, changeQuickRedirect, true,
                2647, new Class[]{Context.class, Window.class}, JSONObject.class);
        if (result.isSupported) {
            return (JSONObject) result.result;
        }
        // Only the context is checked here; a null window is passed through to getMobScreen
        // unchanged.
        if (mContext == null) {
            return null;
        }

        return getMobScreen(mContext, mWindow);
    }

}
