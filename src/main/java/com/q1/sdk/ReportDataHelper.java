/*
 * Static entry points that turn a game's role events and profile writes into reports for the
 * THINKING_GAME target. Events go through a Q1Logger builder tagged FROM_GAME and Q1_REPORT.
 * Profile writes go through ReportManager's thinkingAttributesBuilder, where each chain names the
 * target with addThinking before its terminal call. Role data is kept in GameDataManager: login
 * and createRole save a whole GameData, and levelUp, vipLevelUp and updateName read the stored old
 * value before writing the new one. The static thinkingId set in loginInternal is what
 * getThinkingAccountId returns, so it is empty until a login or role creation has run in this
 * process.
 */
package com.q1.sdk;

import android.text.TextUtils;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameData;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报助手类
 */

public class ReportDataHelper {

    /**
     * Account id handed to the builder's login; starts empty, is overwritten by every
     * loginInternal call and is left unchanged by logout.
     */
    private static String thinkingId = "";

    public static final String TAG = ReportDataHelper.class.getSimpleName();

    /**
     * init the report sdk
     *
     * @deprecated {@link #init(List)}
     */
    @Deprecated
    public static void init(String appId, String url) {
        // Both arguments are ignored; delegating with an empty list makes this call end in the
        // same exception report as the list version.
        init(new ArrayList<InitConfig>());
    }

    /**
     * 已废弃，只上报异常提示改用 AndroidManifest 配置
     */
    @Deprecated
    public static void init(List<InitConfig> configs) {
        // Performs no setup at all; it only raises an SDK exception telling the integrator to
        // configure Q1_THINKING_APPID and Q1_THINKING_URL in AndroidManifest instead.
        Q1SDKExceptionManager.getInstance().onException("请不要在使用这个接口进行初始化，请使用 AndroidManifest 配置Q1_THINKING_APPID和Q1_THINKING_URL", Q1Tag.Q1_OTHER);
    }

    /**
     * 自定义事件
     *
     * @param action 事件名
     * @param json   事件属性， json 格式{key:value}
     */
    public static void track(String action, String json) {
        // Copies each top-level key of the JSON object into the map, keeping values as org.json
        // returns them, so nested objects stay JSONObject and arrays stay JSONArray.
        HashMap<String, Object> properties = new HashMap<>();
        // Malformed JSON fails in the constructor, so no keys are copied; the exception is only
        // printed and the event is still tracked with an empty property map.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                properties.put(key, jsonObject.get(key));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(action).params(properties).target(ReportTarget.THINKING_GAME).track();
    }

