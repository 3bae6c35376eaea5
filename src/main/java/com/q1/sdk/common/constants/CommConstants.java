/*
 * Collects int, long, String and String[] values under one class: file names, permission and
 * request codes, flag values, status codes and URL prefixes. There are no methods, so nothing
 * depends on call order. Several fields lack final, so they can be reassigned at run time and,
 * unlike the final literals, are not copied into callers at compile time.
 */
package com.q1.sdk.common.constants;

public class CommConstants {
    public static final int JUMP_SCAN_CODE = 1123;
    /**
     * These file-name values are bare names with no directory part.
     */
    public static final String PRIVATE_FILE_NAME = "q1sdk";
    public static final String USER_INFO_FILE = "userinfo.cache";
    public static final String SHOW_SDK_KEY_INFO = "showSdkKeyInfo";
    public static final String CHECK_SDK_ENVIRONM_INFO = "checkSdkEnvironmInfo";//检测sdk环境信息
    public static final String CHECK_SDK_LOCAL_INFO = "checkSdkLocalInfo";//检测本地信息
    public static final String CHECK_SDK_THIRD_INFO = "checkSdkThirdInfo";//检测第三方信息
    public static final String CHECK_SDK_PERMISSION_INFO = "checkSdkPermissionInfo";//检测权限


    public static final String wechat_download_url = "https://weixin.qq.com/cgi-bin/readtemplate?t=download/ver_voice";
    public static final String FILE_NAME_ACCOUNT_HISTORY = "account";
    public static final String FILE_NAME_LOG_LECEL = "q1sdk.properties";
    public static final String FILE_NAME_CONFIG = "config.cache";//sdk在本地的配置文件
    public static final String FILE_NAME_PACKNAME_INFO = "packinfo";//包信息缓存，自定义打包使用
    public static final String FILE_NAME_DEVELOPER_CONFIG = "developerConfig.cache";//开发切量配置文件
    public static final String FILE_NAME_REDPACKET_HISTORY = "redpacket";//红包缓存
    public static final String FILE_NAME_PAY_REPORT_HISTORY = "payreport";//流程上报充值上报
    /**
     * PROPERTIES_DEFAULT_LOG_LEVEL is text, not an int. Comparing it with LOG_LEVEL_NONE needs
     * Integer.parseInt first, which gives 1024 against 0.
     */
    public static final String PROPERTIES_LOG_LEVEL = "q1sdk_log_level";//q1sdk日志级别
    public static final String PROPERTIES_DEFAULT_LOG_LEVEL = "1024";//q1sdk日志级别
    public static final String PROPERTIES_ENABLE_TRACK_LOG = "q1sdk_enable_track_log";//开启track日志log
    public static final int LOG_LEVEL_NONE = 0;

    public static final int REQUEST_CODE_PERMISSION = 1024;
    public static final int REQUEST_CODE_NOTIFICATION_PERMISSION = 1025;
    /**
     * Each array holds exactly one Android permission name, in the String[] form the platform
     * permission-request calls take. final binds only the array reference, not the element inside
     * it.
     */
    public static final String[] PERMISSIONS_ARR_SDCARD = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    public static final String[] PERMISSIONS_MEDIA_IMAGES = new String[]{"android.permission.READ_MEDIA_IMAGES"};
    public static final String[] PERMISSIONS_ARR_READ_PHONE_STATE = new String[]{"android.permission.READ_PHONE_STATE"};
    public static final String[] PERMISSIONS_ARR_RECORD_AUDIO = new String[]{"android.permission.RECORD_AUDIO"};
    public static final String[] PERMISSIONS_ARR_CAMERA = new String[]{"android.permission.CAMERA"};
    public static final String[] PERMISSIONS_ARR_NOTIFICATION = new String[]{"android.permission.ACCESS_NOTIFICATION_POLICY"};

    /**
     * The permission codes fall in three ranges that do not overlap: results are 1 to 3, UI events
     * are 4 to 6, and permission kinds are 10 to 14. One int can therefore carry any of them
     * without two meanings sharing a value.
     */
    public static final int PERMISSION_SDCARD = 10;
    public static final int PERMISSION_RECORD = 11;
    public static final int PERMISSION_READ_PHONE_STATE = 12;
    public static final int PERMISSION_CAMERA = 13;
    public static final int PERMISSION_NOTIFICATION = 14;
    public static final int PERMISSION_SHOW_UI = 4;
    public static final int PERMISSION_CLICK_CANCEL = 5;
    public static final int PERMISSION_CLICK_AGREE = 6;
    public static final int PERMISSION_RESULT_GRANTED = 1;
    public static final int PERMISSION_RESULT_DENIED = 2;
    public static final int PERMISSION_RESULT_DENIED_PERMANENTLY = 3;

    public static final int PRIVACY_AGREEMENT = 0;
    public static final int GLACIER_AGREEMENT = 1;//根据冰川新增的协议结构，协议
    /**
     * The U8_ step codes run 1 to 5 in order and are non-final, so they can be reassigned at run
     * time.
     */
    public static int U8_SELECT_SERVER = 1;//选择服务区
    public static int U8_CREATE_ROLE = 2;//角色创建
    public static int U8_ROLE_LOGIN = 3;//角色登录
    public static int U8_ROLE_LEVEL_UP = 4;//角色升级
    public static int U8_OUT_GAME = 5;//退出游戏

