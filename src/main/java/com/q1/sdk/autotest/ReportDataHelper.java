/*
 * Forwards game-side analytics calls to the THINKING_GAME reporting target: generic events,
 * account login and logout, role creation, level, VIP and name changes, and user-profile and super
 * properties. Most methods follow the same order: track an event through Q1Logger, apply profile
 * operations through ReportManager's thinking attributes builder, then record a JSON summary of
 * the call with ApiTestingData.setSDKLoginDataCall, keyed by the current method name. Login and
 * role-creation overloads build a GameData, save it in the GameDataManager singleton, and funnel
 * into roleLogin or createRole(GameData), which first run loginInternal. The static thinkingId is
 * shared between loginInternal and getThinkingAccountId. GameDataManager also supplies the
 * previous name and levels that the update methods report before overwriting them.
 */
package com.q1.sdk.autotest;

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

public class ReportDataHelper {
    public static final String TAG = ReportDataHelper.class.getSimpleName();

    /**
     * Ignores both arguments and delegates to the list overload, so calling it only produces the
     * error report below.
     */
    @Deprecated
    public static void init(String appId, String appUrl) {
        init(new ArrayList<>());
    }

    /**
     * Ignores the list and only reports an exception tagged Q1_OTHER; the message tells callers to
     * configure Q1_THINKING_APPID and Q1_THINKING_URL in AndroidManifest instead of calling this
     * method.
     */
    @Deprecated
    public static void init(List<InitConfig> ts) {
        Q1SDKExceptionManager.getInstance().onException("请不要在使用这个接口进行初始化，请使用 AndroidManifest 配置Q1_THINKING_APPID和Q1_THINKING_URL", Q1Tag.Q1_OTHER);
    }


    /**
     * Converts the properties JSON text into a flat map of its top-level keys; nested objects or
     * arrays stay as JSONObject or JSONArray values. If the text is not valid JSON, the exception
     * is printed and the event is still tracked with an empty map.
     */
    public static void track(String eventName, String properties) {
        HashMap<String, Object> params = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(properties);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                params.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(eventName)
                .params(params)
                .target(ReportTarget.THINKING_GAME)
                .track();

        // The test record keeps only the event name, not the properties passed by the caller.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", eventName);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the logout event first, then calls logout on the THINKING_GAME builder. thinkingId is
     * not cleared here, so getThinkingAccountId keeps returning the last login id after logout.
     */
    public static void logout() {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_LOGOUT)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .logout();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", ReportConstants.Q1_LOGOUT);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes an empty loginId, so loginInternal derives the account id from the app id and the
     * saved role id.
     */
    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }

