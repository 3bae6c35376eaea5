/*
 * Launch screen that sets up the SDK through Q1SdkHelper and, depending on a privacy meta-data
 * flag, starts MainActivity either at once or only after the user agrees to the privacy terms.
 * Both SDK callbacks forward login results to reportLogin, which hands them to PluginManager, and
 * refusing the terms ends the process with System.exit(0). initGame starts MainActivity and
 * finishes this activity, so it leaves the back stack.
 */
package com.DRALATIA.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norriria.usrcck.plugin.PluginManager;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.MetaUtils;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.UserInfo;

public class LaunchActivity extends Activity {

    /**
     * 同意隐私协议后启动游戏；登录结果交给广告渠道插件
     */
    private Q1Callback mQ1Callback_WithInitGame = new DefaultCallback() {
        @Override
        public void onLoginCallback(LoginResult loginResult) {
            reportLogin(loginResult);
        }

        @Override
        public void onAgreePriCallback(boolean isAgree) {
            super.onAgreePriCallback(isAgree);
            Log.d("YZTag", "onAgreePriCallback isAgree:" + isAgree +
                    ",ischannel:" + Q1SdkHelper.isChannelSDK()
                    + "Q1PID()=" + Q1PID());
            // With this callback MainActivity has not started yet, so agreement is what launches
            // it.
            if (isAgree) {
                //同意隐私协议
                initGame();
            } else {
                //不同意隐私协议直接退出游戏
                Log.d("YZTag", "refuse" + isAgree);
                System.exit(0);
            }

        }
    };

    /**
     * 游戏已启动，隐私协议只处理拒绝的情况；登录结果交给广告渠道插件
     */
    private Q1Callback mQ1Callback_WithOutIntiGame = new DefaultCallback() {
        @Override
        public void onLoginCallback(LoginResult loginResult) {
            reportLogin(loginResult);
        }

        @Override
        public void onAgreePriCallback(boolean isAgree) {
            super.onAgreePriCallback(isAgree);
            Log.d("YZTag", "onAgreePriCallback isAgree:" + isAgree +
                    ",ischannel:" + Q1SdkHelper.isChannelSDK()
                    + "Q1PID()=" + Q1PID());
            // Agreement needs no action here because initQ1Sdk already called initGame before
            // registering this callback.
            if (!isAgree) {
                //不同意隐私协议直接退出游戏
                Log.d("YZTag", "refuse:" + isAgree);
                System.exit(0);
            }
        }
    };


    /**
     * SDK 的登录结果交给广告渠道插件：登录成功时，新注册的账号先上报注册，再上报登录
     */
    private static void reportLogin(LoginResult loginResult) {
        // The whole LoginResult goes to the plugin as JSON before any check, so failed logins are
        // forwarded too. Only result 0 with a non-null UserInfo triggers the login report, and a
        // new user gets a register report first.
        PluginManager plugin = PluginManager.getInstance();
        plugin.loginResult(GsonUtils.toJson(loginResult));
        UserInfo userInfo = loginResult.getUserInfo();
        if (loginResult.getResult() == 0 && userInfo != null) {
            if (userInfo.isNewUser()) {
                plugin.registerReport(userInfo.getUserId(), plugin.getPromoteId());
            }
            plugin.loginReport(userInfo.getUserId());
        }
    }

    private void initQ1Sdk() {
        //获取渠道游戏启动参数
        MetaUtils.init(YZApplication.getInstance());
        int iPrivacy = MetaUtils.getInt("Q1_GAME_PRIVACY");
        Log.d("YZTag", "Q1_GAME_PRIVACY:" + iPrivacy);

        // A flag value of 1 starts the game before SDK init and uses the callback that only reacts
        // to refusal. Any other value defers the game until the agreement callback fires.
        if (iPrivacy == 1) {
            initGame();
            Q1SdkHelper.init(this, mQ1Callback_WithOutIntiGame);
        } else {
            Q1SdkHelper.init(this, mQ1Callback_WithInitGame);
        }
    }

    /**
     * Builds the pid text used in the log lines. An exception from getPid gives an empty string
     * instead of breaking the log call.
     */
    public String Q1PID() {
        try {
            return "" + Q1SdkHelper.getPid();
        } catch (Exception e) {
            Log.d("YZTag", "Q1PID not");
            return "";
        }
    }

    public void initGame() {
        startActivity(new Intent(LaunchActivity.this, MainActivity.class));
        // 结束自己
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the task already exists, so this
        // activity finishes at once instead of initializing the SDK and starting MainActivity a
        // second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        initQ1Sdk();
    }
}
