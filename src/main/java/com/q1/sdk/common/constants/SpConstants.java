/*
 * Holds the string keys under which the SDK saves and reads back its stored settings and state.
 * The block comments group them into base values, the home tab, phone checking, ad channel
 * start-up reports, permission requests and a last set of identifier keys. Every field is a public
 * static final String. Changing a value means entries already saved under the old text are no
 * longer found under the new one. Several deprecated keys sit next to a replacement whose text
 * adds a "_2" suffix.
 */
package com.q1.sdk.common.constants;

/**
 * name: SpConstants
 * desc: Sp key常量
 */
public class SpConstants {

    /**
     * base sp
     */
    //json配置的消息内容
    public static final String SP_CONFIG_MESSAGE = "q1_config_message";
    //域名
    public static final String SP_DOMAIN = "q1_save_domain";
    //域名类型
    public static final String SP_NAME_SAVE_HOST_TYPE = "hostType";
    //config_version 服务器返回的配置版本号
    public static final String SP_CONFIG_VERSION = "q1_config_version";
    //登录session
    public static final String SP_NAME_SESSION = "q1_session";
    //刷新码
    public static final String SP_NAME_REFRESH_TOKEN = "q1_refresh_token";
    //用户id
    public static final String SP_NAME_USER_ID = "q1_user_id";
    //保存登录的手机号
    public static final String SP_NAME_SAVE_PHONE = "q1_save_phone";
    //保存手机号码
    public static final String SP_NAME_SAVE_PHONE_NUMBER = "q1_save_phone_number";
    //启动次数
    public static final String SP_NAME_START_NUM = "q1_start_num";
    //是否需要实名认证
    public static final String SP_NAME_NEED_ID_AUTH = "q1_need_id_auth";
    //是否需要重新检测
    public static final String SP_NAME_NEED_MENDER = "q1_need_mender_flag";
    //登录界面选择
    public static final String SP_NAME_LOGIN_PAGE = "q1_login_page";
    //登录界面选择类型
    public static final String SP_NAME_SAVE_LOGIN_TYPE = "q1_save_login_type";
    //用户选择隐私协议状态
    public static final String SP_NAME_PRI_POLICY = "q1_pri_policy";
    //App隐私协议状态
    public static final String SP_NAME_CHANNEL_PRI_POLICY = "q1_channel_pri_policy";
    //用户选择隐私协议标记
    public static final String SP_NAME_CHECKED_PRI_POLICY = "cb_pri_policy";
    //app隐私协议版本号
    public static final String SP_NAME_PRI_POLICY_VER = "q1_pri_policy_ver";
    //是否关闭冷启动拦截
    public static final String SP_NAME_CLOSE_COLD_INTERCEPT = "closeColdIntercept";
    //冷启动次数
    public static final String SP_NAME_COLD_COUNT = "coldCount";
    //频率阈值
    public static final String SP_NAME_FREQUENT_THRESHOLD = "frequentThreshold";
    //登录时间戳
    public static final String SP_NAME_LOGIN_TIME = "q1_login_time";
    //登录方式（手机登录，账号登录，微信登录，QQ登录）
    public static final String SP_NAME_LOGIN = "q1_login";
    //一键登录
    public static final String SP_NAME_ONEKEY_LOGIN = "q1_onekey_login";
    //账号登录
    public static final String SP_NAME_REGISTER = "q1_login_register";
    //其他登录方式
    public static final String SP_NAME_OTHER_LOGIN = "q1_other_login";
    //注册界面勾选状态
    public static final String SP_NAME_REGISTER_ISCHECKED = "q1_register_ischecked";
    //访问令牌
    public static final String SP_NAME_ACCESS_TOKEN = "q1_access_token";
    //app的版本保存
    public static final String SP_APP_VERSION = "q1_protocol_version";
    //是否第一次登录
    public static final String FIRST_LOGIN = "q1_first_login";
    //角色id
    public static final String SP_NAME_ROLE_ID = "q1_role_id";
    //渠道开放信息
    public static final String SP_NAME_OPEN_INFO = "q1_open_info";
    //隐私政策
    public static final String SP_NAME_POLICY = "q1_policy";
    //设备的oaid
    @Deprecated
    public static final String SP_NAME_OAID = "q1_oaid";
    /**
     * Replaces the deprecated SP_NAME_OAID above. Its value differs only by the "_2" suffix, so
     * entries stored under the two keys never overwrite each other.
     */
    public static final String SP_NAME_OAID_ENCRYPT = "q1_oaid_2";
    //显示用户中心位置配置
    public static final String SP_IS_SHOW_USER_CENTER = "q1_show_user_center";
    //启动activity名称
    public static final String SP_LAUNCH_ACTIVITY_NAME = "q1_launch_activity_name";
    //统计：登录/注册统计信息
    public static final String SP_NAME_RADID = "q1_radid";
    /**
     * This key and the two after it have no comment of their own and follow the statistics entry
     * above. Like that entry, each value starts with q1_.
     */
    public static final String SP_NAME_RSID = "q1_rsid";
    public static final String SP_NAME_TRIAL = "q1_trial";
    /**
     * The value adds "get" to the constant's wording, so when tracing where this entry is stored,
     * search for "q1_first_time_get_imei" rather than the name.
     */
    public static final String SP_NAME_FIRST_TIME_IMEI = "q1_first_time_get_imei";
    // 游戏开启悬浮窗
    public static final String SP_SHOW_FLOAT = "q1_show_float";
    //设备id
    @Deprecated
    public static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Replaces the deprecated PREFS_DEVICE_ID. Like every PREFS_ constant in this class, its value
     * has no q1_ prefix, so the stored name is just "device_id_2".
     */
    public static final String PREFS_ENCRYPT_DEVICE_ID = "device_id_2";
    // 是否在启动时上报
    public static final String SP_NAME_IS_REPORTER_ONSTART = "is_reporter_onstart";
    //实名认证状态
    public static final String SP_NAME_ID_AUTH_STATUS = "q1_id_auth_status";
    //是否开启埋点debug模式
    public static final String THINKING_DEBUG_OPEN = "thinking_debug_open";
    //浮点球状态
    public static final String SP_FPZ_STATE = "q1_fzp_state";
    //用户点击浮点球的时间
    public static final String SP_FPZ_CLICK_TIME = "q1_fzp_click_time";
    //是否首次获取vip信息
    public static final String FIRST_GET_VIP_INFO = "q1_get_vip";
    // app启动时，是否获取配置成功
    public static final String SP_GET_CONFIG_SUC = "q1_get_config_suc";
    //是否模拟器设备
    public static final String SP_DEVICE_ISSIMULATOR = "q1_is_simulator";
    // debug模式
    public static final String SP_DEBUG = "q1_debug";
    //上报黑盒事件
    public static final String SP_NAME_REPORT_BLACK_EVENTS = "report_black_events";
    //微信app id
    public static final String SP_WEIXIN_ID = "q1_weixinapp_id";
    //支付宝app id
    public static final String SP_ALIPAY_ID = "q1_alipayapp_id";

