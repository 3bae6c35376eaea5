/*
 * Binds the login calls to the user plugin registered under CHANNEL_PLUGIN_TYPE: the constructor
 * looks it up once through UserManager, and every method forwards through getUser() with its
 * arguments unchanged. Login results go to one ChannelLoginCallbackImpl kept for the adapter's
 * lifetime.
 */
package com.q1.sdk.adapter.login;

import android.app.Activity;

import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.login.ChannelLoginCallbackImpl;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.manager.UserManager;

public class ChannelLoginAdapter implements ILoginAdapter {

    /**
     * Created once and reused for every login, so all logins from this adapter report to the same
     * callback object.
     */
    private ChannelLoginCallbackImpl mIQ1LoginCallback = new ChannelLoginCallbackImpl();

    /**
     * Set only in the constructor; every method dereferences it without a null check, so the
     * lookup must yield a plugin before any call is made.
     */
    private IUser channelUser;

    public ChannelLoginAdapter() {
        // 渠道用户插件
        channelUser = UserManager.getInstance().getPlugin(PluginManager.CHANNEL_PLUGIN_TYPE);
    }

    /**
     * Every other method reaches the plugin through this getter rather than the field.
     */
    @Override
    public IUser getUser() {
        return channelUser;
    }

    @Override
    public void login(Activity activity) {
        // Uses the Activity the caller passes, unlike Q1LoginAdapter, which substitutes the top
        // activity.
        getUser().login(activity, mIQ1LoginCallback);
    }

    @Override
    public void logout(LogoutType type) {
        getUser().logout(type);
    }

    @Override
    public void switchAccount() {
        getUser().switchAccount();
    }

    @Override
    public void showUserCenter() {
        getUser().showUserCenter();
    }

    @Override
    public void visitorUpgrade() {
        getUser().visitorUpgrade();
    }

    @Override
    public int getIdAuth() {
        return getUser().getIdAuth();
    }

    @Override
    public int getRealNameStatus() {
        return getUser().getRealNameStatus();
    }

    @Override
    public boolean isVisitor() {
        return getUser().isVisitor();
    }

    @Override
    public void register() {
        getUser().register();
    }

    @Override
    public void authentication() {
        getUser().authentication();
    }

    @Override
    public void showRedPacket() {
        getUser().showRedPacket();
    }

    @Override
    public void exit() {
        getUser().exit();
    }

    @Override
    public void showProtocol() {
        getUser().showProtocol();
    }

    @Override
    public void postGiftCode(String giftCode) {
        getUser().postGiftCode(giftCode);
    }

    @Override
    public void queryAntiAddiction() {
        getUser().queryAntiAddiction();
    }

    @Override
    public boolean isSupport(String feature) {
        return getUser().isSupport(feature);
    }

    @Override
    public void showAddictionTip() {
        getUser().showAddictionTip();
    }
}
