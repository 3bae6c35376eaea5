/*
 * Defines a flat set of named string values, grouped by the section comments, that other code can
 * read as action names and record keys. There are no methods and no instance state, so nothing
 * here depends on call order. Fields up to LOGIN_BEGIN are static final literals. The keys from
 * UUID on, and the third-party and client-data groups, are plain static Strings that stay
 * assignable at run time.
 */
package com.q1.sdk.common.constants;

/**
 * Only static members are declared, but the implicit public constructor still allows new
 * ActionConstants(); such an instance carries no state of its own.
 */
public class ActionConstants {
    /**
     * Each static final String with a literal initializer is a compile-time constant, so javac
     * copies the text into every class that reads it. Changing a value here reaches those classes
     * only after they are recompiled as well.
     */
    public static final String ONLINE_TIME = "onlineTime";//在线时长
    public static final String APP_LET_LOGIN = "appletLogin";//小程序登录
    public static final String SDK_REGISTER = "sdkRegister";//sdk 注册
    public static final String SDK_LOGIN = "sdkLogin";//sdk登录
    public static final String REGISTER_LOGIN_ERROR = "registerLoginError";//注册登录 失败
    public static final String USER_LOGIN = "userLogin";//用户手动登录
    public static final String SIMULATOR_LOGIN_ERROR = "simulatorLoginError";//模拟器登录错误
    public static final String USER_LOGIN_ERROR = "userLoginError";//用户登录错误
    public static final String PRIVACY_AGREE = "privacyAgree";// 同意隐私协议
    public static final String PRIVACY_NOT_AGREE = "privacyNotAgree";// 拒绝隐私协议

    public static final String SDK_LOGIN_ERROR = "sdkLoginError";//sdk登录错误
    public static final String LOCAL_ACTION = "localAtion";//手机gps定位
    public static final String USER_ACTION = "userAction";//用户操作
    public static final String EXIT = "exit";//退出区服
    public static final String PAY_BEGIN = "payBegin";//充值开始
    public static final String PAY_CANCEL = "payCancel";// 支付取消
    public static final String PAY_CODE_SHOW = "payCodeShow";//展示二维码
    public static final String PAY_CODE_CLOSE = "payCodeClose";//关闭二维码
    public static final String PAY_ERROR = "payError";//充值错误
    public static final String PAY_END = "payEnd";//充值结束
    public static final String PAY_ORDER_START = "payOrderStart";//订单开始
    public static final String PAY_ORDER_ERROR = "payOrderError";//订单错误
    public static final String PAY_ORDER_OK = "payOrderOk";//订单成功
    public static final String REPORT_ERROR = "reportError";//接口错误
    public static final String FEEDBACK = "feedback";//反馈
    public static final String FEEDBACK_RESULT = "feedbackResult";//反馈结果
    public static final String REQUEST_INFO = "requestInfo";//请求信息
    /**
     * ROLE_LOGIN, ROLE_LOGOUT, CREATE_ROLE and LEVEL_UP hold short values ("login", "logout",
     * "create", "upgrade") that differ from their field names, so a search by value must use these
     * strings.
     */
    public static final String ROLE_LOGIN = "login";//角色登录
    public static final String ROLE_LOGOUT = "logout";//角色登出
    public static final String CREATE_ROLE = "create";//创建角色
    public static final String LEVEL_UP = "upgrade";//等级提升
    public static final String HOTFIX = "hotfix";//启动补丁升级
    public static final String SELECT_SERVER = "selectServer";//选服
    /**
     * String.equals is case-sensitive, so the all-lower "sdkdata" and the capitalised "SdkDataLog"
     * are unrelated values and match nothing written in another case.
     */
    public static final String SDK_DATA = "sdkdata";//激活，注册，充值
    public static final String SDK_DATA_LOG = "SdkDataLog";//调用sdkDataLog方法
    public static final String EVENT_TYPE = "eventType";
    public static final String ROLE_NAME_UPDATE = "roleNameUpdate";
    public static final String ROLE_INFO_CHANGE = "roleInfoChange";
    public static final String REAL_NAME_BEGIN = "realNameBegin";
    public static final String REAL_NAME_AUTHEN_ERROR = "realnameAuthenError";
    /**
     * SDK_AUTH_ERROR, SDK_BIND_ERROR and ROLE_LOGIN_ERROR drop their prefixes in the value
     * ("authError", "bindError", "loginError"), so the text alone does not show which group they
     * belong to.
     */
    public static final String SDK_AUTH_ERROR = "authError";
    public static final String OPEN_SDK = "openSDK";
    public static final String OPEN_SDK_ERROR = "openSdkError";
    public static final String CHANGE_UUID = "onChangeUuid";
    /**
     * START, PAUSE, RESUME and CREATE spell Android Activity lifecycle method names, but they are
     * plain strings here; nothing in this class registers or calls a callback.
     */
    public static final String START = "onStart";
    public static final String PAUSE = "onPause";
    public static final String RESUME = "onResume";
    public static final String CREATE = "onCreate";
    public static final String AD_CHECK = "adCheck";
    public static final String SDK_BIND_ERROR = "bindError";
    public static final String H5_LOADING_FAIL = "h5LoadingFail";
    public static final String H5_OPEN = "h5Open";
    public static final String ROLE_LOGIN_ERROR = "loginError";
    /**
     * The THINKING_ prefix exists only in the field names; the stored values are "updateName",
     * "updateTotalRevenue" and "vipLevelUp".
     */
    public static final String THINKING_UPDATE_NAME = "updateName";
    public static final String THINKING_UPDATE_TOTAL_REVENUE = "updateTotalRevenue";
    public static final String THINKING_VIP_LEVEL_UP = "vipLevelUp";



