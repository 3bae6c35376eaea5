/*
 * Binds the login calls to the user plugin registered under Q1_PLUGIN_TYPE: the constructor looks
 * it up once through UserManager and each method forwards through getUser(). Login results go to
 * one Q1LoginCallbackImpl reused across calls.
 */
package com.q1.sdk.adapter.login;

import android.app.Activity;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.login.Q1LoginCallbackImpl;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.manager.UserManager;

public class Q1LoginAdapter implements ILoginAdapter {

    /**
     * One instance for the adapter's lifetime, so repeated logins share the same callback.
     */
    private Q1LoginCallbackImpl mQ1LoginCallbackImpl = new Q1LoginCallbackImpl();

    /**
     * Assigned only in the constructor and dereferenced by each method without a null check, so
     * the lookup must yield a plugin.
     */
    private IUser q1User;

    public Q1LoginAdapter() {
        // Q1 用户插件
        q1User = UserManager.getInstance().getPlugin(PluginManager.Q1_PLUGIN_TYPE);
    }

    @Override
    public IUser getUser() {
        return q1User;
    }

    @Override
    public void login(Activity activity) {
        // The activity argument is ignored; the plugin gets Q1ContextWrapper.getTopActivity() at
        // call time, so the login UI attaches to whichever activity that returns.
        getUser().login(Q1ContextWrapper.getTopActivity(), mQ1LoginCallbackImpl);
    }

    @Override
    public void logout(LogoutType type) {
        // The logout type is passed through unchanged; this adapter keeps no login state of its
        // own to clear.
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
