/*
 * Holds account state for a player: session and user ids, account name, two phone number fields,
 * real-name status and message, visitor, new-user and registration flags, a nested token object
 * and extra strings. Every member is a plain field with a getter and setter and no validation, so
 * callers fill an instance in piece by piece and read it back; nothing here calls anything else.
 * The class and its nested token are Serializable with a fixed serialVersionUID, so a whole
 * instance can be written out and read back as one object graph.
 */
package com.q1.sdk.entity;

import java.io.Serializable;

/**
 * Default Java serialization writes every non-transient field declared below; with the UID fixed,
 * a stored instance that lacks a field added later here reads back with that field at its default
 * (false, 0 or null).
 */
public class UserInfo implements Serializable {

    public U8Token getU8Token() {
        return u8Token;
    }

    public void setU8Token(U8Token u8Token) {
        this.u8Token = u8Token;
    }

    public long getExp() {
        return exp;
    }

    public void setExp(long exp) {
        this.exp = exp;
    }

    /**
     * Deprecated, but still written by setChannel and printed by toString; it starts false and
     * nothing else in this class reads it.
     */
    @Deprecated
    public boolean isChannel() {
        return isChannel;
    }

    @Deprecated
    public void setChannel(boolean channel) {
        isChannel = channel;
    }

    private boolean isChannel = false;


    /**
     * Static nested class, so it holds no hidden reference to an outer UserInfo; it must itself be
     * Serializable, because a non-null u8Token field would otherwise make serializing the UserInfo
     * fail with NotSerializableException.
     */
    public static class U8Token implements Serializable {
        private boolean suc;
        private String sdkUserID;
        private String sdkUsername;
        private String extension;

        /**
         * Kept as text exactly as set; nothing here parses or compares it.
         */
        private String timestamp;

        public boolean isSuc() {
            return suc;
        }

        public void setSuc(boolean suc) {
            this.suc = suc;
        }

        public String getSdkUserID() {
            return sdkUserID;
        }

        public void setSdkUserID(String sdkUserID) {
            this.sdkUserID = sdkUserID;
        }

        public String getSdkUsername() {
            return sdkUsername;
        }

        public void setSdkUsername(String sdkUsername) {
            this.sdkUsername = sdkUsername;
        }

        public String getExtension() {
            return extension;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }

    /**
     * Static accessor for the constant below, so it returns the same value for every instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Fixed UID: changing it makes previously serialized UserInfo objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3255497508711877075L;

    private U8Token u8Token;

    /**
     * Plain long with no unit or range check in this class; it reads 0 until setExp is called.
     */
    private long exp;
    private int idCardLockedStatus;//是否是实名用户
    private String idCardLockedMsg;//实名信息
    private boolean mVisitor;//是否为游客
    private boolean mIsBindMobile;//是否绑定过手机号
    private boolean mIsPassWord;//是否设置 过登录密码
    private int mReadNameStatus;//实名认证类型
    /**
     * Plain int that reads 0 until setNoneKid is called; toString prints it, but nothing else here
     * interprets it.
     */
    private int mNoneKid;

    private String mSession;//用户session
    private String mUserId;//用户id
    private String mUserName;//用户账号
    private String mOpenInfo;//开发者传递过来的扩展参数
    private String mExtra;//init时传递过来的参数
    private boolean mIsNewUser;//是否新注册用户
    private String realName;//玩家填写的真实姓名
    private String mobile;//玩家填写的手机号
    private String channelUserID;//渠道ID
    private boolean mIsRegister;//是否在注册
    /**
     * Separate from the mobile field above: getMobileNumber and getMobile read different fields,
     * and setting one never updates the other.
     */
    private String mMobileNumber;
    private String openId;