    /**
     * Each URL prefix ends with a colon. A startsWith test followed by substring(prefix.length())
     * yields the remainder; for example, "url:" has length 4, so "url:abc" gives "abc".
     */
    public static String URL_WEB_FULL_TYPE = "fullScreenUrl:";
    public static String URL_WEB_EXTERNAL_TYPE = "externalBrowser:";
    public static String URL_WEB_TYPE = "url:";
    public static String URL_APP_TYPE = "applink:";
    public static String URL_SDK_TYPE = "sdk:";
    public static String SDK_Q1_PACK_NAME = "com.q1.sdk";

    public static final String OPEN_NAVIAPP = "openNaviApp";
    public static final String THIRD_SHARE = "thirdShare";

    public static final int PERMISSION_REJECT_TIME = 2;
    /**
     * UPDATE_PASS_FORM_SDK and UPDATE_PASS_FORM_GAME are the non-final values 0 and 1.
     */
    public static int UPDATE_PASS_FORM_SDK = 0;
    public static int UPDATE_PASS_FORM_GAME = 1;

    /**
     * Both values are long. Dividing TOTAL_COUNTDOWN_TIME by TOTAL_COUNTDOWN_SECOND gives 60000 /
     * 1000 = 60 steps.
     */
    public static final long TOTAL_COUNTDOWN_TIME = 60000;
    public static final long TOTAL_COUNTDOWN_SECOND = 1000;

    public static final int SAVE_MAX_LOGCAT_LINE = 10000;

    public static final String KEY_SHARED_REJECT_PERMISSION = "reject_permission";
    public static final String KEY_SHARED_PARAMS_FREE = "freeParams";
    public static final String KEY_SHARED_PARAMS_REPORT_FREE_INFO = "reportFreeParamsInfo";
    public static int AUTH_FAIL_CLICK_NOT = 0;
    public static int AUTH_FAIL_CLICK_AUTH = 1;


    /**
     * Of the three values -1, 0 and 1, only NO_BING_PHONE is negative.
     */
    public static final int NO_BING_PHONE = -1;
    public static final int BIND_ACCOUNT_FOR_CAPTCHA = 0;
    public static final int BIND_ACCOUNT_FOR_PW = 1;

    /**
     * The share targets run 1 to 4, and the close reasons below reuse 1 and 2 in a separate set.
     */
    public static final int SHARE_TYPE_WX_FRIEND = 1;//微信
    public static final int SHARE_TYPE_WX_ZONE = 2;//朋友圈
    public static final int SHARE_TYPE_QQ_FRIEND = 3;//qq好友
    public static final int SHARE_TYPE_QQ_ZONE = 4;//qq空间




    public static final int SHARE_CLOSE_IMAGE = 1;//原生弹窗小图关闭
    public static final int SHARE_CLOSE_BACKGROUND = 2;//原生弹窗点击空白处关闭


    public static final int CLIENT_TYPE = 2;//前台请求类型2
    public static final int DB_STAT_TYPE = 1;



    /**
     * Each non-zero encryption flag is a single bit (4 is 1<<2, 32 is 1<<5), and FLAG_ENCRYPT_NOT
     * sets no bit.
     */
    public static final int FLAG_ENCRYPT_AES = 4;//aes加密
    public static final int FLAG_ENCRYPT_AES_AND_SHA256 = 32;//启用AES和SHA2256加密
    public static final int FLAG_ENCRYPT_NOT = 0;//不加密
    public static final int MAP_BAIDU = 1;//百度地图
    public static final int MAP_GAODE = 2;//高德地图
    public static final int MAP_TENCENT = 3;//腾讯地图
    public static final int STATUS_AGREE = 1;//状态同意


    /**
     * These non-final action codes are declared out of numeric order: USER_ACTION_CODE is 1,
     * LOCAL_ACTION_CODE is 2 and REQUEST_INFO_CODE is 3.
     */
    public static int LOCAL_ACTION_CODE = 2;//客户端本地化方法
    public static int REQUEST_INFO_CODE = 3;//通用请求参数
    public static int USER_ACTION_CODE = 1;//用户输入方法
    public static final int AREA_ID = 100;


    /**
     * Q1_DEBUG holds 3, a value that none of the DEBUG_* codes below use; they take 1, 2 and 4 to
     * 9. Q1_DEBUG is also non-final.
     */
    public static int Q1_DEBUG = 3;
    public static final int DEBUG_PRIVATE = 1;//私有调试
    public static final int DEBUG_BURIED_POINT = 2;//快捷埋点查看
    public static final int DEBUG_CONFIG_DETAIL = 4;//详细配置
    public static final int DEBUG_PACKET_LOG = 5;//屏幕录制
    public static final int DEBUG_CHECK = 6;//打包静态检查
    public static final int DEBUG_UNITY_SDK = 7;//unity调试
    public static final int DEBUG_AUTO_TEST = 8;//自动化测试
    public static final int DEBUG_API_CHECK = 9;


