/*
 * Adapts the SDK's user interface to the U8 platform, forwarding login, logout, account switching,
 * anti-addiction queries, the account center and real-name registration to the U8Platform
 * singleton. Construction registers a channel login callback with the login service, so login
 * results come back through that callback rather than through the login method itself. Several
 * status queries return fixed values, and some operations do nothing on this channel. Exit shows a
 * confirmation dialog only after the platform hands exit handling back to the game.
 */
package com.q1.sdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.plugin.PluginManager;
import com.q1.sdk.plugin.callback.login.ChannelLoginCallbackImpl;
import com.q1.sdk.plugin.callback.login.IBaseLoginCallback;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.interf.IUser;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.plugin.U8User;

public class ChannelUser implements IUser {

    public ChannelUser() {
        // Registering here puts the callback in place before any login call can reach the
        // platform.
        ChannelServiceFactory.obtainLoginService().registerLoginCallback(new ChannelLoginCallbackImpl());
    }

    @Override
    public void login(Activity activity, IBaseLoginCallback loginCallback) {
        SDKLogUtils.i("[ChannelUser] login()");    //打印接口
        // With no activity the call only logs and returns, so no platform login starts.
        if (activity == null) {
            SDKLogUtils.i("[ChannelUser] login() activity is null.");
            return;
        }
        // The age notice is shown before the platform login begins.
        new AgeStrategySign().showAge();
        U8Platform.getInstance().login(activity);
    }

    @Override
    public void logout() {
        // Local user info is cleared first, so it is dropped before the platform logout runs.
        UserData.getInstance().clearUserInfo();
        U8Platform.getInstance().logout();
    }

    @Override
    public void logout(LogoutType type) {
        UserData.getInstance().clearUserInfo();
        U8Platform.getInstance().logout();
    }

    @Override
    public void switchAccount() {
        U8Platform.getInstance().switchAccount();
    }

    @Override
    public int getIdAuth() {
        return 0;
    }

    @Override
    public void exit() {
        // The dialog is built only inside onGameExit, the platform's signal that the game must
        // confirm the exit itself.
        U8Platform.getInstance().exitSDK(new U8ExitListener() {
            @Override
            public void onGameExit() {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        CacheFactory.obtainRepository(ContextRepository.class).getActivity());
                builder.setTitle("退出确认");
                builder.setMessage("主公，现在还早，要不要再玩一会？");
                builder.setCancelable(true);
                // The empty handler means pressing this button only closes the dialog and the game
                // keeps running.
                builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing the activity and then calling System.exit(0) ends the whole
                        // process, not just the current screen.
                        CacheFactory.obtainRepository(ContextRepository.class).getActivity().finish();
                        System.exit(0);
                    }
                });

                builder.show();
            }
        });
    }

    @Override
    public void postGiftCode(String giftCode) {
    }

    /*****
     * 防沉迷查询接口
     *
     */
    @Override
    public void queryAntiAddiction() {
        SDKLogUtils.i("[ChannelUser] queryAntiAddiction()");   //打印接口
        U8Platform.getInstance().queryAntiAddiction();
    }

    @Override
    public void showProtocol() {
    }

    @Override
    public void showAddictionTip() {
    }

    @Override
    public boolean isSupport(String string) {
        // U8User decides which feature strings are supported.
        return U8User.getInstance().isSupport(string);  //接口判断拓展功能
    }

    @Override
    public void showUserCenter() {
        U8Platform.getInstance().showAccountCenter();
    }

    @Override
    public void showRedPacket() {
    }

    @Override
    public boolean isVisitor() {
        return false;
    }

    @Override
    public void visitorUpgrade() {
    }

    @Override
    public void register() {
        U8Platform.getInstance().realNameRegister();
    }

    @Override
    public int getRealNameStatus() {
        return 0;
    }

    @Override
    public void authentication() {
    }

    @Override
    public int getPluginType() {
        // Identifies this implementation to PluginManager as the channel plugin.
        return PluginManager.CHANNEL_PLUGIN_TYPE;
    }
}
