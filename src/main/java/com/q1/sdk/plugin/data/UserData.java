/*
 * Holds the current user's UserInfo and refresh token in one lazily created, process-wide
 * instance. setUserInfo stores a login result and clearUserInfo drops it. The OrEmpty readers fall
 * back to empty strings. getUserInfo instead recovers by restarting login through PluginManager.
 * Only instance creation is synchronized.
 */
package com.q1.sdk.plugin.data;

import android.text.TextUtils;

import com.q1.sdk.entity.UserInfo;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.utils.SDKLogUtils;

/**
 * 用户数据
 */
public class UserData {

    /**
     * volatile so that the double-checked lock in getInstance never hands another thread a
     * reference before the object's construction is visible.
     */
    private static volatile UserData sInstance;
    private UserInfo userInfo;
    private String refreshToken;

    public static UserData getInstance() {
        if (sInstance == null) {
            synchronized (UserData.class) {
                if (sInstance == null) {
                    sInstance = new UserData();
                }
            }
        }
        return sInstance;
    }

    public void setRefreshToken(String token) {
        refreshToken = token;
    }

    public String getRefreshToken() {
        // Null and empty tokens both come back as "", so callers never receive null.
        if (TextUtils.isEmpty(refreshToken)) {
            return "";
        }
        return refreshToken;
    }

    public String getUserId(){
        // Goes through getUserInfo, so with no stored user this triggers the logout and login
        // restart and reads the id of a fresh empty UserInfo.
        return getUserInfo().getUserId();
    }

    public UserInfo getUserInfo() {
        // Missing user info is treated as a lost session: log out, start a new login, and keep a
        // placeholder so callers never get null.
        if (userInfo == null) {
            SDKLogUtils.i("getUserInfo failed, userInfo is null.");
            PluginManager.sharedInstance().logout();
            PluginManager.sharedInstance().login();
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * 是否已经登录
     *
     * @return true:登录  false:未登录
     */
    public boolean isSdkLogin() {
        // Uses the non-recovering getter, so checking login state never starts a login.
        String userId = getUserIdOrEmpty();
        return !TextUtils.isEmpty(userId);
    }


    public String getSessionOrEmpty() {
        if (userInfo == null) {
            return "";
        }
        String userSession = userInfo.getSession();
        if (TextUtils.isEmpty(userSession)) {
            userSession = "";
        }
        return userSession;
    }

    public String getUserIdOrEmpty() {
        if (userInfo == null) {
            SDKLogUtils.i("getUserIdOrEmpty failed, userInfo is null.");
            return "";
        }
        String userId = userInfo.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        return userId;
    }

    public String getUserNameOrEmpty() {
        if (userInfo == null) {
            SDKLogUtils.i("getUserNameOrEmpty failed, userInfo is null.");
            return "";
        }
        String userName = userInfo.getUserName();
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        return userName;
    }

    public void setUserInfo(UserInfo info) {
        // Null is ignored and the stored user is kept; clearUserInfo is the way to drop it.
        if (info == null) {
            SDKLogUtils.i("setUserInfo failed, userInfo is null.");
            return;
        }

        userInfo = info;
    }

    public void clearUserInfo() {
        if (userInfo != null) {
            userInfo = null;
        }
    }

}