    /**
     * The authentication states run 0 to 3 with no gaps.
     */
    public static final int NOT_AUTHENTICATION = 0;//未认证
    public static final int AUTHENTICATION_PASSED = 1;//认证通过
    public static final int AUTHENTICATION_IMMATURITY = 2;// 低于18岁
    public static final int AUTHENTICATION_FAIL = 3;// 认证失败


    /**
     * CONFIG_PASS through CONFIG_FIND_PASS are distinct powers of two from 1 to 512, so they can
     * be OR-ed into one int and tested with &. For example, CONFIG_SWITCH_ACCOUNT | CONFIG_PHONE
     * is 4 + 8 = 12, and 12 & CONFIG_PHONE is non-zero.
     */
    public static final int CONFIG_FIND_PASS = 512;//找回密码
    public static final int CONFIG_MANGER = 2;//管理
    public static final int CONFIG_SWITCH_ACCOUNT = 4;//切换账号
    public static final int CONFIG_PASS = 1;//找回密码
    public static final int CONFIG_PHONE = 8;//绑定手机号
    public static final int CONFIG_AUTH = 16;// 认证
    public static final int CONFIG_SERVER = 32;// 客服
    public static final int CONFIG_SERVER_CENTER = 64;// 充值
    public static final int CONFIG_SETTING = 128;// 设置
    public static final int CONFIG_GUEST = 256;// 游客
    public static final int CONFIG_OPEN = 1;// 展示
    public static final int CONFIG_CLOSE = 0;// 隐藏


    public static String REPORT_KEY = "YOUR_REPORT_KEY";//签名key
    /**
     * The hex literal 0x0000001 is just 1; the leading zeros change nothing.
     */
    public static int FANG_HAO_STATUES = 0x0000001;//封停状态

    public static final int FORCE = 3;//强制
    public static final int PORTRAIT = 1;//竖屏
    public static final int LANDSCAPE = 0;//横屏
    public static final int AUTO_SCREEN = 2;//自适应屏幕
    public static final int NONE = 1;//未知
    public static final int OPTION = 2;//策略的可选参数
    public static final String SUBMIT = "submit";//提交
    public static final String CLOSE = "close";//关闭

    public static final String SDK_WEB_VIEW_URL_TAG = "sdkUrlConfigParams";

    /**
     * FILE_NAME_PROPERTIES holds the same text as FILE_NAME_LOG_LECEL, so both name one file.
     */
    public static final String FILE_NAME_PROPERTIES = "q1sdk.properties";


    public static final String THINKING_APP_ID = "";//thinking 的appID
    public static final String THINKING_SERVER_URL = "";//tk数据上报服务地址/
    public static final int THINKING_DEBUG_OPEN = 3;//开启日志打印
    /**
     * The pay types are Strings, so they must be compared with equals; for example,
     * "1".equals(PAY_ALIPAY) is true.
     */
    public static final String PAY_ALIPAY = "1";
    public static final String PAY_WEIXIN = "2";
    /**
     * REQUEST_CODE_SUCCESS is 0 and RESULTS_ERROR_CODE is -1.
     */
    public static final int REQUEST_CODE_SUCCESS = 0;
    public static final int RESULTS_ERROR_CODE = -1;
    public static final String FREE_EVENT = "pay";//支付
    /**
     * The method names are lower case, so String.equals would not match "GET" against METHOD_GET.
     */
    public static final String METHOD_GET = "get";
    public static final String METHOD_POST = "post";
    public static final String METHOD_PATCH = "patch";
    public static final int UNKNOWN_INTEGER = -200;//请求失败的操作码
    public static final int GET_CODE_FAIL = 11223344;//请求失败的操作码

    /**
     * These three values are the numbers of the standard HTTP status codes 401, 403 and 500.
     */
    public static final int CODE_LOGIN_EXPIRED = 401;
    public static final int CODE_REFRESH_SESSION = 403;
    public static final int CODE_SERVER_ERR = 500;

    /**
     * Protocol codes run 0 to 6, and the page codes below reuse 1 to 3 as a separate set.
     */
    public static final int PROTOCOL_CODE_BINCHUAN = 0;
    public static final int PROTOCOL_CODE_PRIVACY = 1;//隐私
    public static final int PROTOCOL_CODE_USER_PRIVACY = 2;//用户隐私
    public static final int PROTOCOL_CODE_CHILD_PRIVACY = 3;//儿童隐私
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST = 4;//个人信息清单
    public static final int PROTOCOL_CODE_PERSON_INFO_LIST_SHARE = 5;//外层个人列表
    public static final int PROTOCOL_PRIVACY_ABSTRACT = 6;//隐私摘要

    public static final int PROTOCOL_PAGE_PRIVACY = 1;//隐私页面
    public static final int PROTOCOL_PAGE_LOGIN = 2;//登录页面
    public static final int PROTOCOL_PAGE_REG = 3;//注册页面
}
