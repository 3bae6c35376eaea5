/*
 * Carries event data built through Builder, which collects values in its own fields and hands them
 * to one of two private constructors. build fills the general fields plus loginId. thirdBuild
 * fills the same general fields plus the third-party fields, so each path leaves the other path's
 * extra fields at their defaults. buildThirdMap flattens the third-party fields into a map keyed
 * by ActionConstants names, and equalsAction compares actions case-insensitively. Setters let any
 * field change after building.
 */
package com.q1.sdk.entity;

import android.text.TextUtils;

import com.q1.sdk.common.constants.ActionConstants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 事件参数，通过 {@link Builder} 构建
 */
public class EventParams {
    private String userId;                  //当前登录用户id
    /**
     * An int that defaults to 0, so an unset server cannot be told apart from server 0.
     */
    private int serverId;                   //当前用户游戏角色所在的服务器的id
    private String serverName;              //当前用户游戏角色所在的服务器的name
    private int totalRevenue;               //游戏中花费了多少点
    private String roleId;                   //当前用户游戏角色的id
    private String gameUserId;               //游戏中用户的id
    private String roleName;                 //当前用户游戏角色的name
    private int roleLevel;                   //当前用户游戏角色的level
    private int vipLevel;                   //当前用户的vip等级
    /**
     * Kept as a String, while totalRevenue is an int; no parsing or format check happens here.
     */
    private String amount;                  //需充值多少点
    private String orderNo;                 //游戏产生的订单号
    private String payCurrencyType;         //付费货币类型，比如CNY，USD，TWD
    /**
     * Both constructors overwrite this empty-string initializer. An instance built without calling
     * action() therefore ends up with a null action, which equalsAction treats like an empty one.
     */
    private String action = "";             //事件类型
    private String extra;                   //用户自定义信息
    /**
     * A boxed Long rather than a long, so an unset online time stays null instead of 0. Callers
     * that unbox it must check for null first.
     */
    private Long appOnLineTime;            //当前用户总共在线时长
    private Long gameOnlineTime;           //当前用户游戏内角色总共在线时长
    private String thirdsdkName;            //第三方渠道标识
    private String msg;                     //消息内容
    private String thirdAppId;
    private String thirdAppName;
    private String thirdAppSecret;
    private String userUniqueId;      //用户唯一ID
    /**
     * Both pay-number fields are Strings and pass unparsed into buildThirdMap.
     */
    private String thirdAppPayNum;        //第三方平台给与的支付金额字段
    private String thirdAppRandomPayNum;        //第三方平台给与的支付充值点字段
    private boolean thirdAppLoginSuccess;        //第三方平台给与的登录状态字段
    private boolean thirdAppRegisterSuccess;        //第三方平台给与的是否是注册字段
    private String thirdAppRoleName;        //第三方平台给出的角色名称字段
    private int thirdAppLevel;        //第三方平台给出的角色等级
    /**
     * A primitive long, so it reads 0 when never set; both build paths pass it through.
     */
    private long roleCreateTime;         //角色创建时间
    private long roleLevelTime;                //角色等级变化时间
    /**
     * Set only by build() or setLoginId; thirdBuild never passes it, so it stays null on that
     * path.
     */
    private String loginId;

    /**
     * Called only by thirdBuild. The applicationID, applicationName and applicationApiKey
     * parameters land in thirdAppId, thirdAppName and thirdAppSecret, and loginId is not assigned.
     * roleCreateTime and roleLevelTime sit before thirdsdkName here, unlike in the field order.
     * Many parameters share a type, so swapping two String or int arguments still compiles;
     * thirdBuild's argument order must match this list exactly.
     */
    private EventParams(String userId, int serverId, String serverName, int totalRevenue, String roleId, String gameUserId, String roleName, int roleLevel, int vipLevel, String amount, String orderNo, String payCurrencyType, String action, String extra, Long appOnLineTime, Long gameOnlineTime,
                        long roleCreateTime, long roleLevelTime, String thirdsdkName, String applicationID, String applicationName,
                        String applicationApiKey, String msg,
                        String userUniqueId, String thirdAppPayNum,
                        String thirdAppRandomPayNum,
                        boolean thirdAppLoginSuccess, boolean thirdAppRegisterSuccess, int thirdAppLevel, String thirdAppRoleName) {
        this.userId = userId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.totalRevenue = totalRevenue;
        this.roleId = roleId;
        this.gameUserId = gameUserId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.amount = amount;
        this.orderNo = orderNo;
        this.payCurrencyType = payCurrencyType;
        this.action = action;
        this.extra = extra;
        this.appOnLineTime = appOnLineTime;
        this.gameOnlineTime = gameOnlineTime;
        this.thirdsdkName = thirdsdkName;
        this.thirdAppId = applicationID;

        this.thirdAppName = applicationName;
        this.thirdAppSecret = applicationApiKey;
        this.msg = msg;
        this.userUniqueId = userUniqueId;
        this.thirdAppPayNum = thirdAppPayNum;

        this.thirdAppLoginSuccess = thirdAppLoginSuccess;
        this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
        this.thirdAppLevel = thirdAppLevel;

        this.thirdAppRoleName = thirdAppRoleName;

        this.thirdAppRandomPayNum = thirdAppRandomPayNum;


        this.roleCreateTime = roleCreateTime;
        this.roleLevelTime = roleLevelTime;
    }

