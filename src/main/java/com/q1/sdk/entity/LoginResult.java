/*
 * Adds the logged-in user's info and a channel flag that starts false to Result. toString prints
 * the user info and the inherited mResult and mMessage, but not the channel flag.
 */
package com.q1.sdk.entity;

/**
 * 登录结果
 */

public class LoginResult extends Result {
    private boolean isChannel=false;
    private UserInfo mUserInfo;

    public boolean isChannel() {
        return isChannel;
    }

    public void setChannel(boolean channel) {
        isChannel = channel;
    }

    /**
     * Null until setUserInfo is called.
     */
    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    @Override
    public String toString() {
        return "LoginResult{" +
                "mUserInfo=" + mUserInfo +
                ", mResult=" + mResult +
                ", mMessage='" + mMessage + '\'' +
                '}';
    }
}
