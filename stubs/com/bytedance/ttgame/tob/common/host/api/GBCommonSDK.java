package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.app.Application;

import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.api.config.InitConfig;
import com.bytedance.ttgame.tob.optional.datalink.api.IDataLinkService;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ByteDance (Douyin) game SDK (ad/sign-in SDK, not rebuilt): sends nothing and
 * keeps every call it is given in RECORDED, one "name[args]" line each, for a run or a test to
 * read. init reports success; the game is not running in the cloud; the attribution service
 * (IDataLinkService) accepts each event; it handles no URL and has no launch info ("").
 */
public class GBCommonSDK {

    public static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    private static void record(String name, Object... args) {
        RECORDED.add(name + Arrays.asList(args));
    }

    private static final IDataLinkService DATA_LINK = new IDataLinkService() {
        @Override
        public boolean onGameActive() {
            record("onGameActive");
            return true;
        }

        @Override
        public boolean onAccountRegister(String userId) {
            record("onAccountRegister", userId);
            return true;
        }

        @Override
        public boolean onAccountLogin(String userId, long lastLoginTime) {
            record("onAccountLogin", userId, lastLoginTime);
            return true;
        }

        @Override
        public boolean onRoleRegister(String userId, String roleId) {
            record("onRoleRegister", userId, roleId);
            return true;
        }

        @Override
        public boolean onRoleLogin(String userId, String roleId, long lastLoginTime) {
            record("onRoleLogin", userId, roleId, lastLoginTime);
            return true;
        }

        @Override
        public boolean onPay(String userId, String roleId, String orderId, long amountCent, String productId,
                             String productName, String productDesc) {
            record("onPay", userId, roleId, orderId, amountCent, productId, productName, productDesc);
            return true;
        }
    };

    public static void onCreate(Application application) {
        record("onCreate");
    }

    public static boolean isRunningCloud() {
        return false;
    }

    public static void init(Activity activity, InitCallback callback, InitConfig config) {
        record("init");
        callback.onSuccess();
    }

    public static void setGameActivity(Activity activity) {
        record("setGameActivity", activity == null ? null : activity.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == IDataLinkService.class ? (T) DATA_LINK : null;
    }

    public static boolean handleOpenURL(String url) {
        record("handleOpenURL", url);
        return false;
    }

    public static String getOpenExtraInfo() {
        return "";
    }
}