    /**
     * 登出
     */
    public static void logout() {
        // The event is tracked before the builder's logout call; thinkingId is not cleared here.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action(ReportConstants.Q1_LOGOUT).target(ReportTarget.THINKING_GAME).track();

        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).logout();
    }

    /**
     * 登陆
     *
     * @param serverId   服务器 id
     * @param roleId     角色 id
     * @param roleName   角色名
     * @param roleLevel  角色等级
     * @param vipLevel   角色 VIP 等级
     * @param gameUserId 游戏用户 id
     */
    public static void login(int serverId, int roleId, String roleName, int roleLevel, int vipLevel, int gameUserId) {
        // Passes an empty loginId, so loginInternal falls back to the appId_100_roleId form.
        ReportDataHelper.login(serverId, roleId, roleName, roleLevel, vipLevel, gameUserId, "");
    }

    /**
     * Same as the int overload, but a long roleId keeps ids beyond int range.
     */
    public static void login(int serverId, long roleId, String roleName, int roleLevel, int vipLevel, int gameUserId) {
        ReportDataHelper.login(serverId, roleId, roleName, roleLevel, vipLevel, gameUserId, "");
    }

    /**
     * 登陆
     *
     * @param serverId   服务器 id
     * @param roleId     角色 id
     * @param roleName   角色名
     * @param roleLevel  角色等级
     * @param vipLevel   角色 VIP 等级
     * @param gameUserId 游戏用户 id
     * @param loginId    创建 id 的 id
     */
    public static void login(int serverId, int roleId, String roleName, int roleLevel, int vipLevel, int gameUserId, String loginId) {
        // Numeric ids become strings via + "", so roleId 42 becomes "42"; serverName and
        // totalRevenue are not set on this builder.
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();

        ReportDataHelper.roleLogin(gameData);
    }

    /**
     * Identical to the int version except that roleId is long, so a value like 5000000000 keeps
     * all its digits in the string.
     */
    public static void login(int serverId, long roleId, String roleName, int roleLevel, int vipLevel, int gameUserId, String loginId) {
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();

        ReportDataHelper.roleLogin(gameData);
    }

    /**
     * Converts the generic params with GameData.event2GameData and takes the same roleLogin path
     * as the typed overloads.
     */
    public static void login(EventParams eventParams) {
        ReportDataHelper.roleLogin(GameData.event2GameData(eventParams));
    }

    /**
     * 登陆
     *
     * @param gameData gameData instance
     */
    public static void roleLogin(GameData gameData) {
        // Saving first means later levelUp, vipLevelUp and updateName calls read this role's
        // values as the old ones.
        GameDataManager.getInstance().save(gameData);

        // The login id is set in the builder before the login event and profile writes below are
        // sent.
        loginInternal(gameData);

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action("login").target(ReportTarget.THINKING_GAME).track();

        // setUserSet overwrites earlier values; latest_login_time is taken at this call and
        // latest_uuid comes from the cached DeviceUseCase.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_role_name", gameData.getRoleName())
                .setUserSet("latest_level", gameData.getRoleLevel())
                .setUserSet("latest_vip_level", gameData.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .setUserSet("latest_server_id", gameData.getServerId())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    // 没有 loginId 时用 appId_100_roleId 作为 Thinking 登录 id
    private static void loginInternal(GameData gameData) {
        // TextUtils.isEmpty treats null and "" alike. Example: appId 1001, roleId "42" and no
        // loginId give thinkingId "1001_100_42"; a non-empty loginId is used verbatim.
        if (TextUtils.isEmpty(gameData.getLoginId()))
            thinkingId = Q1MetaUtils.appId() + "_100_" + gameData.getRoleId();
        else
            thinkingId = gameData.getLoginId();

        Q1LogUtils.d(Q1Tag.Q1_REPORT, "loginInternal:" + thinkingId);

        // Runs on each login and each role creation, so the builder receives the id from whichever
        // of the two ran most recently.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setLoginData(thinkingId)
                .addThinking(ReportTarget.THINKING_GAME)
                .login();
    }


    /**
     * 创建角色
     *
     * @param serverId   服务器 id
     * @param serverName 服务器名
     * @param roleId     角色 id
     * @param roleName   角色名
     * @param roleLevel  角色等级
     * @param vipLevel   角色 VIP 等级
     * @param gameUserId 游戏用户 id
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra) {
        // Passes an empty loginId, so the fallback login id built from appId and roleId is used.
        ReportDataHelper.createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, extra, "");
    }

    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra) {
        ReportDataHelper.createRole(serverId, serverName, roleId, roleName, roleLevel, vipLevel, totalRevenue, gameUserId, extra, "");
    }

    /**
     * 创建角色
     *
     * @param serverId   服务器 id
     * @param serverName 服务器名
     * @param roleId     角色 id
     * @param roleName   角色名
     * @param roleLevel  角色等级
     * @param vipLevel   角色 VIP 等级
     * @param gameUserId 游戏用户 id
     * @param loginId    创建 id 的 id
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra, String loginId) {
        // Same string conversion as login, but serverName and totalRevenue are also set, because
        // createRole(GameData) reads them for first_server_name and total_pay.
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();

        ReportDataHelper.createRole(gameData);
    }

    /**
     * long roleId variant; otherwise identical to the int version above.
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int roleLevel, int vipLevel, int totalRevenue, int gameUserId, String extra, String loginId) {
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId(roleId + "")
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId(gameUserId + "")
                .loginId(loginId)
                .build();

        ReportDataHelper.createRole(gameData);
    }

    /**
     * Converts the generic params with GameData.event2GameData and follows the same createRole
     * path.
     */
    public static void createRole(EventParams eventParams) {
        ReportDataHelper.createRole(GameData.event2GameData(eventParams));
    }

    /**
     * @param gameData gameData instance
     */
    public static void createRole(GameData gameData) {
        // Saves and then logs in, so a newly created role becomes both the stored role and the
        // active account.
        GameDataManager.getInstance().save(gameData);

        loginInternal(gameData);

        // create_time records the moment of this call as an event property.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT).action("create_role").params("create_time", TimeUtils.currentTime()).target(ReportTarget.THINKING_GAME).track();

        // One builder carries two operations: total_pay is incremented by totalRevenue, and the
        // first_* fields use set-once writes, which this class's profileSetOnce notes say only
        // take effect the first time. first_pid parses the cached pid to int only when it is
        // non-empty, and 0 otherwise. first_role_id and first_user_id parse to long with 0 as the
        // default passed to ParseUtils, so "42" gives 42. first_area_id is fixed at 100, matching
        // the _100_ segment in the fallback login id.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd("total_pay", gameData.getTotalRevenue())
                .setUserSetOnce("first_pid", !TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ? ParseUtils.stringToInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid(), 0) : 0)
                .setUserSetOnce("first_server_id", gameData.getServerId())
                .setUserSetOnce("first_server_name", gameData.getServerName())
                .setUserSetOnce("first_role_id", ParseUtils.stringToLong(gameData.getRoleId(), 0L))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", 100)
                .setUserSetOnce("first_user_id", !TextUtils.isEmpty(gameData.getGameUserId()) ? ParseUtils.stringToLong(gameData.getGameUserId(), 0L) : 0L)
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();
    }

    /**
     * 累计充值记录
     *
     * @param totalRevenue 累计金额
     */
    public static void updateTotalRevenue(long totalRevenue) {
        // Uses setUserAdd, the same increment operation createRole applies to total_pay, not an
        // overwrite.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd("total_pay", totalRevenue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * @param roleName updated role name
     */
    public static void updateName(String roleName) {
        // The old name is read from GameDataManager before it is replaced at the end; without a
        // saved role it is whatever the manager holds at that moment.
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("update_name")
                .params("old_role_name", GameDataManager.getInstance().getRoleName())
                .params("new_role_name", roleName)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_role_name", roleName)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // Updated last so that the next rename reports this name as old_role_name.
        GameDataManager.getInstance().setRoleName(roleName);
    }

    //注册公共属性
    public static void registerSuperProperties(String propertiesJson) {
        // The raw JSON string is handed to the builder as is; it is not parsed or checked here.
        ReportManager.getInstance().thinkingAttributesBuilder().setSetSuperPropertiesJson(propertiesJson).addThinking(ReportTarget.THINKING_GAME).setSuperProperties();
    }

    //清除公共属性
    public static void clearSuperProperties() {
        // Clears the super properties only for the THINKING_GAME target.
        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).clearSuperProperties();
    }

    /**
     * role levelUp
     *
     * @param roleLevel updated role level
     */
    public static void levelUp(int roleLevel) {
        // Example: stored level 9 and levelUp(10) report old_level 9 and current_level 10, set
        // latest_level to 10 and store 10. No check requires the new level to be higher.
        int oldLevel = GameDataManager.getInstance().getRoleLevel();

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("levelup")
                .params("old_level", oldLevel)
                .params("current_level", roleLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_level", roleLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // Stored last so the next levelUp reports this value as old_level.
        GameDataManager.getInstance().setRoleLevel(roleLevel);
    }

    /**
     * vip levelUp
     *
     * @param vipLevel updated vip level
     */
    public static void vipLevelUp(int vipLevel) {
        // Follows the same read-report-store order as levelUp, for the VIP level.
        int oldVipLevel = GameDataManager.getInstance().getVipLevel();

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("vip_levelup")
                .params("old_vip_level", oldVipLevel)
                .params("current_vip_level", vipLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("latest_vip_level", vipLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // Stored last so the next call reports this value as old_vip_level.
        GameDataManager.getInstance().setVipLevel(vipLevel);
    }

    /**
     * 空实现，不做任何上报
     */
    public static void profileAppend(String propName, String propValue) {
    }

    /**
     * 增加某一个属性的值
     */
    public static void profileIncrement(String propName, long propValue) {
        // Adds propValue to the property's current value rather than replacing it.
        ReportManager.getInstance().thinkingAttributesBuilder().setUserAdd(propName, propValue).addThinking(ReportTarget.THINKING_GAME).userAdd();
    }

    /**
     * 设置profile
     */
    public static void profileSet(String propName, String propValue) {
        // Overwrites the property; the long, double and boolean overloads below differ only in the
        // value type passed to setUserSet.
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet(propName, propValue).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * 设置profile
     */
    public static void profileSet(String propName, long propValue) {
        // Same overwrite as the String version, with a long value.
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet(propName, propValue).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * 设置profile
     */
    public static void profileSet(String propName, double propValue) {
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet(propName, propValue).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * 设置profile
     */
    public static void profileSet(String propName, boolean propValue) {
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet(propName, propValue).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * 设置profile
     */
    public static void profileSet(String json) {
        // The whole JSON string goes to setUserSetJson; it is not parsed here, unlike track, which
        // copies keys into a map itself.
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetJson(json).addThinking(ReportTarget.THINKING_GAME).userSet();
    }

    /**
     * 只第一次设置profile属性时有效
     */
    public static void profileSetOnce(String json) {
        // Set-once counterpart of profileSet(String json), sent with userSetOnce.
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnceJson(json).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    /**
     * 只第一次设置profile属性时有效
     */
    public static void profileSetOnce(String propName, String propValue) {
        // Single-property set-once write; the long, boolean and double overloads below change only
        // the value type.
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnce(propName, propValue).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    /**
     * 只第一次设置profile属性时有效
     */
    public static void profileSetOnce(String propName, long propValue) {
        // Set-once write with a long value.
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnce(propName, propValue).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    /**
     * 只第一次设置profile属性时有效
     */
    public static void profileSetOnce(String propName, boolean propValue) {
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnce(propName, propValue).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    /**
     * 只第一次设置profile属性时有效
     */
    public static void profileSetOnce(String propName, double propValue) {
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetOnce(propName, propValue).addThinking(ReportTarget.THINKING_GAME).userSetOnce();
    }

    //Thinking 分配的 DistinctId
    public static String getThinkingDistinctId() {
        // Asked from the builder on every call; the value is not kept in this class.
        return ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingDistinctId();
    }

    //获取 Thinking 登录的 accountId
    public static String getThinkingAccountId() {
        // Returns the id cached by loginInternal without asking the builder, so it is empty before
        // the first login or createRole and still holds the last id after logout.
        return thinkingId;
    }

    //获取 Thinking 预置属性
    public static String getPresetProperties() {
        // Read from the builder for THINKING_GAME on each call and returned as a String.
        return ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingPresetProperties();
    }
}
