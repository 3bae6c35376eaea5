/*
 * Wraps Q1PlatformSDK in static methods so game code can set up the SDK, pass Activity lifecycle
 * and permission callbacks to it, start login, payment and account actions, and report analytics
 * events. Setup picks an SDK type and environment either fixed in code or read from a properties
 * file that is copied out of assets into the external cache directory. The payment tracking
 * methods pack their order details into one semicolon-separated extra string through
 * wrapperPayExtra. Role creation, level-up and pay-success events are also sent to the ad-channel
 * PluginManager. Most getters read fields from the SDK's Q1Configuration.
 */
package com.DRALATIA.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.norriria.proxy.ProxyRole;
import com.norriria.usrcck.plugin.PluginManager;
import com.q1.common.util.FileIOUtils;
import com.q1.common.util.ObjectUtils;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.Q1Configuration;
import com.q1.sdk.entity.SdkConfig;
import com.q1.sdk.entity.SdkTypeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Q1PlatformSDK（SDK核心类）的静态封装，
 * 在Java类中间接调用Q1PlatformSDK方法，并转发 SDK 的生命周期方法。
 * <p>
 * 初始化SDK
 * 1.sdkType：
 * SDK 的类型，类型有：冰川版（1），马甲版（2）和渠道版（3）。
 * 2.environment：
 * SDK 的运行环境。
 * 3.callback：
 * 初始化时设置的回调监听。
 */
public class Q1SdkHelper {

    // 日志输出的 tag
    private static final String TAG = "Q1SdkHelper";

    // SDK 的类型，类型有：冰川版（1），马甲版（2）和渠道版（3）
    private static final int SDK_TYPE_GLACIER = 1;
    /**
     * These values match the sdkType property in the config file; initWithPropertiesFile maps 1 to
     * Glacier, 2 to Vest and 3 to Channel, and it ignores any other value.
     */
    private static final int SDK_TYPE_VEST = 2;
    private static final int SDK_TYPE_CHANNEL = 3;

    // SDK 配置文件，默认（yz2-sdk.properties）
    private static final String FILE_NAME_PROPERTIES = "yz2-sdk.properties";

    /**
     * 订单签名：MD5(orderNo + orderItem + money + currencyType + BUY_KEY)，
     * 环境为 4 时使用测试密钥。
     */
    public static String generateOrderSign(String orderNo, String orderItem, String money, String currencyType) {
        // Starts empty, but one of the two branches below always replaces it before hashing.
        String secret = "";
        // Environment 4 is the only value that selects the test key. Every other environment,
        // including the 0 that both init overloads use, signs with the release key.
        if (4 == Q1PlatformSDK.getConfiguration().getEnvironment()) {
            // 测试密钥
            secret = "12345678";
        } else {
            // 正式密钥
            secret = "YOUR_BUY_KEY";
        }
        // Joins the four fields and the key with no separators, then hashes the result with
        // Utils.getMd5. That gives 32 lowercase hex characters, or an empty string if hashing
        // fails. For example, orderNo "A1", orderItem "gem", money "6" and currencyType "CNY" hash
        // the text "A1gem6CNY" followed by the key.
        return Utils.getMd5(orderNo + orderItem + money + currencyType + secret);
    }

    public static String getAppId() {
        return getConfiguration().getAppId();
    }

    public static Q1Configuration getConfiguration() {
        return Q1PlatformSDK.getConfiguration();
    }

    public static int getIdAuth() {
        return Q1PlatformSDK.getIdAuth();
    }

    public static String getImei() {
        return getConfiguration().getImei();
    }

    public static String getImeiMd5() {
        return getConfiguration().getImeiMd5();
    }

    public static String getPid() {
        // Adding an empty string turns the configuration's pid into text, so a numeric pid such as
        // 1001 comes back as "1001".
        return getConfiguration().getPid() + "";
    }

    public static String getRadid() {
        return getConfiguration().getRadid();
    }

    public static String getRsid() {
        return getConfiguration().getRsid();
    }

    public static String getUuid() {
        return getConfiguration().getUuid();
    }

    public static boolean hasPermission(String permission) {
        return Q1PlatformSDK.hasPermission(permission);
    }

    /**
     * Varargs overload. A call with exactly one String binds to the single-argument overload
     * above, because Java prefers a match that needs no varargs.
     */
    public static boolean hasPermission(String... permissions) {
        return Q1PlatformSDK.hasPermission(permissions);
    }

    public static void idAuth(boolean isShow) {
        Q1PlatformSDK.authentication();
    }