    /**
     * Same as the int overload, but takes a long roleId for ids beyond the int range.
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId) {
        login(gameUserId, roleId, roleName, roleLevel, vipLevel, serverId, "");
    }


    /**
     * roleId and gameUserId are turned into strings by concatenation, so roleId 42 is stored as
     * "42" and later parsed back where a number is needed.
     */
    public static void login(int gameUserId, int roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId("" + roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId("" + gameUserId)
                .loginId(loginId)
                .build();

        // Must be saved before roleLogin, because loginInternal's fallback id reads the role id
        // from GameDataManager and not from this gameData.
        GameDataManager.getInstance().save(gameData);

        roleLogin(gameData);
    }

    /**
     * Mirrors the int-roleId overload line for line; a change to one should be made in the other.
     */
    public static void login(int gameUserId, long roleId, String roleName, int roleLevel, int vipLevel, int serverId, String loginId) {
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .roleId("" + roleId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId("" + gameUserId)
                .loginId(loginId)
                .build();

        GameDataManager.getInstance().save(gameData);

        roleLogin(gameData);
    }


    /**
     * The GameData fields come from GameData.event2GameData instead of separate arguments; the
     * save-then-roleLogin order is the same as in the other overloads.
     */
    public static void login(EventParams expand) {
        GameData gameData = GameData.event2GameData(expand);
        GameDataManager.getInstance().save(gameData);

        roleLogin(gameData);
    }


    /**
     * loginInternal runs first, so thinkingId and the builder's login data are set before the
     * "login" event and profile updates are sent.
     */
    public static void roleLogin(GameData gameData) {
        loginInternal(gameData);

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("login")
                .target(ReportTarget.THINKING_GAME)
                .track();

        // Overwrites the latest_* profile values on every login, using the current time from
        // TimeUtils and the uuid cached by DeviceUseCase.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", gameData.getRoleName())
                .setUserSet("latest_level", gameData.getRoleLevel())
                .setUserSet("latest_vip_level", gameData.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .setUserSet("latest_server_id", gameData.getServerId())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();


        // Records every role field for the test data, including loginId, which may be empty when
        // the id was derived.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "login");
            jsonObject.put("serverId", gameData.getServerId());
            jsonObject.put("roleId", gameData.getRoleId());
            jsonObject.put("roleName", gameData.getRoleName());
            jsonObject.put("level", gameData.getRoleLevel());
            jsonObject.put("vipLevel", gameData.getVipLevel());
            jsonObject.put("gameUserId", gameData.getGameUserId());
            jsonObject.put("loginId", gameData.getLoginId());
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Account id from the most recent loginInternal call; it stays "" until the first login or
     * role creation, and is static, so it is shared across all callers.
     */
    private static String thinkingId = "";

    /**
     * TextUtils.isEmpty treats null and "" alike and both take the derived branch. For example,
     * app id 1234 and saved role id 42 give "1234_100_42"; the fixed 100 is the same value
     * createRole stores as first_area_id. A non-empty loginId is used as given.
     */
    private static void loginInternal(GameData data) {
        if (TextUtils.isEmpty(data.getLoginId())) {
            thinkingId = "" + Q1MetaUtils.appId() + "_100_" + GameDataManager.getInstance().getRoleId();
        } else {
            thinkingId = data.getLoginId();
        }
        Q1LogUtils.d(Q1Tag.Q1_REPORT, "loginInternal:" + thinkingId);

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setLoginData(thinkingId)
                .addThinking(ReportTarget.THINKING_GAME)
                .login();
    }

    /**
     * GameData's loginId comes from loginIdExtra, which is "" here, so this path always uses the
     * derived app/role account id.
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int level, int vipLevel, int totalRevenue, int gameUserId, String loginId) {
        createRole(serverId, serverName, roleId, roleName, level, vipLevel, totalRevenue, gameUserId, loginId, "");
    }

    /**
     * Long-roleId twin of the overload above; it also forwards "" as loginIdExtra.
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int level, int vipLevel, int totalRevenue, int gameUserId, String loginId) {
        createRole(serverId, serverName, roleId, roleName, level, vipLevel, totalRevenue, gameUserId, loginId, "");
    }

    /**
     * Unlike login, GameData also gets serverName and totalRevenue, and its loginId is taken from
     * loginIdExtra.
     */
    public static void createRole(int serverId, String serverName, int roleId, String roleName, int level, int vipLevel, int totalRevenue, int gameUserId, String loginId, String loginIdExtra) {
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId("" + roleId)
                .roleName(roleName)
                .roleLevel(level)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId("" + gameUserId)
                .loginId(loginIdExtra)
                .build();

        // Saved before createRole(GameData) for the same reason as in login: loginInternal's
        // fallback reads the role id from GameDataManager.
        GameDataManager.getInstance().save(gameData);

        createRole(gameData);
    }

    /**
     * Mirrors the int-roleId version; keep both in step when fields change.
     */
    public static void createRole(int serverId, String serverName, long roleId, String roleName, int level, int vipLevel, int totalRevenue, int gameUserId, String loginId, String loginIdExtra) {
        GameData gameData = GameData.GameDataBuilder.aGameData()
                .serverId(serverId)
                .serverName(serverName)
                .roleId("" + roleId)
                .roleName(roleName)
                .roleLevel(level)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId("" + gameUserId)
                .loginId(loginIdExtra)
                .build();

        GameDataManager.getInstance().save(gameData);

        createRole(gameData);
    }


    /**
     * Builds GameData from EventParams, then follows the same save-then-createRole order.
     */
    public static void createRole(EventParams expand) {
        GameData gameData = GameData.event2GameData(expand);
        GameDataManager.getInstance().save(gameData);

        createRole(gameData);
    }


    /**
     * Sets the account through loginInternal before tracking "create_role", so a role creation
     * also acts as a login for the reporting builder.
     */
    public static void createRole(GameData gameData) {
        loginInternal(gameData);

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("create_role")
                .params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME)
                .track();

        // total_pay gets the role's totalRevenue through setUserAdd, and the rest go through
        // setUserSetOnce; userSetOnce is sent before userAdd. first_pid is 0 when the configured
        // pid is empty, and otherwise the result of stringToInt with 0 as the fallback argument.
        // first_role_id and first_user_id are parsed back from their stored strings, and
        // first_area_id is always 100.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", gameData.getTotalRevenue())
                .setUserSetOnce("first_pid", TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ? 0 : ParseUtils.stringToInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid(), 0))
                .setUserSetOnce("first_server_id", gameData.getServerId())
                .setUserSetOnce("first_server_name", gameData.getServerName())
                .setUserSetOnce("first_role_id", ParseUtils.stringToLong(gameData.getRoleId(), 0L))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", 100)
                .setUserSetOnce("first_user_id", TextUtils.isEmpty(gameData.getGameUserId()) ? 0L : ParseUtils.stringToLong(gameData.getGameUserId(), 0L))
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId())
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();

        // The test record omits loginId, unlike the one in roleLogin.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "create_role");
            jsonObject.put("serverId", gameData.getServerId());
            jsonObject.put("serverName", gameData.getServerName());
            jsonObject.put("roleId", gameData.getRoleId());
            jsonObject.put("roleName", gameData.getRoleName());
            jsonObject.put("level", gameData.getRoleLevel());
            jsonObject.put("vipLevel", gameData.getVipLevel());
            jsonObject.put("totalRevenue", gameData.getTotalRevenue());
            jsonObject.put("gameUserId", gameData.getGameUserId());
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends total_pay through the same setUserAdd/userAdd path as createRole, with no tracked
     * event, no test record and no change to GameDataManager.
     */
    public static void updateTotalRevenue(long totalRevenue) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", totalRevenue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * The old name is read from GameDataManager before setRoleName below overwrites it. Moving
     * that update earlier would make old_role_name equal new_role_name.
     */
    public static void updateName(String roleName) {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("update_name")
                .params("old_role_name", GameDataManager.getInstance().getRoleName())
                .params("new_role_name", roleName)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", roleName)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // Keeps the saved name current, so the next updateName reports this value as the old name.
        GameDataManager.getInstance().setRoleName(roleName);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("roleName", roleName);
            jsonObject.put("action", "update_name");
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the JSON text to the builder without parsing it here. The test record stores the same
     * text as a string value, so it appears escaped inside the recorded JSON.
     */
    public static void registerSuperProperties(String superProperties) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setSetSuperPropertiesJson(superProperties)
                .addThinking(ReportTarget.THINKING_GAME)
                .setSuperProperties();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("properties", superProperties);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No JSON is built, so the test record is an empty string.
     */
    public static void clearSuperProperties() {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .clearSuperProperties();

        ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), "");
    }

    /**
     * The previous level is read before setRoleLevel runs. For example, a saved level 9 and a call
     * with 10 track old_level 9 and current_level 10.
     */
    public static void levelUp(int level) {
        int roleLevel = GameDataManager.getInstance().getRoleLevel();
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("levelup")
                .params("old_level", roleLevel)
                .params("current_level", level)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_level", level)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        // Updates the saved level after reporting, so the next levelUp uses this value as
        // old_level.
        GameDataManager.getInstance().setRoleLevel(level);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("level", level);
            jsonObject.put("action", "levelup");
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as levelUp: old_vip_level is read from GameDataManager before setVipLevel
     * replaces it.
     */
    public static void vipLevelUp(int vipLevel) {
        int oldVipLevel = GameDataManager.getInstance().getVipLevel();

        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("vip_levelup")
                .params("old_vip_level", oldVipLevel)
                .params("current_vip_level", vipLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();


        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_vip_level", vipLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        GameDataManager.getInstance().setVipLevel(vipLevel);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vipLevel", vipLevel);
            jsonObject.put("action", "vip_levelup");
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends nothing and records no test call, unlike the other profile methods.
     */
    public static void profileAppend(String key, String value) {
        //先忽略
    }

    /**
     * Applies the add to the caller-supplied key, then records the key and value for the test
     * data.
     */
    public static void profileIncrement(String key, long value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each single-key profileSet overload sends one set operation and records propertyName and
     * propertyValue. The overloads differ only in the value type handed to setUserSet.
     */
    public static void profileSet(String key, String value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void profileSet(String key, long value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * org.json rejects NaN and infinite doubles in put, so for those values the profile update is
     * still sent but the test record is skipped after the printed exception.
     */
    public static void profileSet(String key, double value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void profileSet(String key, boolean value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the whole JSON text to setUserSetJson instead of a single key and value.
     */
    public static void profileSet(String properties) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetJson(properties)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("properties", properties);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * JSON-text form of set-once; the text is passed through unparsed and stored as a string in
     * the test record.
     */
    public static void profileSetOnce(String properties) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnceJson(properties)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("properties", properties);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each single-key set-once overload sends one set-once operation and records propertyName and
     * propertyValue, like the profileSet overloads.
     */
    public static void profileSetOnce(String key, String value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void profileSetOnce(String key, long value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void profileSetOnce(String key, boolean value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * As with profileSet(double), a NaN or infinite value is still sent to the builder, but the
     * JSON put throws and no test record is written.
     */
    public static void profileSetOnce(String key, double value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(key, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("propertyName", key);
            jsonObject.put("propertyValue", value);
            ApiTestingData.setSDKLoginDataCall(ApiTestingData.getCurrentMethodName(), jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the THINKING_GAME builder for its distinct id.
     */
    public static String getThinkingDistinctId() {
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDistinctId();
    }

    /**
     * Returns the id set by the last loginInternal call, or "" if none has run.
     */
    public static String getThinkingAccountId() {
        return thinkingId;
    }

    /**
     * Returns the preset-properties string that the THINKING_GAME builder provides.
     */
    public static String getPresetProperties() {
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingPresetProperties();
    }

}
