/*
 * Answers connectivity questions for the SDK and acts on the answers. isNetConnection and
 * getAPNType read the active network from the system connectivity service. getNetworkStatus runs
 * the first check against the application context from ContextRepository; when offline, it shows a
 * toast built from ToastCode and sends an error report chosen by module. isNetOnline instead
 * probes an address over HTTP on the IO thread pool, reports through NetworkConnectStateCallback
 * and falls back once to a fixed default address. settingNetwork opens a settings screen chosen by
 * connection state, API level and the brand check in isXiaomiPhone.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.InitUseCase;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @description: 网络工具
 */
public class NetWorkUtils {

    /**
     * wifi 网络连接
     */
    public static final int TYPE_WIFI = 1;

    /**
     * wap 网络连接
     */
    public static final int TYPE_WAP = 2;

    /**
     * net网络连接
     */
    public static final int TYPE_NET = 3;

    /**
     * 没有网络
     */
    public static final int TYPE_NOT_CONNECT = -1;

    /**
     * Private so callers use the static members; if it is reached anyway, it reports to the SDK
     * exception manager with the Q1_OTHER tag.
     */
    private NetWorkUtils() {
        Q1SDKExceptionManager.getInstance().onException("u can't instantiate me...", Q1Tag.Q1_OTHER);
    }