    /**
     * 以冰川版、环境 0 初始化 SDK。
     */
    public static void init(Activity context) {
        // Sets the Glacier type and environment 0 and registers no callback. Use the overload
        // below to get SDK callbacks, or initWithPropertiesFile to take the type and environment
        // from configuration.
        Q1PlatformSDK.init(context, new SdkConfig.Builder()
                .sdkType(SdkTypeEnum.Glacier)
                .environment(0)
                .build());
    }

    public static void init(Activity context, Q1Callback mainCallback) {
        // Same fixed Glacier type and environment 0 as above, but mainCallback is registered on
        // the config.
        Q1PlatformSDK.init(context, new SdkConfig.Builder()
                .sdkType(SdkTypeEnum.Glacier)
                .environment(0)
                .callback(mainCallback)
                .build());
    }

    /**
     * 加载 SDK 的配置文件 yz2-sdk.properties
     *
     * @param activity Activity
     */
    public static void initWithPropertiesFile(Activity activity, Q1Callback callback) {
        // The callback is set before anything can fail, so it is kept on both the file-read path
        // and the fallback path in catch.
        SdkConfig.Builder builder = new SdkConfig.Builder().callback(callback);

        // Both streams are declared outside try so that finally can close them. in stays null when
        // a cached copy already exists, and fis stays null if the failure comes before the file is
        // opened.
        InputStream in = null;
        FileInputStream fis = null;

        try {
            // 配置文件不存在时，从 assets 复制到外部缓存目录
            File cacheDir = activity.getExternalCacheDir();
            // The cached copy is the one that gets read, so edits to that file override the asset
            // packaged with the app on later launches.
            File propertiesFile = new File(cacheDir, FILE_NAME_PROPERTIES);
            // The copy happens only when no cached file exists; an existing cached file is never
            // refreshed from assets.
            if (!propertiesFile.exists()) {
                Log.d(TAG, "第一次启动，复制 " + FILE_NAME_PROPERTIES);
                in = activity.getAssets().open(FILE_NAME_PROPERTIES);
                FileIOUtils.writeIS(propertiesFile, in);
            }

            // 读取外部缓存目录中的配置文件
            fis = new FileInputStream(propertiesFile);

            Properties pro = new Properties();
            //加载配置信息
            pro.load(fis);
            // A missing key makes getProperty return null, and parseInt then throws
            // NumberFormatException. Non-numeric text throws the same exception, so both cases end
            // in the catch fallback.
            int sdkType = Integer.parseInt(pro.getProperty("sdkType"));
            int environment = Integer.parseInt(pro.getProperty("environment"));

            // An sdkType outside 1 to 3 sets no type, which leaves the builder's own default in
            // place, but the environment is still applied. For example, sdkType=3 with
            // environment=2 gives Channel in environment 2.
            if (SDK_TYPE_GLACIER == sdkType) {
                builder.sdkType(SdkTypeEnum.Glacier);
            } else if (SDK_TYPE_VEST == sdkType) {
                builder.sdkType(SdkTypeEnum.Vest);
            } else if (SDK_TYPE_CHANNEL == sdkType) {
                builder.sdkType(SdkTypeEnum.Channel);
            }
            builder.environment(environment);

            String msg = "配置文件初始化, SDK_TYPE: " + sdkType + ", environment: " + environment;
            Log.d(TAG, msg);
        } catch (Exception e) {
            // Any failure (a missing asset, an unusable cache path, unreadable or non-numeric
            // values) sets Glacier and environment 0 on the same builder. Init still runs, and the
            // callback is kept.
            builder.sdkType(SdkTypeEnum.Glacier)
                    .environment(0)
                    .build();
            Log.d(TAG, "默认方式初始化");
        } finally {
            // Runs on both the success path and the failure path before init, so any stream that
            // was opened is released even when parsing fails.
            ObjectUtils.closeQuietly(in);
            ObjectUtils.closeQuietly(fis);
        }

        // Called once per invocation, after either the file values or the fallback values are on
        // the builder.
        Q1PlatformSDK.init(activity, builder.build());
    }

    public static boolean isChannelSDK() {
        return Q1PlatformSDK.isChannelSDK();
    }

    public static boolean isIdAuth() {
        // Returns true for any nonzero getIdAuth value and false only for 0.
        return Q1PlatformSDK.getIdAuth() != 0;
    }

    public static boolean isSimulator() {
        return Q1PlatformSDK.isSimulator();
    }

    public static void login() {
        Q1PlatformSDK.login();
    }

    public static void logout() {
        Q1PlatformSDK.logout();
    }

