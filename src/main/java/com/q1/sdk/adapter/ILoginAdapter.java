/*
 * Declares the account, login and anti-addiction calls that the SDK sends to a user plugin;
 * ChannelLoginAdapter and Q1LoginAdapter implement it by forwarding each call to an IUser.
 */
package com.q1.sdk.adapter;

import android.app.Activity;

import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.interf.IUser;

public interface ILoginAdapter {

    IUser getUser();

    void login(final Activity activity);

    void logout(final LogoutType type);

    void switchAccount();

    void showUserCenter();

    void visitorUpgrade();

    int getIdAuth();

    int getRealNameStatus();

    boolean isVisitor();

    @Deprecated
    void register();

    @Deprecated
    void authentication();

    void showRedPacket();

    void exit();

    void showProtocol();

    void postGiftCode(String giftCode);

    void queryAntiAddiction();

    /**
     * Both adapters here pass the feature string unchanged to IUser.isSupport.
     */
    boolean isSupport(String feature);

    /**
     * 弹出防沉迷提示
     */
    void showAddictionTip();
}