    /**
     * Called only by build. thirdsdkName, msg and every thirdApp field are not assigned here and
     * keep their defaults: null for strings, false for the booleans and 0 for thirdAppLevel.
     */
    private EventParams(String userId, int serverId, String serverName, int totalRevenue, String roleId, String gameUserId, String roleName,
                        int roleLevel, int vipLevel, String amount, String orderNo, String payCurrencyType, String action, String extra, Long appOnLineTime, Long
                                gameOnlineTime, String loginId, long roleCreateTime, long roleLevelTime) {
        this.userId = userId;
        this.serverId = serverId;
        this.serverName = serverName;
        this.totalRevenue = totalRevenue;
        this.roleId = roleId;
        this.gameUserId = gameUserId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.vipLevel = vipLevel;
        this.amount = amount;
        this.orderNo = orderNo;
        this.payCurrencyType = payCurrencyType;
        this.action = action;
        this.extra = extra;
        this.appOnLineTime = appOnLineTime;
        this.gameOnlineTime = gameOnlineTime;
        this.loginId = loginId;
        this.roleCreateTime = roleCreateTime;
        this.roleLevelTime = roleLevelTime;
    }

    /**
     * Puts twelve third-party entries into a new HashMap on every call, with keys taken from
     * ActionConstants. HashMap accepts null values, so unset strings appear as null entries rather
     * than being left out. The two booleans and the level are autoboxed, so an object made by
     * build() yields false, false and 0 for them. General fields such as userId or roleId are not
     * included.
     */
    public Map<String, Object> buildThirdMap() {
        Map<String, Object> extensionMap = new HashMap<>();
        extensionMap.put(ActionConstants.Q1_THIRD_SDK_NAME, getThirdsdkName());
        extensionMap.put(ActionConstants.Q1_THIRD_MSG, getMsg());
        extensionMap.put(ActionConstants.Q1_THIRD_APP_ID, getThirdAppId());
        extensionMap.put(ActionConstants.Q1_THIRD_APP_NANE, getThirdAppName());
        extensionMap.put(ActionConstants.Q1_THIRD_APP_SECRET, getThirdAppSecret());
        extensionMap.put(ActionConstants.Q1_THIRD_USERUNIQUEID, getUserUniqueId());
        extensionMap.put(ActionConstants.Q1_THIRD_PAYNUM, getThirdAppPayNum());

        extensionMap.put(ActionConstants.Q1_THIRD_RANDOM_PAYNUM, getThirdAppRandomPayNum());

        extensionMap.put(ActionConstants.Q1_THIRD_ROLE_NAME, getThirdAppRoleName());

        extensionMap.put(ActionConstants.Q1_THIRD_LOGIN_SUCCESS, isThirdAppLoginSuccess());
        extensionMap.put(ActionConstants.Q1_THIRD_REGISTER_SUCCESS, isThirdAppRegisterSuccess());
        extensionMap.put(ActionConstants.Q1_THIRD_LOGIN_LEVEL, getThirdAppLevel());

        return extensionMap;
    }


    /**
     * The setters below change the instance in place, so an EventParams stays mutable after
     * building, and anyone holding the same instance sees those changes.
     */
    public String getThirdsdkName() {
        return thirdsdkName;
    }