    public String getMobileNumber() {
        return mMobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mMobileNumber = mobileNumber;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * @return 玩家输入的手机号
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * @param mobile 玩家输入的手机号
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isVisitor() {
        return mVisitor;
    }

    public void setVisitor(boolean mVisitor) {
        this.mVisitor = mVisitor;
    }

    /**
     * @return 是否绑定手机号
     */
    public boolean isBindMobile() {
        return mIsBindMobile;
    }

    /**
     * @param mIsBindMobile 是否绑定手机号
     */
    public void setIsBindMobile(boolean mIsBindMobile) {
        this.mIsBindMobile = mIsBindMobile;
    }

    /**
     * Same effect as setIsBindMobile; together with isBindMobile this forms the usual JavaBean
     * naming pair for a boolean property called bindMobile.
     */
    public void setBindMobile(boolean bindMobile) {
        mIsBindMobile = bindMobile;
    }

    /**
     * @return 是否设置过密码
     */
    public boolean isPassWord() {
        return mIsPassWord;
    }

    /**
     * @param mIsPassWord 是否设置过密码
     */
    public void setIsPassWord(boolean mIsPassWord) {
        this.mIsPassWord = mIsPassWord;
    }

    public void setPassWord(boolean passWord) {
        mIsPassWord = passWord;
    }

    /**
     * @return 实名认证级别
     */
    public int getReadNameStatus() {
        return mReadNameStatus;
    }

    /**
     * @param mReadNameStatus 实名认证
     */
    public void setReadNameStatus(int mReadNameStatus) {
        this.mReadNameStatus = mReadNameStatus;
    }

    public int getNoneKid() {
        return mNoneKid;
    }

    public void setNoneKid(int mNoneKid) {
        this.mNoneKid = mNoneKid;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getSession() {
        return mSession;
    }

    public void setSession(String mSession) {
        this.mSession = mSession;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getOpenInfo() {
        return mOpenInfo;
    }

    public void setOpenInfo(String mOpenInfo) {
        this.mOpenInfo = mOpenInfo;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String mExtra) {
        this.mExtra = mExtra;
    }

    public boolean isNewUser() {
        return mIsNewUser;
    }

    public void setNewUser(boolean newUser) {
        mIsNewUser = newUser;
    }

    public int getIdCardLockedStatus() {
        return idCardLockedStatus;
    }

    public void setIdCardLockedStatus(int idCardLockedStatus) {
        this.idCardLockedStatus = idCardLockedStatus;
    }

    public String getIdCardLockedMsg() {
        return idCardLockedMsg;
    }

    public void setIdCardLockedMsg(String idCardLockedMsg) {
        this.idCardLockedMsg = idCardLockedMsg;
    }

    public String getChannelUserID() {
        return channelUserID;
    }

    public void setChannelUserID(String channelUserID) {
        this.channelUserID = channelUserID;
    }

    public boolean isRegister() {
        return mIsRegister;
    }

    public void setRegister(boolean register) {
        mIsRegister = register;
    }

    /**
     * Builds a one-line debug string in which string fields are wrapped in single quotes and a
     * null prints as 'null'. openId and mIsRegister are left out. u8Token prints in Object's
     * default class-name@hash form, because U8Token does not override toString.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "mVisitor=" + mVisitor +
                ", mIsBindMobile=" + mIsBindMobile +
                ", mIsPassWord=" + mIsPassWord +
                ", mReadNameStatus=" + mReadNameStatus +
                ", mNoneKid=" + mNoneKid +
                ", mUserName='" + mUserName + '\'' +
                ", mSession='" + mSession + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mOpenInfo='" + mOpenInfo + '\'' +
                ", mExtra='" + mExtra + '\'' +
                ", mIsNewUser=" + mIsNewUser +
                ", realName='" + realName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", isChannel=" + isChannel +
                ", u8Token=" + u8Token +
                ", idCardLockedStatus=" + idCardLockedStatus +
                ", idCardLockedMsg='" + idCardLockedMsg + '\'' +
                ", exp=" + exp +
                ", channelUserID='" + channelUserID + '\'' +
                ", mMobileNumber='" + mMobileNumber + '\'' +
                '}';
    }

}