    /**
     * 是否已连接网络
     *
     * @param context 上下文
     * @return true：已连接；false：未联网
     */
    public static boolean isNetConnection(Context context) {
        boolean isConnection = false;
        // A null context skips the lookup, so the method returns false instead of failing.
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            } else {
                // This is the platform's view of the active network, not proof that a server
                // answers; isNetOnline makes a real request for that.
                isConnection = networkInfo.isAvailable();
            }
        }
        return isConnection;
    }

    /**
     * 网络环境监测
     *
     * @param codeModule 模块名
     * @param codeFrom 回调来源
     * @return true。有网。false：无网
     */
    public static boolean getNetworkStatus(ToastCode.CodeModule codeModule, ToastCode.CodeFrom codeFrom) {
        // The check uses the application context from ContextRepository, while the toasts below go
        // to the current activity from the same repository.
        Context application = CacheFactory.obtainRepository(ContextRepository.class).getApplication();
        final boolean isConnection = isNetConnection(application);
        if (isConnection) {
            //有网
            return true;
        }
        //无网
        ToastCode noNetworkCode = ToastCode.getNetworkCode(codeModule, codeFrom);
        // OTHER only shows the message; every other module shows the tip with reporting and also
        // sends an event through reportNetworkError.
        if (ToastCode.CodeModule.OTHER.equals(codeModule)) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), noNetworkCode.toastMsg);
        } else {
            Q1ToastUtils.showTipsAndReport(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), noNetworkCode);
            reportNetworkError(codeModule, noNetworkCode.errorCode, noNetworkCode.errorMsg);
        }
        return false;
    }

    /**
     * Sends the no-network error to a sink chosen by module: INIT goes to
     * InitUseCase.reportInitError, PAY sends nothing, and AUTH, BIND_PHONE and every other module
     * send a Q1Logger track event whose action depends on the module, with the code and message as
     * extras.
     */
    private static void reportNetworkError(final ToastCode.CodeModule codeModule, final String code, final String message) {
        String action = "";
        switch (codeModule) {
            // INIT returns here, so it is not also tracked through Q1Logger below.
            case INIT:
                // 初始化
                CacheFactory.obtainUseCase(InitUseCase.class).reportInitError(code, message);
                return;
            case PAY:
                // 支付
                return;
            case AUTH:
                // 实名
                action = "authError";
                break;
            case BIND_PHONE:
                // 绑定手机
                action = "bindError";
                break;
            // Any module not listed above uses the login error action; OTHER never gets here
            // because getNetworkStatus handles it without reporting.
            default:
                action = "sdkLoginError";
                break;
        }

        final String finalAction = action;
        // The same event is sent to both report targets.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_HTTP)
                .action(finalAction)
                .ext("message", message)
                .ext("error_code", code)
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_USER)
                .track();
    }

    /**
     * 获取当前的网络状态 -1:没有网络 1:WIFI网络 2:wap网络 3:net网络
     *
     * @param context
     * @return
     */
    public static int getAPNType(Context context) {
        // Starts at TYPE_NOT_CONNECT and stays there when there is no active network or the type
        // is neither mobile nor Wi-Fi.
        int netType = TYPE_NOT_CONNECT;
        // Requires a non-null context.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return netType;
        }
        // Example: mobile data whose extra info matches the fixed APN name, ignoring case, gives
        // TYPE_NET (3); mobile with any other extra info, or null, gives TYPE_WAP (2); Wi-Fi gives
        // TYPE_WIFI (1); any other active type keeps TYPE_NOT_CONNECT (-1).
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
                netType = TYPE_NET;
            } else {
                netType = TYPE_WAP;
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = TYPE_WIFI;
        }
        return netType;
    }

    /**
     * Fallback target for isNetOnline; when the checked address equals it, no retry is made.
     */
    private static final String DEFAULT_CHECK_URL = "https://www.baidu.com";

    /**
     * 网络联通检测 host: 默认使用百度检测
     * @param callback 监测回调
     */
    private static void isNetOnline(NetworkConnectStateCallback callback) {
        // The fixed default address. A retry from the public overload comes through here once.
        isNetOnline(callback, DEFAULT_CHECK_URL);
    }

    /**
     * 网络联通检测，失败时改用默认地址重试
     * @param callback 监测回调
     * @param urlContent 检测地址
     */
    public static void isNetOnline(final NetworkConnectStateCallback callback, final String urlContent) {
        // The probe runs as a task on the IO pool, so the method returns at once and the callbacks
        // are called from that task, not on the caller's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    // A malformed address throws here and takes the catch path, so it is reported
                    // through onFailure like a network error.
                    URL url = new URL(urlContent);
                    connection = (HttpURLConnection) url.openConnection();
                    //连接超时
                    connection.setConnectTimeout(1000);
                    //读取超时
                    connection.setReadTimeout(3000);
                    // getResponseCode performs the request; with these limits, a check gives up
                    // after about 1 s if no connection is made and about 3 s if a read stalls.
                    int responseCode = connection.getResponseCode();
                    // Only 200 counts as online. Redirects and every other code call onFailure and,
                    // unless the default address was checked, start one check against it.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        callback.onSuccess();
                    } else {
                        // onFailure fires before the retry, so a caller can get a failure before
                        // a success.
                        callback.onFailure();
                        if (!DEFAULT_CHECK_URL.equals(urlContent)) {
                            isNetOnline(callback);
                        }
                    }
                    // The pause runs after the callback and after any retry was queued, so it only
                    // delays freeing this worker and the disconnect in finally.
                    Thread.sleep(1000);
                } catch (Exception e) {
                    // Any exception, such as a timeout, is logged with the address and treated as
                    // a failure.
                    Log.e("GAMESDK_SDK", "网络检测请求url = " + urlContent + " 网络异常：" + e.getMessage());
                    callback.onFailure();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    // Retries only a caller-supplied address; the retry uses the default address,
                    // which is never retried, so there are at most two attempts.
                    if (!DEFAULT_CHECK_URL.equals(urlContent)) {
                        isNetOnline(callback);
                    }
                } finally {
                    // connection is still null when the address could not be parsed or opened, and
                    // then the disconnect is skipped.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });

    }

    /**
     * 网络联通检测结果回调
     */
    public interface NetworkConnectStateCallback {
        /**
         * A check of a non-default address can produce two calls in all: onFailure from the first
         * attempt, then the result of the default attempt.
         */
        void onSuccess();

        void onFailure();
    }

    /**
     * 去设置网络
     *
     * @param context
     */
    public static void settingNetwork (Context context) {
        // A null context opens nothing.
        if (context == null) return;
        // 判断网络是否打开
        if (!isNetConnection(context)) {
            // 小米手机跳转到设置界面，其他跳转到无线网络界面
            if (NetWorkUtils.isXiaomiPhone()) {
                // Offline: phones that pass isXiaomiPhone get the general settings screen; all
                // others get the wireless settings screen.
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            } else {
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        } else {
            // 判断是否是Android 30以上的小米手机
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && NetWorkUtils.isXiaomiPhone()) {
                // 跳转到应用详情设置界面
                Intent intent = new Intent();
                // Online on API 30 or later with a matching brand: opens this app's details page,
                // addressed by a package: URI built from the context's package name.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } else {
                // Online on other devices or older API levels: the general settings screen.
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }
    }

    /**
     * 是否是小米手机
     * @return true-是小米  false-不是小米
     */
    public static boolean isXiaomiPhone() {
        boolean isXiaomi = false;
        String brand = Build.BRAND;
        // Compares the lowercased Build.BRAND with two fixed brand names; a match on either
        // returns true.
        if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
            isXiaomi = true;
        }
        return isXiaomi;
    }

}