    /**
     * The lifecycle methods from here through onWindowFocusChanged pass their arguments unchanged
     * to the SDK method of the same name. The host Activity has to call each one from its own
     * matching override for the SDK to receive that event through this helper.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Q1PlatformSDK.onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Q1PlatformSDK.onConfigurationChanged(newConfig);
    }

    public static void onDestroy() {
        Q1PlatformSDK.onDestroy();
    }

    public static void onNewIntent(Intent data) {
        Q1PlatformSDK.onNewIntent(data);
    }

    public static void onPause() {
        Q1PlatformSDK.onPause();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Q1PlatformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void onRestart() {
        Q1PlatformSDK.onRestart();
    }

    public static void onResume() {
        Q1PlatformSDK.onResume();
    }

    public static void onStart() {
        Q1PlatformSDK.onStart();
    }

    public static void onStop() {
        Q1PlatformSDK.onStop();
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        Q1PlatformSDK.onWindowFocusChanged(hasFocus);
    }

    public static void openLink(String url, boolean useWebview) {
        Q1PlatformSDK.openLink(url, useWebview);
    }

    public static void pay(int serverId,
                           String roleId,
                           String userId,
                           String orderNo,
                           String money,
                           String orderItem,
                           String orderSign,
                           String currencyType) {
        // Copies each argument into the PayParams field of the same name and passes it to the SDK.
        // orderSign is sent as given; generateOrderSign builds one from the same orderNo,
        // orderItem, money and currencyType.
        PayParams params = new PayParams();
        params.serverId = serverId;
        params.orderItem = orderItem;
        params.money = money;
        params.roleId = roleId;
        params.userId = userId;

        params.orderNo = orderNo;
        params.orderSign = orderSign;
        params.currencyType = currencyType;
        Q1PlatformSDK.pay(params);
    }

    public static void register() {
        Q1PlatformSDK.register();
    }

    public static void requestCameraPermissionIfNeed(PermissionCallback callback) {
        Q1PlatformSDK.requestCameraPermissionIfNeed(callback);
    }

    public static void requestPermissions(String classname, String[] permissions, InnerPermissionCallback callback) {
        Q1PlatformSDK.requestPermissions(permissions, callback);
    }

    public static void requestReadPhoneStatePermissionIfNeed(PermissionCallback callback) {
        Q1PlatformSDK.requestReadPhoneStatePermissionIfNeed(callback);
    }

    public static void requestRecordPermissionIfNeed(PermissionCallback callback) {
        Q1PlatformSDK.requestRecordPermissionIfNeed(callback);
    }

    public static void requestSdcardPermissionIfNeed(PermissionCallback callback) {
        Q1PlatformSDK.requestSdcardPermissionIfNeed(callback);
    }

    public static String sdkVersion() {
        return Q1PlatformSDK.sdkVersion();
    }

    public static void setEnvironment(int environment) {
        Q1PlatformSDK.setEnvironment(environment);
    }

    public static void setRadidAndRsid(String radid, String rsid) {
        Q1PlatformSDK.setRadidAndRsid(radid, rsid);
    }

    public static boolean shouldShowChannelPrivacyPolicy() {
        return Q1PlatformSDK.shouldShowChannelPrivacyPolicy();
    }

    public static void showChannelPrivacyPolicy(PrivacyPolicyCallback callback) {
        Q1PlatformSDK.showChannelPrivacyPolicy(callback);
    }

    public static void showPrivacyPolicyView() {
        Q1PlatformSDK.showPrivacyPolicyView();
    }

    public static void switchAccount() {
        Q1PlatformSDK.switchAccount();
    }

    /**
     * 创建角色事件:trackCreateRole
     */
    public static void trackCreateRole(int serverId,
                                       String userId,
                                       String roleId,
                                       String roleName,
                                       int roleLevel) {
        // The builder here gets user, role, server, name and level, and nothing goes into extra.
        Q1PlatformSDK.trackCreateRole(new EventParams.Builder()
                .userId(userId)
                .roleId(roleId)
                .serverId(serverId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());
        // After the SDK event, the role is also reported to the ad-channel plugin with "2" as the
        // first argument (trackLevelUp passes "3"), followed by the role name and the level as
        // text, so level 1 is sent as "1".
        PluginManager.getInstance().roleInfoReport(new ProxyRole("2", roleName, String.valueOf(roleLevel)));
    }

    /**
     * 角色升级事件:trackLevelUp
     */
    public static void trackLevelUp(int serverId,
                                    String userId,
                                    String roleId,
                                    String roleName,
                                    int roleLevel) {
        // Sends the same fields as trackCreateRole; only the SDK method and the plugin's first
        // argument differ.
        Q1PlatformSDK.trackLevelUp(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());
        // Same plugin report as in trackCreateRole, but with "3" as the first argument.
        PluginManager.getInstance().roleInfoReport(new ProxyRole("3", roleName, String.valueOf(roleLevel)));
    }

    /**
     * 支付开始事件:trackPayBegin
     */
    public static void trackPayBegin(int serverId,
                                     String userId,
                                     String amount,
                                     String roleId,
                                     String roleName,
                                     int roleLevel,
                                     String orderNo,
                                     String orderItem,
                                     String orderSign,
                                     String currencyType) {
        // orderItem and orderSign reach the SDK only inside extra, because the builder gets
        // orderNo, amount and currency but not those two.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, amount, serverId);

        Q1PlatformSDK.trackPayBegin(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .amount(amount)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    /**
     * 支付取消事件:trackPayCancel
     */
    public static void trackPayCancel(int serverId,
                                      String userId,
                                      String amount,
                                      String roleId,
                                      String roleName,
                                      int roleLevel,
                                      String orderNo,
                                      String orderItem,
                                      String orderSign,
                                      String currencyType) {
        // Builds the same event and the same extra as trackPayBegin; only the SDK method differs.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, amount, serverId);

        Q1PlatformSDK.trackPayCancel(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .amount(amount)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    /**
     * 支付成功事件:trackPayEnd
     */
    public static void trackPayEnd(int serverId,
                                   String userId,
                                   String amount,
                                   String roleId,
                                   String roleName,
                                   int roleLevel,
                                   String orderNo,
                                   String orderItem,
                                   String orderSign,
                                   String currencyType) {
        // Same extra as the other pay events. Only this success event goes on to the plugin report
        // below.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, amount, serverId);

        Q1PlatformSDK.trackPayEnd(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .amount(amount)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());

        // 广告渠道插件的付费上报；金额不是数字时按 0 交给插件，不上报
        double payAmount = 0;
        // The broad catch also absorbs the NullPointerException that Double.parseDouble throws for
        // null, so a null amount is handled like a non-numeric one. For example, "6.00" gives 6.0,
        // while "six" leaves 0 and only logs.
        try {
            payAmount = Double.parseDouble(amount);
        } catch (Exception e) {
            Log.d(TAG, "trackPayEnd amount: " + amount);
        }
        PluginManager plugin = PluginManager.getInstance();
        // Runs whether or not the amount parsed. It passes true, the role and order identifiers,
        // the parsed amount and the plugin's own promote id.
        plugin.payReport(true, roleId, orderItem, orderItem, "", payAmount, orderNo, plugin.getPromoteId());
    }

    /**
     * 支付失败事件:trackPayError
     */
    public static void trackPayError(int serverId,
                                     String userId,
                                     String amount,
                                     String roleId,
                                     String roleName,
                                     int roleLevel,
                                     String orderNo,
                                     String orderItem,
                                     String orderSign,
                                     String currencyType,
                                     String msg) {
        // Uses the seven-argument form, so a non-empty msg becomes a trailing pair, for example
        // "...;money=6;msg=timeout". An empty msg adds nothing.
        String extra = wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, amount, serverId, msg);

        Q1PlatformSDK.trackPayError(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .amount(amount)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .orderNo(orderNo)
                .payCurrencyType(currencyType)
                .extra(extra)
                .build());
    }

    /**
     * SDK 登录事件:trackSdkLogin
     */
    public static void trackSdkLogin(String userId) {
        Q1PlatformSDK.trackSdkLogin(new EventParams.Builder()
                .userId(userId)
                .build());
    }

    /**
     * 通过SDK登录界面登录失败后，可上报：
     */
    public static void trackSdkLoginError(String msg) {
        // The failure text reaches the SDK only as extra "msg=<text>". String concatenation turns
        // a null msg into "msg=null".
        Q1PlatformSDK.trackSdkLoginError(new EventParams.Builder()
                .extra("msg=" + msg)
                .build());
    }

    /**
     * 选服事件:trackSelectServer
     */
    public static void trackSelectServer(int serverId, String userId) {
        Q1PlatformSDK.trackSelectServer(new EventParams.Builder()
                .userId(userId)
                .serverId(serverId)
                .build());
    }

    /**
     * 游戏启动事件:trackStartEvent
     */
    public static void trackStartEvent(String action, String msg) {
        // Unlike the error reports, msg goes into extra as given, with no "msg=" prefix.
        Q1PlatformSDK.trackStartEvent(new EventParams.Builder()
                .action(action)
                .extra(msg)
                .build());
    }

    /**
     * 更新开始事件:trackUpdateBegin
     */
    public static void trackUpdateBegin() {
        Q1PlatformSDK.trackUpdateBegin("");
    }

    /**
     * 更新成功事件:trackUpdateEnd
     */
    public static void trackUpdateEnd() {
        Q1PlatformSDK.trackUpdateEnd("");
    }

    /**
     * 更新失败可上报:
     */
    public static void trackUpdateError(String msg) {
        // The message goes as a single string argument with the "msg=" prefix, the same form the
        // login-error reports put into extra.
        Q1PlatformSDK.trackUpdateError("msg=" + msg);
    }

    /**
     * 其他需要自定义的事件:
     */
    public static void trackUserEvent(int serverId,
                                      String serverName,
                                      String userId,
                                      String roleId,
                                      String roleName,
                                      int roleLevel,
                                      String action,
                                      String extra) {
        // The caller's extra is passed through unchanged, with no key prefix added, so the caller
        // decides its format.
        Q1PlatformSDK.trackUserEvent(new EventParams.Builder()
                .action(action)
                .serverId(serverId)
                .serverName(serverName)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .extra(extra)
                .build());
    }

    /**
     * 角色登录事件:trackRoleLogin
     */
    public static void trackRoleLogin(int serverId,
                                      String userId,
                                      String roleId,
                                      String roleName,
                                      int roleLevel) {
        Q1PlatformSDK.trackRoleLogin(new EventParams.Builder()
                .userId(userId)
                .roleId(roleId)
                .serverId(serverId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());
    }

    /**
     * 游戏进入后登录失败可上报:
     */
    public static void trackRoleLoginError(int serverId,
                                           String userId,
                                           String roleId,
                                           String roleName,
                                           int roleLevel,
                                           String msg) {
        // msg is wrapped as "msg=<text>" in extra, the same as the other error reports.
        Q1PlatformSDK.trackRoleLoginError(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .extra("msg=" + msg)
                .build());
    }

    /**
     * 角色登出事件:trackRoleLogout
     */
    public static void trackRoleLogout(int serverId,
                                       String userId,
                                       String roleId,
                                       String roleName,
                                       int roleLevel) {
        Q1PlatformSDK.trackRoleLogout(new EventParams.Builder()
                .serverId(serverId)
                .userId(userId)
                .roleId(roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .build());
    }

    /**
     * 用户登录事件:trackUserLogin
     */
    public static void trackUserLogin(String userId) {
        Q1PlatformSDK.trackUserLogin(new EventParams.Builder()
                .userId(userId)
                .build());
    }

    /**
     * 用户登录失败可上报，msg 以 "msg=" 形式放入 extra：
     */
    public static void trackUserLoginError(String userId, String msg) {
        Q1PlatformSDK.trackUserLoginError(new EventParams.Builder()
                .userId(userId)
                .extra("msg=" + msg)
                .build());
    }

    /**
     * Form for events with no error message. It delegates with an empty msg, which the full form
     * treats as no message.
     */
    public static String wrapperPayExtra(String orderNo,
                                         String orderItem,
                                         String orderSign,
                                         String currencyType,
                                         String money,
                                         int serverId) {
        return wrapperPayExtra(orderNo, orderItem, orderSign, currencyType, money, serverId, "");
    }

    public static String wrapperPayExtra(String orderNo,
                                         String orderItem,
                                         String orderSign,
                                         String currencyType,
                                         String money,
                                         int serverId,
                                         String msg) {
        // Writes key=value pairs in a fixed order, separated by semicolons, with money last and no
        // trailing separator. For example, orderNo "A1", orderItem "gem", orderSign "s",
        // currencyType "CNY", serverId 5 and money "6" give
        // "orderNo=A1;orderItem=gem;orderSign=s;currencyType=CNY;serverId=5;money=6".
        StringBuilder extra = new StringBuilder();

        extra.append("orderNo=" + orderNo + ";");
        extra.append("orderItem=" + orderItem + ";");
        extra.append("orderSign=" + orderSign + ";");
        extra.append("currencyType=" + currencyType + ";");
        extra.append("serverId=" + serverId + ";");
        extra.append("money=" + money);

        // TextUtils.isEmpty is true for both null and "", so either one leaves the msg pair out.
        // Otherwise the pair is appended after a leading semicolon.
        if (!TextUtils.isEmpty(msg)) {
            extra.append(";msg=" + msg);
        }

        return extra.toString();
    }

}
