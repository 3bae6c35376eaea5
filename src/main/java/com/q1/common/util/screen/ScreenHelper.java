package com.q1.common.util.screen;

import android.content.Context;
import android.view.Window;

import org.json.JSONObject;

public class ScreenHelper extends ScreenInfo {

    /**
     * 获取手机相关配置信息 <br/>
     * mContext 请传入Activity<br/>
     * mWindow  请传入Activity或Dialog的window getWindow()<br/>
     *
     * @return 屏幕信息；mContext 为空时返回 null
     */
    public static JSONObject mobGetMobScreen(Context mContext, Window mWindow) {
        if (mContext == null) {
            return null;
        }
        return getMobScreen(mContext, mWindow);
    }
}
