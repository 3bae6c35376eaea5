/*
 * Keeps one process-wide record of the current player's server and role values, created on the
 * first getInstance() call through a holder class. saveGameInfo is the filtered entry point: a
 * role action (login, create, upgrade, roleNameUpdate or roleInfoChange, in any letter case)
 * replaces every role field from the EventParams, selectServer replaces only serverId, and any
 * other action changes nothing. The save overloads and saveServerInfo write values directly, and
 * clearRoleData returns all fields to their initial empty state. A separate role-login flag
 * changes only through setRoleLogin and clearRoleData.
 */
package com.q1.sdk.common.report.data;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.ReportBuilder;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.entity.EventParams;

/**
 * <p>
 *     游戏相关数据管理类
 */

public class GameDataManager {

    private static final String TAG = "GameDataManager.";
    public static ChangeQuickRedirect changeQuickRedirect;
    private int serverId;
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private int roleLevel;
    private int vipLevel;
    private String gameUserId = "";
    private long roleCreateTime;
    private long roleLevelTime;

    /**
     * Matched ignoring case by needSaveRoleInfo, so the lower-cased "rolenameupdate" that
     * saveGameInfo passes still matches "roleNameUpdate".
     */
    private final String [] SAVE_FILTER_TYPE = {"login","create","upgrade","roleNameUpdate","roleInfoChange"};
    private boolean mIsRoleLogin;


    public long getRoleCreateTime() {
        return roleCreateTime;
    }
    public long getRoleLevelTime() {
        return roleLevelTime;
    }
    private static class GameDataManagerHolder{
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance() call; Java class initialization runs this once without explicit locking.
         */
        private static final GameDataManager INSTANCE = new GameDataManager();
    }

    public static GameDataManager getInstance(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1175, new Class[]{}, GameDataManager.class);
        if (patchProxyResult.isSupported) {
            return (GameDataManager) patchProxyResult.result;
        }
        return GameDataManagerHolder.INSTANCE;
    }

    /**
     * 保存服务器相关信息
     */
    public void saveServerInfo(int serverId, String serverName) {
        // Only the two server fields change; role fields and the role-login flag keep their
        // values.
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public int getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    /**
     * 保存游戏信息（自动判断是否需要保存）
     * {@link GameDataManager#save(EventParams)}
     */

    public void saveGameInfo(EventParams params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1176, new Class[]{EventParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null params or an empty action is logged and ignored, leaving all fields untouched.
        if (params == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "saveGameInfo() EventParams is null");
            return;
        }
        String action = params.getAction();
        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "action is empty");
            return;
        }
        // The action is lower-cased before the check: "Login" becomes "login" and triggers
        // save(params), which copies every role field without filtering. Otherwise, an action that
        // EventParams matches against the exact text "selectServer" updates serverId alone and
        // leaves serverName as it was.
        if (GameDataManager.getInstance().needSaveRoleInfo(action.toLowerCase())) {
            GameDataManager.getInstance().save(params);
        } else if (params.equalsAction("selectServer")) {
            this.serverId = params.getServerId();
        }
    }

    @Deprecated
    public void save(GameData gameData) {
        // Overwrites nine server and role fields from the snapshot, zero or empty values included;
        // the snapshot's totalRevenue and loginId are not kept, and the role-login flag is
        // untouched.
        if (gameData == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "save() GameData is null");
            return;
        }
        roleId = gameData.getRoleId();
        serverId = gameData.getServerId();
        serverName = gameData.getServerName();
        roleName = gameData.getRoleName();
        roleLevel = gameData.getRoleLevel();
        vipLevel = gameData.getVipLevel();
        gameUserId = gameData.getGameUserId();
        roleCreateTime = gameData.getRoleCreateTime();
        roleLevelTime = gameData.getRoleLevelTime();
    }

    /**
     * @param params 参数
     */
    @Deprecated
    public void save(EventParams params) {
        if (params == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "save() EventParams is null");
            return;
        }

        // Copies without filtering, so a zero level or empty name in params replaces the stored
        // one, unlike event2GameData, which skips such values.
        roleId = params.getRoleId();
        serverId = params.getServerId();
        serverName = params.getServerName();
        roleName = params.getRoleName();
        roleLevel = params.getRoleLevel();
        vipLevel = params.getVipLevel();
        gameUserId = params.getGameUserId();
        roleCreateTime = params.getRoleCreateTime();
        roleLevelTime = params.getRoleLevelTime();
    }

    public void save(ReportBuilder reportBuilder) {
        if (PatchProxy.proxy(new Object[]{reportBuilder}, this, changeQuickRedirect, false, 1177, new Class[]{ReportBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (reportBuilder == null) {
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, TAG + "save() ReportBuilder is null");
            return;
        }
        // Reads the same nine values straight from the builder's fields, again with no filtering.
        roleId = reportBuilder.roleId;
        serverId = reportBuilder.serverId;
        serverName = reportBuilder.serverName;
        roleName = reportBuilder.roleName;
        roleLevel = reportBuilder.roleLevel;
        vipLevel = reportBuilder.vipLevel;
        gameUserId = reportBuilder.gameUserId;
        roleCreateTime = reportBuilder.roleCreateTime;
        roleLevelTime = reportBuilder.roleLevelTime;
    }

    /**
     * Returns the manager to the state of a fresh instance: empty strings, zero numbers and times,
     * and the role-login flag false.
     */
    public void clearRoleData(){
        roleId = "";
        serverId = 0;
        serverName = "";
        roleName = "";
        roleLevel = 0;
        vipLevel = 0;
        gameUserId = "";
        mIsRoleLogin = false;
        roleCreateTime = 0;
        roleLevelTime = 0;
    }

    /**
     * 是否需要保存角色信息
     * @param action 行為名稱
     */
    public boolean needSaveRoleInfo(String action) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 1178, new Class[]{String.class}, boolean.class);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // Null or empty returns false; otherwise the result is true only for a case-insensitive
        // match with SAVE_FILTER_TYPE, so "UPGRADE" is true but "upgrade2" is false.
        if(TextUtils.isEmpty(action)){
            return false;
        }

        // callers pass lower-cased actions, so match case-insensitively
        for (String type : SAVE_FILTER_TYPE) {
            if (type.equalsIgnoreCase(action)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 角色是否已經選服或者登陸
     */
    public boolean isRoleLogin(){
        return mIsRoleLogin;
    }

    public void setRoleLogin(boolean roleLogin) {
        mIsRoleLogin = roleLogin;
    }
}
