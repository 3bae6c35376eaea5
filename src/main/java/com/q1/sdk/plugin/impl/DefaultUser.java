/*
 * Placeholder IUser for builds without a channel login plugin. Most methods only show a toast that
 * names the method and asks to retry after sub-packaging. getIdAuth, getRealNameStatus and
 * isVisitor return 0 or false without a toast. getPluginType returns -1 after its toast.
 */
package com.q1.sdk.plugin.impl;

import android.app.Activity;

import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.common.util.ToastUtils;

public class DefaultUser implements IUser {

    /**
     * The callback is never called, so a caller waiting on a login result receives none.
     */
    @Override
    public void login(Activity activity, IBaseLoginCallback callback) {
        ToastUtils.show("调用 [login] 默认方法，请分包后重试");
    }

    @Override
    public void logout() {
        ToastUtils.show("调用 [logout] 默认方法，请分包后重试");
    }

    @Override
    public void logout(LogoutType logoutType) {
        ToastUtils.show("调用 [logout] 默认方法，请分包后重试");
    }

    @Override
    public void switchAccount() {
        ToastUtils.show("调用 [switchAccount] 默认方法，请分包后重试");
    }

    @Override
    public void showUserCenter() {
        ToastUtils.show("调用 [showUserCenter] 默认方法，请分包后重试");
    }

    @Override
    public void visitorUpgrade() {
        ToastUtils.show("调用 [visitorUpgrade] 默认方法，请分包后重试");
    }

    /**
     * No toast here or in getRealNameStatus and isVisitor; each simply returns 0 or false.
     */
    @Override
    public int getIdAuth() {
        return 0;
    }

    @Override
    public int getRealNameStatus() {
        return 0;
    }

    @Override
    public boolean isVisitor() {
        return false;
    }

    @Override
    public void register() {
        ToastUtils.show("调用 [register] 默认方法，请分包后重试");
    }

    @Override
    public void authentication() {
        ToastUtils.show("调用 [authentication] 默认方法，请分包后重试");
    }

    @Override
    public void showRedPacket() {
        ToastUtils.show("调用 [showRedPacket] 默认方法，请分包后重试");
    }

    @Override
    public void exit() {
        ToastUtils.show("调用 [exit] 默认方法，请分包后重试");
    }

    @Override
    public void showProtocol() {
        ToastUtils.show("调用 [showProtocol] 默认方法，请分包后重试");
    }

    @Override
    public void postGiftCode(String code) {
        ToastUtils.show("调用 [postGiftCode] 默认方法，请分包后重试");
    }

    @Override
    public void queryAntiAddiction() {
        ToastUtils.show("调用 [queryAntiAddiction] 默认方法，请分包后重试");
    }

    /**
     * Reports every function name, including null, as unsupported.
     */
    @Override
    public boolean isSupport(String function) {
        ToastUtils.show("调用 [isSupport] 默认方法，请分包后重试");
        return false;
    }

    @Override
    public void showAddictionTip() {
        ToastUtils.show("调用 [showAddictionTip] 默认方法，请分包后重试");
    }

    @Override
    public int getPluginType() {
        ToastUtils.show("调用 [getPluginType] 默认方法，请分包后重试");
        // -1 is the same plugin type that DefaultPay returns when no plugin is packaged.
        return -1;
    }

}