    /**
     * TYPE_NAME starts with a capital letter, like the environment keys further down, unlike the
     * camelCase action values above it.
     */
    public static final String TYPE_NAME = "TypeName";//事件类型名称


    /**
     * SDK 在特定情景下的报错
     */
    public static final String INIT_THINKING_DATA = "initThinkingData";//初始化thinking 大数据失败
    public static final String Q1_SDK_OAID_EFFICACY = "OAIDEfficacy";//OAID数值失效

    /**
     * 版本更新上报
     */
    public static final String UPDATE_BEGIN = "updateBegin";//版本更新流程开始
    /**
     * UPDATE_BEGIN, UPDATE_ERROR and UPDATE_END form one begin/error/end set with the same
     * "update" prefix in their values.
     */
    public static final String UPDATE_ERROR = "updateError";//版本更新流程错误
    public static final String UPDATE_END = "updateEnd";//版本更新流程结束

    /**
     * q1切量使用错误
     */
    public static final String Q1_GET_DEVELOPER_CONFIG_ERROR = "developerConfigError";//获取开发者配置失败
    public static final String Q1_GET_DEVELOPER_CONFIG_SUC = "developerConfigSuc";//获取开发者配置成功

    /**
     * q1获取配置服务
     */
    public static final String Q1_GET_CONFIG_ERROR = "getConfigError";//获取大数据配置失败
    public static final String Q1_GET_CONFIG_SUC = "getConfigSuc";//获取大数据配置 成功

    /**
     * q1sdk 初始化操作上报
     */
    public static final String Q1_SDK_INIT = "q1SdkInit";//sdk 初始化 活动名称
    /**
     * The sub-step values under Q1_SDK_INIT are snake_case ("init_third", "init_ad", "init_q1",
     * "init_error", "init_finish", "init_config"), while Q1_SDK_INIT itself is camelCase
     * "q1SdkInit".
     */
    public static final String Q1_SDK_INIT_THIRD = "init_third";//第三方sdk 初始化
    public static final String Q1_SDK_INIT_AD = "init_ad";//广告sdk  初始化
    public static final String Q1_SDK_INIT_Q1 = "init_q1";//q1 服务端交互
    public static final String Q1_SDK_INIT_ERROR = "init_error";//sdk 初始化 失败
    public static final String Q1_SDK_INIT_FINISH = "init_finish";//sdk 初始化 成功
    public static final String Q1_SDK_INIT_CONFIG = "init_config";

