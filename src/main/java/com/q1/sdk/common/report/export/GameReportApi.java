/*
 * Routes game-side analytics calls to the reporting pipeline and keeps game state in step.
 * Free-form events go through Q1Logger to fixed targets. Preset events are matched to the
 * PresetEvent enum and validated; role, server and level data is saved to GameDataManager, the
 * event is tracked, and then event-specific profile updates run. The static savedRoleLevel and
 * gameThinkingId fields carry state between calls: the level read before saving, and the account
 * id set by the last role login or create-role. Profile operations and reads of ids and preset
 * properties go through handleThinkingProperties, keyed by ProfileType names.
 */
package com.q1.sdk.common.report.export;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.Q1PlatformEnum;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GameReportApi {
    /**
     * Update events in this list are sent to BC_START instead of BC_USER by getReportTarget.
     */
    private static final List<Q1PlatformEnum.PresetEvent> PresetStartEvent = Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackUpdateBegin,
            Q1PlatformEnum.PresetEvent.trackUpdateEnd,
            Q1PlatformEnum.PresetEvent.trackUpdateError);

    /**
     * Events in this list get no generic track in trackPresetEvent, because getReportTarget
     * returns null for them; their only reporting is the event-specific code that follows.
     */
    private static final List<Q1PlatformEnum.PresetEvent> PresetThinkingEvent = Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackVipLevelUp,
            Q1PlatformEnum.PresetEvent.updateName,
            Q1PlatformEnum.PresetEvent.updateTotalRevenue);

    /**
     * Events in this list need a non-null builder, and checkParamValid saves that builder to
     * GameDataManager before the event is handled.
     */
    private static final List<Q1PlatformEnum.PresetEvent> SAVE_FILTER_TYPE = Arrays.asList(
            Q1PlatformEnum.PresetEvent.trackSelectServer,
            Q1PlatformEnum.PresetEvent.trackRoleLogin,
            Q1PlatformEnum.PresetEvent.trackCreateRole,
            Q1PlatformEnum.PresetEvent.trackLevelUp);

    /**
     * Holds the account id that loginInternal last passed to the login call, and is returned for
     * getThinkingAccountId; it stays empty until a role login or create-role event has run.
     */
    private static String gameThinkingId = "";

    /**
     * Role level stored before checkParamValid saves the current builder.
     */
    private static int savedRoleLevel = 0;

    /**
     * Sends a free-form event to THINKING_SDK and BC_START, with no validation or state change.
     */
    public static void trackStartEvent(String event, HashMap<String, Object> params, HashMap<String, Object> ext) {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(event)
                .params(params)
                .ext(ext)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                .track();
    }

    /**
     * Same as trackStartEvent, but the second target is BC_USER.
     */
    public static void trackUserEvent(String event, HashMap<String, Object> params, HashMap<String, Object> ext) {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(event)
                .params(params)
                .ext(ext)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_USER)
                .track();
    }

    /**
     * Sends only to THINKING_GAME, which is the target that all the profile updates in this class
     * also use.
     */
    public static void trackThinkingEvent(String event, HashMap<String, Object> params, HashMap<String, Object> ext) {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(event)
                .params(params)
                .ext(ext)
                .target(ReportTarget.THINKING_GAME)
                .track();
    }

    /**
     * Returns an empty string for every setter type; only the getter types fill result. The
     * property argument is passed through unchanged as JSON, and it is ignored for clear and for
     * all getters.
     */
    public static String handleThinkingProperties(String type, String property) {
        String result = "";
        Q1PlatformEnum.ProfileType profileType = getProfileType(type);
        // A type string that matches no enum name, including null, is reported as an unknown
        // exception and gives an empty result.
        if (profileType == null) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);
            return result;
        }
        switch (profileType) {
            // userSet
            case setProfileSet:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserSetJson(property)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .userSet();
                break;
            // userSetOnce
            case setProfileSetOnce:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserSetOnceJson(property)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .userSetOnce();
                break;
            // userAdd
            case setProfileIncrement:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserAddJson(property)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .userAdd();
                break;
            // setSuperProperties
            case setSuperProperties:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setSetSuperPropertiesJson(property)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .setSuperProperties();
                break;
            // clearSuperProperties
            case setClearSuperProperties:
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .addThinking(ReportTarget.THINKING_GAME)
                        .clearSuperProperties();
                break;
            // getThinkingDistinctId
            case getThinkingDistinctId:
                result = ReportManager.getInstance().thinkingAttributesBuilder()
                        .addThinking(ReportTarget.THINKING_GAME)
                        .getThinkingDistinctId();
                break;
            // getThinkingAccountId
            case getThinkingAccountId:
                // Reads the cached field and does not ask the builder, so this returns "" before
                // the first login or create-role event.
                result = GameReportApi.gameThinkingId;
                break;
            // getPresetProperties
            case getPresetProperties:
                result = ReportManager.getInstance().thinkingAttributesBuilder()
                        .addThinking(ReportTarget.THINKING_GAME)
                        .getThinkingPresetProperties();
                break;
            default:
                Q1ExceptionManager.getInstance().getExceptionListener()
                        .onSdkUnknownException(UnknownEnum.ReportModule.Thinking, "未知上报属性type：" + type);
        }
        return result;
    }

    /**
     * Steps run in order: the enum lookup, recording the old level, validating and saving, the
     * generic track to the resolved targets, and then the per-event switch. An empty event string
     * is reported, but the method then goes on to the lookup, which reports again and returns if
     * nothing matches.
     */
    public static void trackPresetEvent(String event, ReportBuilder builder) {
        Q1LogUtils.i(getTag(), "Q1SDK-GameReportApi trackPresetEvent:: " + event);
        if (TextUtils.isEmpty(event)) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PARAM_ERROR, "上报事件为空");
        }
        // Matches on the enum's event string, not on its constant name, so callers pass the wire
        // event name.
        Q1PlatformEnum.PresetEvent presetEvent = getPresetEvent(event);
        if (presetEvent == null) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onGameDevException(GameErrorEnum.PARAM_ERROR, event + "上报自定义事件，请使用自定义上报方法（区分冰川和数数）");
            return;
        }
        // This must run before checkParamValid, because that call saves the builder and can
        // replace the stored role level; trackLevelUp reads this copy as old_level.
        savedRoleLevel = GameDataManager.getInstance().getRoleLevel();
        // This is false only when a SAVE_FILTER_TYPE event arrives with a null builder; missing
        // server or role fields are reported, but the event still goes ahead.
        if (!checkParamValid(presetEvent, builder)) {
            return;
        }
        ReportTarget[] reportTarget = getReportTarget(presetEvent);
        // A null builder is allowed here for events outside SAVE_FILTER_TYPE, such as
        // trackRoleLogout, so the extras are left null.
        HashMap<String, Object> extras = builder == null ? null : builder.extraMaps;
        if (reportTarget != null) {
            Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                    .action(event)
                    .ext(extras)
                    .target(reportTarget)
                    .track();
        }

        //游戏类内部处理
        switch (presetEvent) {
            // Each handler below runs after the generic track, so a null builder can still leave
            // the generic event sent with no profile update.
            case trackRoleLogin:
                trackRoleLogin(builder);
                break;
            case trackRoleLogout:
                trackRoleLogout();
                break;
            case trackCreateRole:
                trackCreateRole(builder);
                break;
            case trackLevelUp:
                trackLevelUp(builder);
                break;
            case trackVipLevelUp:
                trackVipLevelUp(builder);
                break;
            case updateName:
                updateName(builder);
                break;
            case updateTotalRevenue:
                //total_pay充值总金额
                if (builder == null) {
                    Q1LogUtils.e(getTag(), "updateTotalRevenue reportBuilder为空");
                    return;
                }
                // Uses userAdd, so total_pay grows by builder.totalRevenue on each call instead of
                // being overwritten.
                ReportManager.getInstance().thinkingAttributesBuilder()
                        .setUserAdd("total_pay", builder.totalRevenue)
                        .addThinking(ReportTarget.THINKING_GAME)
                        .userAdd();
                break;
            default:
                break;
        }
    }

    /**
     * Gives every log line in this class the same tag, the one from Q1ReportObject.
     */
    private static Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    /**
     * trackVipLevelUp is not in SAVE_FILTER_TYPE, so nothing has saved the builder yet. The stored
     * VIP level read first is therefore still the previous one, and it is overwritten only on the
     * last line.
     */
    private static void trackVipLevelUp(ReportBuilder builder) {
        if (builder == null) {
            Q1LogUtils.e(getTag(), "trackVipLevelUp reportBuilder为空");
            return;
        }
        int oldVipLv = GameDataManager.getInstance().getVipLevel();
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("vip_levelup")
                .params("old_vip_level", oldVipLv)
                .params("current_vip_level", builder.vipLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_vip_level", builder.vipLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();

        GameDataManager.getInstance().setVipLevel(builder.vipLevel);
    }

    /**
     * Sends a levelup event with old and new levels, sets latest_level, and then stores the new
     * level.
     */
    private static void trackLevelUp(ReportBuilder builder) {
        if (builder == null) {
            Q1LogUtils.e(getTag(), "trackLevelUp reportBuilder为空");
            return;
        }

        // Read before checkParamValid saved the builder so that old_level holds the previous value.
        int oldRoleLv = savedRoleLevel;
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("levelup")
                .params("old_level", oldRoleLv)
                .params("current_level", builder.roleLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_level", builder.roleLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        // For example, with a stored level of 5 and builder.roleLevel 6, the event carries
        // old_level 5 and current_level 6, and 6 becomes the stored level.
        GameDataManager.getInstance().setRoleLevel(builder.roleLevel);
    }

    /**
     * updateName is not in SAVE_FILTER_TYPE, so GameDataManager still holds the previous name when
     * old_role_name is read; it is replaced only after both reports.
     */
    private static void updateName(ReportBuilder builder) {
        if (builder == null) {
            Q1LogUtils.e(getTag(), "updateName reportBuilder为空");
            return;
        }
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("update_name")
                .params("old_role_name", GameDataManager.getInstance().getRoleName())
                .params("new_role_name", builder.roleName)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", builder.roleName)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        GameDataManager.getInstance().setRoleName(builder.roleName);
    }

    /**
     * The login call must come before the login event and the profile set, so that both are sent
     * under the new account id.
     */
    private static void trackRoleLogin(ReportBuilder builder) {
        if (builder == null) {
            Q1LogUtils.e(getTag(), "trackRoleLogin reportBuilder为空");
            return;
        }

        loginInternal(builder.loginId);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("login")
                .target(ReportTarget.THINKING_GAME)
                .track();

        // Refreshes the latest_* profile fields from the builder, the current time and the device
        // uuid on each role login.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", builder.roleName)
                .setUserSet("latest_level", builder.roleLevel)
                .setUserSet("latest_vip_level", builder.vipLevel)
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid())
                .setUserSet("latest_server_id", builder.serverId)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * Like role login, this first sets the account id, then sends create_role and the first-time
     * profile values.
     */
    private static void trackCreateRole(ReportBuilder builder) {
        if (builder == null) {
            Q1LogUtils.e(getTag(), "trackCreateRole reportBuilder为空");
            return;
        }

        loginInternal(builder.loginId);
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action("create_role")
                .params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME)
                .track();

        // Uses set-once, so the first_* fields keep their first value after later create-role
        // calls, while total_pay is added to. An empty or unparsable pid, roleId or gameUserId
        // becomes 0; for example, a pid of "12" gives first_pid 12.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", builder.totalRevenue)
                .setUserSetOnce("first_pid", !TextUtils.isEmpty(CacheFactory.obtainRepository(GameConfigRepository.class).getPid()) ? ParseUtils.stringToInt(CacheFactory.obtainRepository(GameConfigRepository.class).getPid(), 0) : 0)
                .setUserSetOnce("first_server_id", builder.serverId)
                .setUserSetOnce("first_server_name",builder.serverName)
                .setUserSetOnce("first_role_id", ParseUtils.stringToLong(builder.roleId, 0L)) // 角色ID
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", CommConstants.AREA_ID)
                .setUserSetOnce("first_user_id", !TextUtils.isEmpty(builder.gameUserId) ? ParseUtils.stringToLong(builder.gameUserId, 0L) : 0L)
                .setUserSetOnce("first_user", UserData.getInstance().getUserIdOrEmpty())
                .setUserSetOnce("first_game_id", Q1Utils.getAppId()) // 首次登陆游戏Id
                .setUserSetOnce("first_radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .setUserSetOnce("first_rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();
    }

    /**
     * Needs no builder: this sends the logout event to THINKING_GAME and then calls logout on the
     * attributes builder.
     */
    private static void trackRoleLogout() {
        Q1Logger.builder(ReportFrom.FROM_GAME, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_LOGOUT)
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .logout();
    }

    /**
     * Sets gameThinkingId and sends the login. An empty accountId falls back to appId_100_roleId,
     * with the role id read from GameDataManager, which checkParamValid has just given the
     * builder; for example, appId 1001 and role 42 give "1001_100_42".
     */
    private static void loginInternal(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            //未传入accountId时，使用 appId_100_roleId
            GameReportApi.gameThinkingId = Q1MetaUtils.appId() + "_100_" + GameDataManager.getInstance().getRoleId();
        } else {
            GameReportApi.gameThinkingId = accountId;
        }

        Q1LogUtils.d(getTag(), "loginInternal:" + GameReportApi.gameThinkingId);

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setLoginData(GameReportApi.gameThinkingId)
                .addThinking(ReportTarget.THINKING_GAME)
                .login();
    }

    /**
     * Linear scan over all constants; it returns null when no event string matches, and the caller
     * reports that as a custom event.
     */
    private static Q1PlatformEnum.PresetEvent getPresetEvent(String event) {
        Q1PlatformEnum.PresetEvent[] values = Q1PlatformEnum.PresetEvent.values();
        for (Q1PlatformEnum.PresetEvent presetEvent : values) {
            if (presetEvent.event.equals(event)) {
                return presetEvent;
            }
        }
        return null;
    }

    /**
     * Matches the constant name exactly, including case; null or unknown input returns null.
     */
    private static Q1PlatformEnum.ProfileType getProfileType(String type) {
        Q1PlatformEnum.ProfileType[] values = Q1PlatformEnum.ProfileType.values();
        for (Q1PlatformEnum.ProfileType profileType : values) {
            if (profileType.name().equals(type)) {
                return profileType;
            }
        }
        return null;
    }

    /**
     * For example, trackUpdateEnd gives {THINKING_SDK, BC_START}, trackRoleLogin gives
     * {THINKING_SDK, BC_USER}, and updateName gives null.
     */
    private static ReportTarget[] getReportTarget(Q1PlatformEnum.PresetEvent event) {
        if (PresetThinkingEvent.contains(event)) {
            return null;
        }
        return new ReportTarget[]{
                ReportTarget.THINKING_SDK,
                PresetStartEvent.contains(event) ? ReportTarget.BC_START : ReportTarget.BC_USER
        };
    }

    /**
     * Events outside SAVE_FILTER_TYPE skip every check and are not saved. For the listed events a
     * null builder stops the flow. trackSelectServer only needs serverId > 0, while the others
     * also need a server name, role id and role name. Missing fields are reported but do not block
     * the event.
     */
    private static boolean checkParamValid(Q1PlatformEnum.PresetEvent event, ReportBuilder builder) {
        if (SAVE_FILTER_TYPE.contains(event)) {
            if (builder == null) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + event + "需要包含区服、角色信息等信息");
                return false;
            } else if (Q1PlatformEnum.PresetEvent.trackSelectServer.equals(event)) {
                if (builder.serverId <= 0) {
                    Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + event + "需要包含服务器（没有服务器ID，默认填1）");
                }
            } else if (builder.serverId <= 0
                    || TextUtils.isEmpty(builder.serverName)
                    || TextUtils.isEmpty(builder.roleId)
                    || TextUtils.isEmpty(builder.roleName)) {
                Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.PARAM_ERROR, "当前事件：" + event + "需要包含区服、角色信息等信息");
            }
            // The save happens even after a field error was reported, so a builder with, for
            // example, serverId 0 still replaces the stored game data.
            GameDataManager.getInstance().save(builder);
        }
        return true;
    }
}
