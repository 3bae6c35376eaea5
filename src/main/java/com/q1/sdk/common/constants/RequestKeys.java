/*
 * Names the request parameters as public static final String constants, plus one int value. Keys
 * are compared as exact strings, and several differ only in case, such as UserId, UserID and
 * userId, or PID, pid and pId. Picking the wrong constant therefore produces a different key. Some
 * constants share a value and can be swapped without changing what is sent.
 */
package com.q1.sdk.common.constants;

/**
 * Request 参数的Key;
 */
public class RequestKeys {

    public static final String UUID = "uuid";
    public static final String ACCESSTOKEN = "accesstoken";
    public static final String REFRESHTOKEN = "refreshtoken";
    public static final String REFRESH = "refresh";
    public static final String TIME = "time";
    public static final String MACCOUNT = "Account";
    /**
     * PID_ is PID, PID below is pid and P_ID is pId; the underscores only tell the constant names
     * apart.
     */
    public static final String PID_ = "PID";
    public static final String USERID = "UserId";
    public static final String PAYNUM = "PayNum";
    public static final String ORDERITEM = "OrderItem";
    /**
     * The constant name reads SIFN, but the value is OrderSign.
     */
    public static final String ORDERSIFN = "OrderSign";
    public static final String ORDERNO = "OrderNO";
    public static final String ENCRYPTFLAG = "encryptflag";
    public static final String TOKEN = "token";
    public static final String IDENTITYNUMBER = "identitynumber";
    public static final String REALNAME = "realname";
    public static final String MOBILE = "mobile";
    public static final String PWD = "password";
    public static final String BANKCODE = "bankcode";
    public static final String WITHDRAW_TYPE = "withdrawtype";
    public static final String AMOUNT = "amount";
    public static final String REDPACKET_ID = "redpacketid";
    public static final String GAMEID = "GameID";
    public static final String REWARD_ID_LIST = "rewardidlist";
    public static final String APP_ID = "appid";
    public static final String PID = "pid";
    public static final String RTYPE = "rtype";
    public static final String JSON = "json";
    public static final String SIGN = "sign";

    public static final String ID_VERSION = "idCardLockedVersion";

    public static final String CODE = "code";
    public static final String SDK_VER = "sdkver";
    public static final String VERSION = "version";
    public static final String EXT = "ext";

    public static final String WORLD_ID = "worldid";
    public static final String USER_TYPE = "userType";
    /**
     * USERID, USER_ID and USER_ID_ are three distinct keys: UserId, UserID and userId.
     */
    public static final String USER_ID = "UserID";
    public static final String USER_ID_ = "userId";
    public static final String ACCOUNT = "account";
    public static final String SESSION = "session";

    /**
     * This is the only int in the class, and it is a value rather than a parameter name.
     */
    public static final int USER_TYPE_DOUYIN = 135;

    /**
     * This has the same value as IDENTITYNUMBER, and REWARD_UPDATE_PASSWORD equals PWD, so each
     * pair produces the same key.
     */
    public static final String REWARD_IDENTITY_NUMBER = "identitynumber";
    public static final String REWARD_OLD_PASSWORD = "oldpassword";
    public static final String REWARD_UPDATE_PASSWORD = "password";

    public static final String SERVERID = "serverid";
    /**
     * ACTOR_ID and ACTORID are the same actorid key under two names.
     */
    public static final String ACTOR_ID = "actorid";
    public static final String ACTORID = "actorid";
    public static final String JSONCALLBACK = "jsoncallback";

    public static final String WEIXIN = "weixin";
    public static final String ALIPAY = "alipay";
    public static final String TIMESTAMP = "timestamp";
    public static final String SDK_TYPE = "sdktype";
    public static final String ISCUSTUMER_REGISTER = "isCustumerRegister";
    public static final String BODY = "body";
    public static final String ISBIND = "isbind";

    public static final String IS_ENCRYPT = "isencrypt";

    /**
     * The value matches the standard HTTP Authorization header name.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String CLIENTTYPE = "clienttype";

    public static final String DeveloperPayload = "developerPayload";
    //图形验证码的参数名称
    public static final String CAPTCHATYPE = "captchatype";
    public static final String CAPTCHA = "captcha";

    public static final String COUPON_ID = "couponID";

    public static final String DEDUCTION_TYPE = "deductionType";
    public static final String DEDUCTION_AMOUNT = "deductionAmount";
    public static final String P_ID = "pId";
    public static final String GAME_ID = "gameId";
}
