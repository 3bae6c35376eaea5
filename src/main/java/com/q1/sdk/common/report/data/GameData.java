/*
 * Holds a fixed snapshot of a player's server, role, VIP, revenue and login values, exposed
 * through getters only. Instances are made through GameDataBuilder, either directly or by
 * event2GameData, which copies from an EventParams only the values that look set (positive
 * numbers, non-empty strings) and skips the rest. build() then copies every builder field into a
 * new GameData, so a field the builder never received ends up 0 or null.
 */
package com.q1.sdk.common.report.data;

import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.entity.EventParams;

public class GameData {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int serverId;
    /**
     * These empty-string defaults do not reach instances made by build(), which overwrites every
     * field; a string the builder never received becomes null there.
     */
    private String serverName = "";
    private String roleId = "";
    private long roleCreateTime;
    private long roleLevelTime;
    private String roleName = "";
    private int roleLevel;
    private int vipLevel;
    private String gameUserId = "";
    private int totalRevenue;
    private String loginId = "";

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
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

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }


    public String getGameUserId() {
        return gameUserId;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public String getLoginId() {
        return loginId;
    }

    /**
     * params must not be null, because it is read without a check. Each value is copied only if it
     * looks set: serverId 0, roleLevel 5 and serverName "" give serverId 0, roleLevel 5 and
     * serverName null, since skipped values keep the builder's defaults. Negative numbers are
     * skipped the same way, so serverId -3 also yields 0.
     */
    public static GameData event2GameData(EventParams params) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 1172, new Class[]{EventParams.class}, GameData.class);
        if (patchProxyResult.isSupported) {
            return (GameData) patchProxyResult.result;
        }
        GameData.GameDataBuilder builder = GameData.GameDataBuilder.aGameData();
        // Zero and negative numbers are treated as unset, here and in the checks below.
        if (params.getServerId() > 0) {
            builder.serverId(params.getServerId());
        }
        // TextUtils.isEmpty treats both null and "" as unset, so neither is copied.
        if (!TextUtils.isEmpty(params.getServerName())) {
            builder.serverName(params.getServerName());
        }
        if (!TextUtils.isEmpty(params.getRoleId())) {
            builder.roleId(params.getRoleId());
        }
        if (!TextUtils.isEmpty(params.getRoleName())) {
            builder.roleName(params.getRoleName());
        }
        if (params.getRoleLevel() > 0) {
            builder.roleLevel(params.getRoleLevel());
        }
        if (params.getVipLevel() > 0) {
            builder.vipLevel(params.getVipLevel());
        }
        if (params.getTotalRevenue() > 0) {
            builder.totalRevenue(params.getTotalRevenue());
        }
        if (!TextUtils.isEmpty(params.getGameUserId())) {
            builder.gameUserId(params.getGameUserId());
        }
        if (!TextUtils.isEmpty(params.getLoginId())) {
            builder.loginId(params.getLoginId());
        }
        // Timestamps follow the same positive-only rule and are passed through in whatever unit
        // EventParams reports.
        if (params.getRoleCreateTime() > 0) {
            builder.roleCreateTime(params.getRoleCreateTime());
        }
        if (params.getRoleLevelTime() > 0) {
            builder.roleLevelTime(params.getRoleLevelTime());
        }

        // The returned GameData also carries loginId and totalRevenue, which GameDataManager's
        // save(GameData) does not store.
        return builder.build();
    }

    /**
     * Mutable accumulator with a private constructor, reachable only through aGameData(). Its
     * setters store their argument as is, so unlike event2GameData they accept zero, negative,
     * empty or null values.
     */
    public static final class GameDataBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private int roleLevel;
        private long roleCreateTime;
        private long roleLevelTime;
        private int vipLevel;
        private String gameUserId;
        private String loginId;
        private int totalRevenue;

        private GameDataBuilder() {
        }

        /**
         * Unless PatchProxy supplies one, returns a new builder on each call, with strings null
         * and numbers 0.
         */
        public static GameData.GameDataBuilder aGameData() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 1173, new Class[]{}, GameData.GameDataBuilder.class);
            if (patchProxyResult.isSupported) {
                return (GameData.GameDataBuilder) patchProxyResult.result;
            }
            return new GameData.GameDataBuilder();
        }

        public GameData.GameDataBuilder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public GameData.GameDataBuilder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }

        public GameData.GameDataBuilder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public GameData.GameDataBuilder roleCreateTime(long roleCreateTime) {
            this.roleCreateTime = roleCreateTime;
            return this;
        }

        public GameData.GameDataBuilder roleLevelTime(long roleLevelTime) {
            this.roleLevelTime = roleLevelTime;
            return this;
        }

        public GameData.GameDataBuilder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public GameData.GameDataBuilder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public GameData.GameDataBuilder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public GameData.GameDataBuilder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public GameData.GameDataBuilder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public GameData.GameDataBuilder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        /**
         * Unless PatchProxy supplies the result, copies all eleven builder fields into a fresh
         * GameData; building twice gives two separate objects, each with the builder's values at
         * that moment.
         */
        public GameData build() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1174, new Class[]{}, GameData.class);
            if (patchProxyResult.isSupported) {
                return (GameData) patchProxyResult.result;
            }
            GameData gameData = new GameData();
            gameData.loginId = this.loginId;
            gameData.totalRevenue = this.totalRevenue;
            gameData.serverName = this.serverName;
            gameData.roleId = this.roleId;
            gameData.roleLevel = this.roleLevel;
            gameData.gameUserId = this.gameUserId;
            gameData.roleName = this.roleName;
            gameData.vipLevel = this.vipLevel;
            gameData.serverId = this.serverId;
            gameData.roleCreateTime = this.roleCreateTime;
            gameData.roleLevelTime = this.roleLevelTime;

            return gameData;
        }
    }
}
