/*
 * Hooks the SDK's callback stream into the automated-test recorder. When the "q1_auto_test" flag
 * is "1", setCallback registers an anonymous Q1Callback with the GameConfigRepository obtained
 * from CacheFactory. Of its handlers, only the login, payment and image-upload results forward
 * anything, passing them to ApiTestingData as callback events. The flag is read once at
 * registration, so turning it on later needs another setCallback call, while ApiTestingData
 * rechecks it for each event.
 */
package com.q1.sdk.autotest;

import android.util.Log;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;

public class AutoTestQ1Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 设置回调
     */
    public static void setCallback() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!"1".equals(SpUtils.getString("q1_auto_test"))) {
            Log.d("TAG", "ApiTestingData.saveOrUpdateJsonToCache,没有开启自动化测试");
            return;
        }
        CacheFactory.obtainRepository(GameConfigRepository.class).addQ1Callback(new Q1Callback() {
            // The anonymous class has its own patch-redirect field, and its handlers pass this and
            // false to PatchProxy, unlike the static methods, which pass null and true.
            public static ChangeQuickRedirect changeQuickRedirect;
            // Empty handlers like this one mean that init, config, auth, binding, share and other
            // results are not recorded.
            @Override
            public void onInit(int result, String msg) {
            }

            @Override
            public void onLoginCallback(LoginResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 236, new Class[]{LoginResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Recorded as eventType 1 with sortId 2000; GsonUtils turns the LoginResult into a
                // JSON string, which ApiTestingData parses back into a nested object.
                ApiTestingData.setSDKLoginDataCallback("login", GsonUtils.toJson(data));
            }

            @Override
            public void onPaymentCallback(PaymentResult data) {
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 235, new Class[]{PaymentResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Recorded as eventType 1 with sortId 3000, holding the serialised PaymentResult.
                ApiTestingData.setSDKPayDataCallback("pay", GsonUtils.toJson(data));
            }

            @Override
            public void onAgreePriCallback(boolean isAgree) {
            }

            @Override
            public void onGetConfigCallback() {
            }

            @Override
            public void onGetConfigCallback(boolean success) {
            }

            @Override
            public void onAuthCallback(AuthResult data) {
            }

            @Override
            public void onBindingCallback(BindingResult data) {
            }

            @Override
            public void onResult(int code, String msg) {
            }

            @Override
            public void onUpdateTokenCallback(String token, int code) {
            }

            @Override
            public void onSwitchAccountCallback() {
            }

            @Override
            public void onShareCallback(ThirdShareResult data) {
            }

            @Override
            public void onUpLoadImageResult(int code, String msg, UploadEntity.ResultEntity resultEntity) {
                if (PatchProxy.proxy(new Object[]{new Integer(code), msg, resultEntity}, this, changeQuickRedirect, false, 234, new Class[]{Integer.TYPE, String.class, UploadEntity.ResultEntity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The upload's code, message and entity are not included; the empty string is
                // stored as an empty object, and the event falls under the login sortId 2000 with
                // functionName "uploadImage".
                ApiTestingData.setSDKLoginDataCallback("uploadImage", "");
            }

            @Override
            public void onChangeEnvironment() {
            }

            @Override
            public void onChangPasswordLoginCallback(LoginResult loginResult) {

            }
        });
    }

}