    public void setThirdsdkName(String thirdsdkName) {
        this.thirdsdkName = thirdsdkName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public String getThirdAppName() {
        return thirdAppName;
    }

    public void setThirdAppName(String thirdAppName) {
        this.thirdAppName = thirdAppName;
    }

    public String getThirdAppSecret() {
        return thirdAppSecret;
    }

    public void setThirdAppSecret(String thirdAppSecret) {
        this.thirdAppSecret = thirdAppSecret;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(int totalRevenue) {
        this.totalRevenue = totalRevenue;
    }

    public String getGameUserId() {
        return gameUserId;
    }

    public void setGameUserId(String gameUserId) {
        this.gameUserId = gameUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setPayCurrencyType(String payCurrencyType) {
        this.payCurrencyType = payCurrencyType;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public long getRoleLevelTime() {
        return roleLevelTime;
    }

    public void setRoleLevelTime(long roleLevelTime) {
        this.roleLevelTime = roleLevelTime;
    }

    public String getUserUniqueId() {
        return userUniqueId;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public void setAppOnLineTime(Long appOnLineTime) {
        this.appOnLineTime = appOnLineTime;
    }

    public void setGameOnlineTime(Long gameOnlineTime) {
        this.gameOnlineTime = gameOnlineTime;
    }

    public Long getAppOnLineTime() {
        return appOnLineTime;
    }

    public Long getGameOnlineTime() {
        return gameOnlineTime;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUserId() {
        return userId;
    }

    public int getServerId() {
        return serverId;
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

    public String getAmount() {
        return amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayCurrencyType() {
        return payCurrencyType;
    }

    public String getAction() {
        return action;
    }


    /**
     * Returns false when either action is null or empty, so two unset actions never match.
     * Lower-casing with Locale.ROOT gives the same result on any device locale and avoids locale
     * rules such as the Turkish dotted i. For example, a stored "Login" and an argument "LOGIN"
     * both become "login" and match, while " login" with a leading space does not.
     */
    public boolean equalsAction(String action) {
        if (TextUtils.isEmpty(this.action) || TextUtils.isEmpty(action)) {
            return false;
        }
        // Both sides are lower-cased with the root locale before equals.
        return action.toLowerCase(Locale.ROOT).equals(this.action.toLowerCase(Locale.ROOT));
    }


    public String getExtra() {
        return extra;
    }


    /**
     * Fields start at Java defaults (null, 0, false), and each setter returns this same builder
     * for chaining. Building does not reset the fields, so one builder can produce several
     * instances that share every value set so far.
     */
    public static class Builder {
        private String userId;
        private int serverId;
        private String serverName;
        private int totalRevenue;
        private String roleId;
        private String gameUserId;
        private String roleName;
        private int roleLevel;
        private int vipLevel;
        /**
         * Boxed Long, so leaving either online time unset passes null through to the built object.
         */
        private Long appOnLineTime;
        private Long gameOnlineTime;
        private String amount;
        private String orderNo;
        private String payCurrencyType;
        /**
         * Starts as null, unlike the EventParams field, and on either build that null replaces the
         * empty-string default.
         */
        private String action;
        private String extra;
        /**
         * thirdsdkName, msg and the thirdApp fields below are read only by thirdBuild; setting
         * them and then calling build drops them.
         */
        private String thirdsdkName;
        private String msg;
        private String thirdAppId;
        private String thirdAppName;
        private String thirdAppSecret;
        private long roleCreateTime;
        private long roleLevelTime;
        private String userUniqueId;
        private String thirdAppPayNum;
        private String thirdAppRandomPayNum;
        private boolean thirdAppLoginSuccess;
        private boolean thirdAppRegisterSuccess;
        private String thirdAppRoleName;
        private int thirdAppLevel;

        /**
         * Read only by build(); thirdBuild ignores whatever is set here.
         */
        private String loginId;

        public Builder loginId(String loginId) {
            this.loginId = loginId;
            return this;
        }

        public Builder thirdSdkName(String thirdsdkName) {
            this.thirdsdkName = thirdsdkName;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder thirdAppId(String applicationID) {
            this.thirdAppId = applicationID;
            return this;
        }

        public Builder thirdAppName(String applicationName) {
            this.thirdAppName = applicationName;
            return this;
        }

        public Builder thirdAppSecret(String applicationApiKey) {
            this.thirdAppSecret = applicationApiKey;
            return this;
        }

        public Builder appOnLineTime(Long appOnLineTime) {
            this.appOnLineTime = appOnLineTime;
            return this;
        }

        public Builder gameOnlineTime(Long gameOnlineTime) {
            this.gameOnlineTime = gameOnlineTime;
            return this;
        }

        public Builder serverId(int serverId) {
            this.serverId = serverId;
            return this;
        }

        public Builder serverName(String serverName) {
            this.serverName = serverName;
            return this;
        }


        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder roleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public Builder roleCreateTime(long roleCreateTime) {
            this.roleCreateTime = roleCreateTime;
            return this;
        }

        public Builder roleLevelTime(long roleLevelTime) {
            this.roleLevelTime = roleLevelTime;
            return this;
        }

        public Builder roleName(String roleName) {
            this.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public Builder vipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder totalRevenue(int totalRevenue) {
            this.totalRevenue = totalRevenue;
            return this;
        }

        public Builder amount(String amount) {
            this.amount = amount;
            return this;
        }

        public Builder orderNo(String orderNo) {
            this.orderNo = orderNo;
            return this;
        }

        public Builder payCurrencyType(String payCurrencyType) {
            this.payCurrencyType = payCurrencyType;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder gameUserId(String gameUserId) {
            this.gameUserId = gameUserId;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder userUniqueId(String userUniqueId) {
            this.userUniqueId = userUniqueId;
            return this;
        }

        public Builder thirdAppLevel(int thirdAppLevel) {
            this.thirdAppLevel = thirdAppLevel;
            return this;
        }

        public Builder thirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
            this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
            return this;
        }

        public Builder thirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
            this.thirdAppLoginSuccess = thirdAppLoginSuccess;
            return this;
        }

        public Builder thirdAppPayNum(String thirdAppPayNum) {
            this.thirdAppPayNum = thirdAppPayNum;
            return this;
        }


        public Builder thirdAppRandomPayNum(String thirdAppRandomPayNum) {
            this.thirdAppRandomPayNum = thirdAppRandomPayNum;
            return this;
        }


        public Builder thirdAppRoleName(String thirdAppRoleName) {
            this.thirdAppRoleName = thirdAppRoleName;
            return this;
        }

        /**
         * Passes roleCreateTime and roleLevelTime right after gameOnlineTime, matching the first
         * constructor's order, and leaves out loginId.
         */
        public EventParams thirdBuild() {
            return new EventParams(userId, serverId, serverName, totalRevenue, roleId,
                    gameUserId, roleName, roleLevel, vipLevel, amount, orderNo, payCurrencyType,
                    action, extra, appOnLineTime, gameOnlineTime, roleCreateTime, roleLevelTime, thirdsdkName, thirdAppId, thirdAppName, thirdAppSecret, msg, userUniqueId, thirdAppPayNum, thirdAppRandomPayNum, thirdAppLoginSuccess, thirdAppRegisterSuccess, thirdAppLevel, thirdAppRoleName
            );
        }

        /**
         * Passes loginId between gameOnlineTime and roleCreateTime, matching the second
         * constructor, and leaves out every third-party value.
         */
        public EventParams build() {
            return new EventParams(userId, serverId, serverName, totalRevenue, roleId, gameUserId, roleName, roleLevel, vipLevel, amount, orderNo, payCurrencyType,
                    action, extra, appOnLineTime, gameOnlineTime, loginId, roleCreateTime, roleLevelTime);
        }
    }


    /**
     * 第三方平台返回支付参数,sdk内部处理模块
     */
    public String getThirdAppPayNum() {
        return thirdAppPayNum;
    }

    public void setThirdAppPayNum(String thirdAppPayNum) {
        this.thirdAppPayNum = thirdAppPayNum;
    }

    /**
     * False unless thirdAppLoginSuccess(true) was set before thirdBuild or the setter was called
     * afterwards; the same holds for the register flag below.
     */
    public boolean isThirdAppLoginSuccess() {
        return thirdAppLoginSuccess;
    }

    public void setThirdAppLoginSuccess(boolean thirdAppLoginSuccess) {
        this.thirdAppLoginSuccess = thirdAppLoginSuccess;
    }

    public boolean isThirdAppRegisterSuccess() {
        return thirdAppRegisterSuccess;
    }

    public void setThirdAppRegisterSuccess(boolean thirdAppRegisterSuccess) {
        this.thirdAppRegisterSuccess = thirdAppRegisterSuccess;
    }

    /**
     * 0 when thirdAppLevel was never set or the object came from build().
     */
    public int getThirdAppLevel() {
        return thirdAppLevel;
    }

    public void setThirdAppLevel(int thirdAppLevel) {
        this.thirdAppLevel = thirdAppLevel;
    }

    public String getThirdAppRoleName() {
        return thirdAppRoleName;
    }

    public void setThirdAppRoleName(String thirdAppRoleName) {
        this.thirdAppRoleName = thirdAppRoleName;
    }


    /**
     * 第三方平台返回支付参数,sdk内部处理模块
     */

    public String getThirdAppRandomPayNum() {
        return thirdAppRandomPayNum;
    }

    public void setThirdAppRandomPayNum(String thirdAppRandomPayNum) {
        this.thirdAppRandomPayNum = thirdAppRandomPayNum;
    }

    /**
     * Null for objects made by thirdBuild unless setLoginId was called afterwards.
     */
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }
}