    /**
     * tab首页添加sp
     */
    //用户中心菜单展示游标  个人中心或首页
    public static final String SP_USER_CENTER_TAB_INDEX = "q1_tab_index";
    //首页菜单选中位置
    public static final String SP_ONITEMID = "q1_onItemId";
    //个人中心banner
    public static final String SP_WALLET_TYPE_ID = "q1_wallet_typeid";
    /**
     * Sits with SP_WALLET_TYPE_ID under the personal-centre banner comment, as does the red-packet
     * id below.
     */
    public static final String SP_WALLET_MONEY = "q1_wallet_money";
    public static final String SP_REDPACKET_ID = "q1_redpacket_id";
    /**
     * The value spells "red_packet" with an underscore while SP_REDPACKET_ID above uses
     * "redpacket", so the two remain separate keys.
     */
    public static final String SP_GAME_OPEN_RED_PACKET = "q1_game_red_packet";//游戏中自动开红包
    //轮播宽度
    public static final String SP_VIEW_WIDTH = "q1_viewWidth";

    /**
     * 手机号校验
     */
    //渠道游客绑定手机号标识
    public static final String SP_VISITOR_BIND_PHONE = "q1_visitor_bind_phone";
    //渠道游客校验成功标识
    public static final String SP_PHONE_V = "q1_phone_v";
    //用户绑定校验标识
    public static final String SP_BIND_PHONE_V = "q1_bind_phone_v";
    //网络类型
    public static final String SP_NET_TYPE = "q1_net_type";
    //Deadline时间
    public static final String SP_DEADLINE_TIME = "q1_deadLine_time";
    //缓存：当前mac地址
    public static final String SP_LOCAL_MAC = "q1_local_mac_adder";
    //缓存：当前网络ip
    public static final String SP_NET_IP = "q1_net_ip_adder";
    /**
     * CHECK_ID and the next key drop the SP_ name prefix, but their values still start with q1_,
     * like the phone-check keys around them.
     */
    public static final String CHECK_ID = "q1_check_id";
    public static final String AUTH_FORM_TYPE = "q1_auth_form_type";
    //闪验是否进行了初始化
    public static final String SP_SHANYAN_INIT = "shan_init_state";
    //登录后是否弹出提示弹窗
    public static final String AUTH_TIP_STATUS = "q1_auth_tip_status";