    /**
     * q1sdk helper 名称
     */
    public static final String Q1_SDK_HELPER = "enterQ1helpType";
    /**
     * The helper values below are bare camelCase words with no shared prefix, so the field names
     * are the only thing that groups them with Q1_SDK_HELPER.
     */
    public static final String Q1_SDK_HELPER_TRACK_TEST = "trackTest";
    public static final String Q1_SDK_HELPER_THINK_MOD = "thinkMod";
    public static final String Q1_SDK_HELPER_UNITY_EVENT = "unitySdkEventList";
    public static final String Q1_SDK_HELPER_DEBUG_DEVICE = "debugDevice";
    public static final String Q1_SDK_HELPER_SDK_CONFIG = "sdkConfig";
    public static final String Q1_SDK_HELPER_CHECK_INTEGRATE = "checkIntegrate";
    public static final String Q1_SDK_HELPER_SDK_LOG = "sdkLog";

    /**
     * q1sdk 删除账号失败上报操作
     */
    public static final String Q1_SDK_ACCOUNT_DELETE_ERROR = "AccountDeleteError";
    /**
     * This value mixes a prefix and snake_case ("q1ads_session_login"), unlike the camelCase
     * values around it.
     */
    public static final String Q1ADS_SESSION_LOGIN = "q1ads_session_login";//广告sdk session 登录
    /**
     * sdk离线
     */
    public static final String Q1_OFF_LINE = "offline";
    /**
     * 初始化重要环境参数
     */
    public static final String LOGIN_BEGIN = "loginBegin";//登录开始
    /**
     * From here on the fields lack final, so they are not compile-time constants. Readers load the
     * current field value at run time, and any class can assign a new string that every later
     * reader in the process then sees.
     */
    public static String UUID = "UUID";//用户设备ID
    public static String OLD_UUID = "OLD_UUID";//上次或上上次的UUID
    public static String APP_ID = "APPID";//应用ID
    public static String RS_ID = "RSID";//渠道
    public static String RAD_ID = "RADID";//投放渠道
    public static String OS = "OS";//系统
    public static String VER = "VER";//版本号
    public static String MOD = "MOD";//设备型号
    public static String MAC = "MAC";//设备 MAC
    public static String USER = "User";//用户信息
    public static String PID = "PID";//进程ID

    /**
     * These keys use PascalCase ("ConnType", "ServerID", "ActorID"), while the keys above are
     * mostly upper case ("UUID", "APPID", "RSID").
     */
    public static String CONN_TYPE = "ConnType";//网络类型
    public static String SERVER_ID = "ServerID";//区服信息
    public static String ACTOR_ID = "ActorID";//角色ID
    public static String ACTOR_NAME = "ActorName";//角色名称
    public static String ACTOR_LEVEL = "ActorLevel";//角色等级
    public static String LOGIN_TIME = "LoginTime";//登录时间
    public static String START_TIME = "StartTime";//激活时间
    public static String LOCATION = "Location";//坐标信息


