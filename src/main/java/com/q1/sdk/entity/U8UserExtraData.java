/*
 * Role data submitted by the game, exposed through getters only. Nothing in this class sets the
 * fields, so an instance made with new holds zeros, nulls and a null extra map until something
 * else fills it.
 */
package com.q1.sdk.entity;

import java.util.Map;

/**
 * Role data that the game submits to the channel SDK; ChannelUtils copies each field into the
 * channel's own UserExtraData.
 */
public class U8UserExtraData {
    /**
     * dataType is a plain int code; this class defines no constants for its values.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * roleLevel, power and vip are strings, while serverID and moneyNum are ints, so readers must
     * handle both text and numbers.
     */
    private String roleLevel;
    private int serverID;
    private String serverName;
    private int moneyNum;
    /**
     * Both times are longs that this class neither converts nor checks.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String roleGender;
    private String power;
    private String vip;
    private String partyID;
    private String partyName;
    private String partyMasterID;
    private String partyMasterName;
    private String professionID;
    private String professionName;
    /**
     * getExtra returns this map itself, not a copy, so changes made through it change this object.
     */
    private Map<String, Object> extra;

    public int getDataType() {
        return dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleLevelUpTime() {
        return roleLevelUpTime;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public String getPower() {
        return power;
    }

    public String getVip() {
        return vip;
    }

    public String getPartyID() {
        return partyID;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public String getProfessionID() {
        return professionID;
    }

    public String getProfessionName() {
        return professionName;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }
}
