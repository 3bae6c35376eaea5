/*
 * Carries role data for a report as a set of public fields. The single constructor copies each
 * argument into the field of the same meaning and adds no validation or defaults.
 */
package com.q1.sdk;

import java.util.HashMap;

/**
 * @description 角色信息上报
 */
public class ReportBuilder {
    public String loginId; //登录id
    public String gameUserId; //游戏用户id
    public int serverId; //服务器id
    public String serverName;
    public String roleId;
    public String roleName; //角色名称
    public int roleLevel; //角色等级
    public int vipLevel; //vip等级
    /**
     * Held as an int, so totals beyond Integer.MAX_VALUE cannot be represented.
     */
    public int totalRevenue; //总充值金额
    public long roleCreateTime; //角色创建时间
    public long roleLevelTime; //角色等级修改时间
    /**
     * This default map is replaced by the constructor's extra argument, so extraMaps ends up as
     * whatever the caller passed, including null.
     */
    public HashMap<String, Object> extraMaps = new HashMap();

    public ReportBuilder(int serverId, String serverName, String roleId, String roleName, int roleLevel,
                         int vipLevel, int totalRevenue, String gameUserId, String loginId, long roleCreateTime,
                         long roleLevelTime, HashMap<String, Object> extra) {
        super();
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.totalRevenue = totalRevenue;
        this.gameUserId = gameUserId;
        this.loginId = loginId;
        this.roleCreateTime = roleCreateTime;
        this.roleLevelTime = roleLevelTime;
        this.extraMaps = extra;
    }

}