    /**
     * q1sdk 与第三方统计事件上报操作
     */
    public static String Q1_THIRD_AD_CHANNEL_INIT_SUC = "q1_thirdsdk_ad_channel_init_suc";
    /**
     * Values with the q1_thirdsdk_ prefix are snake_case, while keys such as "thirdsdkName",
     * "thirdAppId" and "thirdsdkPayNum" are camelCase; matching code needs the exact spelling.
     */
    public static String Q1_THIRD_AD_CHANNEL_INIT_FAIL = "q1_thirdsdk_ad_channel_init_fail";
    public static String Q1_NAME_BAIDU = "q1_thirdsdk_baidu";
    public static String Q1_NAME_KUAISHOU = "q1_thirdsdk_kuaishou";
    public static String Q1_NAME_GDT = "q1_thirdsdk_gdt";
    public static String Q1_NAME_TOUTIAO = "q1_thirdsdk_toutiao";
    public static String Q1_NAME_UC = "q1_thirdsdk_uc";
    public static String Q1_NAME_DOUYIN = "q1_thirdsdk_douyin";
    public static String Q1_THIRD_SDK_NAME = "thirdsdkName";
    public static String Q1_THIRD_APP_ID = "thirdAppId";
    public static String Q1_THIRD_APP_NANE = "thirdAppName";
    public static String Q1_THIRD_APP_SECRET = "thirdAppSecret";
    /**
     * Q1_THIRD_MSG holds "msg", a different value from MESSAGE ("message") in the client-data
     * group below.
     */
    public static String Q1_THIRD_MSG = "msg";
    public static String Q1_THIRD_USERUNIQUEID = "userUniqueId";
    public static String Q1_THIRD_PAYNUM = "thirdsdkPayNum";
    public static String Q1_THIRD_RANDOM_PAYNUM = "thirdAppRandomPayNum";
    public static String Q1_THIRD_SPLIT_PAYNUMS = "thirdAppSplitPayNums";
    public static String Q1_THIRD_LOGIN_SUCCESS = "thirdsdkLoginSuccess";
    public static String Q1_THIRD_REGISTER_SUCCESS = "thirdsdkRegisterSuccess";
    public static String Q1_THIRD_LOGIN_LEVEL = "thirdsdkLevel";
    public static String Q1_THIRD_ROLE_NAME = "thirdsdkRoleName";
    public static String Q1_THIRD_ROLE_ID = "thirdsdkRoleId";
    public static String Q1_THIRD_REGISTER = "q1_thirdsdk_register";
    public static String Q1_THIRD_LOGIN = "q1_thirdsdk_login";
    public static String Q1_THIRD_CREATE_ROLE = "q1_thirdsdk_create_role";
    public static String Q1_THIRD_ROLE_LOGIN = "q1_thirdsdk_role_login";
    public static String Q1_THIRD_LEVEL_UP = "q1_thirdsdk_level_up";
    public static String Q1_THIRD_PURCHASE = "q1_thirdsdk_purchase";
    /**
     * Q1_THIRD_USER_UNIQUE_ID ("q1_thirdsdk_user_uniqueid") and Q1_THIRD_USERUNIQUEID
     * ("userUniqueId") are separate values despite their near-identical names.
     */
    public static String Q1_THIRD_USER_UNIQUE_ID = "q1_thirdsdk_user_uniqueid";
    public static String Q1_THIRD_INIT_FAILED = "q1_thirdsdk_init_failed";
    public static String Q1_THIRD_INIT_SUC = "q1_thirdsdk_init_suc";
    /**
     * Q1_THIRD_ORDER_NO and Q1_THIRD_SDK_ORDER_NO differ only by the "sdk_" segment, and both
     * values end in "_order_id" although the field names end in NO.
     */
    public static String Q1_THIRD_ORDER_NO = "q1_thirdsdk_order_id";
    public static String Q1_THIRD_SDK_ORDER_NO = "q1_thirdsdk_sdk_order_id";
    /**
     * These two values carry no q1_thirdsdk_ prefix, unlike the event values above.
     */
    public static String Q1_THIRD_SDK_AD_TRACK_SUCCESS = "adTrackSuccess";
    public static String Q1_THIRD_SDK_AD_TRACK_FAIL = "adTrackFail";


    /**
     * sdk客户端上报数据
     */
    public static String IMEI1 = "imei1";
    /**
     * The client-data keys are lower case or camelCase; EVENT_ID is "eventid" in all lower case,
     * while EVENT_TYPE above is "eventType".
     */
    public static String ANDROID_ID = "android_id";
    public static String OA_ID = "oaid";
    public static String EVENT_ID = "eventid";
    public static String MESSAGE = "message";
    /**
     * The four attitude keys pair last/now with gyro/acc, so each of the four combinations has
     * exactly one key.
     */
    public static String LAST_GYRO_ATTITUDE = "lastGyroAttitude";
    public static String LAST_ACC_ATTITUDE = "lastAccAttitude";
    public static String NOW_ACC_ATTITUDE = "nowAccAttitude";
    public static String NOW_GYRO_ATTITUDE = "nowGyroAttitude";
}