    /**
     * 广告渠道初始化上报
     */
    //巨量（头条+抖音）ad主动激活域名初始化请求结果上报
    public static final String SP_AD_TOUTIAO_INIT_REPORTER = "q1_ad_toutiao_init_reporter";
    //腾讯优量汇ad主动激活域名初始化请求结果上报
    public static final String SP_AD_TENCENT_INIT_REPORTER = "q1_ad_tencent_init_reporter";
    //百度ad主动激活域名初始化请求结果上报
    public static final String SP_AD_BAIDU_INIT_REPORTER = "q1_ad_baidu_init_reporter";
    //UC ad主动激活域名初始化请求结果上报
    public static final String SP_AD_UC_INIT_REPORTER = "q1_ad_uc_init_reporter";
    //快手ad主动激活域名初始化请求结果上报
    public static final String SP_AD_KUAISHOU_INIT_REPORTER = "q1_ad_kuaishou_init_reporter";
    //抖音ad初始化请求结果上报
    public static final String SP_AD_DOUYIN_INIT_REPORTER = "q1_ad_douyin_init_reporter";

    /**
     * 授权申请
     */
    //相机权限
    public static final String CAMERA = "q1_camera_per";
    //读取本地存储权限
    public static final String EXTERNAL_STORAGE = "q1_read_storage_per";
    //录音权限
    public static final String RECORD_AUDIO = "q1_record_audio_per";
    //读取手机状态权限
    public static final String READ_PHONE_STATE = "q1_phone_state_per";
    //通知权限
    public static final String ACCESS_NOTIFICATION_POLICY = "q1_notification_policy_per";

    /**
     * @deprecated 已弃用。
     */
    @Deprecated
    public static final String PREFS_IMEI = "imei";
    /**
     * Paired with the deprecated PREFS_IMEI the same way: same text plus "_2", so old and new
     * entries live under different keys.
     */
    public static final String PREFS_ENCRYPT_IMEI = "imei_2";

    /**
     * The annotation covers PREFS_OLD_DEVICE_ID alone, so references to it compile with a
     * deprecation warning while the "_2" key below does not.
     */
    @Deprecated
    public static final String PREFS_OLD_DEVICE_ID = "old_device_id";
    public static final String PREFS_ENCRYPT_OLD_DEVICE_ID = "old_device_id_2";
}
