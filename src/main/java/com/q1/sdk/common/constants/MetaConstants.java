/*
 * Holds the string names the SDK reads custom settings from, roughly grouped by feature: app
 * identity, analytics hosts, third-party login, payment and ad accounts, UI switches, retry
 * control and server hosts. Every member is a public static final String with no methods or state.
 * Each constant is therefore inlined as a compile-time literal wherever it is used, and only the
 * literal value takes part in a lookup. Most values carry a Q1_ prefix, but a few do not, and a
 * constant's name and its value do not always agree in spelling or case.
 */
package com.q1.sdk.common.constants;

/**
  *@description  meta-data标签中的自定义值
  */
public class MetaConstants {
    public static final String KEY_APPID = "Q1_APPID";
    public static final String KEY_APPKEY = "Q1_APPKEY";
    /**
     * The value is mixed case, Q1_Pid, unlike the upper-case keys around it; string keys match
     * case-sensitively, so a declared name must use exactly this case.
     */
    public static final String KEY_PID = "Q1_Pid";

    public static final String KEY_RADID = "Q1_Radid";
    public static final String KEY_RSID = "Q1_Rsid";
    public static final String KEY_ENVIRONMENT = "Q1_ENVIRONMENT";
    //神策埋点
    public static final String KEY_SENSORS_SERVER_URL = "Q1_SENSORS_SERVER_URL";
    public static final String KEY_THINKING_HOST = "Q1_THINKING_HOST";
    public static final String KEY_THINKING_APPID = "Q1_THINKING_APPID";
    public static final String KEY_THINKING_IDENTIFY = "Q1_THINKING_IDENTIFY";

    /**
     * This is one of three values without the Q1_ prefix; the others are KEY_ZX_APPID and
     * KEY_ZX_CHANNEL_ID below.
     */
    public static final String KEY_IS_UNITY_SDK = "UNITY_SDK_TYPE";
    public static final String KEY_CHANNEL = "Q1_CHANNEL";

    public static final String KEY_DEBUG = "Q1_DEBUG";
    public static final String KEY_Q1_IS_BS = "Q1_IS_BS";

    public static final String KEY_UNITY_ACTIVITY = "Q1_UNITY_ACTIVITY";
    public static final String KEY_TENCENT_SET_ID = "Q1_TENCENT_SET_ID";
    public static final String KEY_TENCENT_APP_SECRET = "Q1_TENCENT_APP_SECRET";
    public static final String KEY_BAIDU_SET_ID = "Q1_BAIDU_SET_ID";
    public static final String KEY_BAIDU_APP_SECRET = "Q1_BAIDU_APP_SECRET";
    public static final String KEY_UC_APPID = "Q1_UC_APPID";
    public static final String KEY_UC_APPNAME = "Q1_UC_APPNAME";
    public static final String KEY_KUAISHOU_APPID = "Q1_KUAISHOU_APPID";
    public static final String KEY_KUAISHOU_APPNAME = "Q1_KUAISHOU_APPNAME";
    public static final String KEY_TOUTIAO_APPID = "Q1_TOUTIAO_APPID";
    //抖音
    public static final String KEY_ZX_APPID = "ZX_APPID_Q1SDK";
    public static final String KEY_ZX_CHANNEL_ID ="ZX_CHANNEL_ID";
    //支付宝
    public static final String KEY_ALIPAY_APPID= "Q1_ALIPAY_APPID";
    //QQ
    public static final String KEY_QQ_APPID = "Q1_QQ_APPID";
    //微信
    public static final String KEY_WEIXIN_APPID = "Q1_WEIXIN_APPID";
    public static final String KEY_WEIXIN_SECRET = "Q1_WEIXIN_SECRET";

    public static final String KEY_GAME_PRIVACY_UI = "Q1_GAME_PRIVACY";
    public static final String KEY_ACCOUNT_TYPE = "Q1_ACCOUNT_TYPE";
    public static final String KEY_AD_GAME_REPORT = "Q1_AD_GAME_REPORT";
    public static final String KEY_COUPON_KEY = "Q1_COUPON_KEY";

    //填充到activity前台的不获取手机设备信息提示语组件名字;
    public static final String KEY_NO_SHOW_PERMISSION = "Q1_NO_SHOW_PERMISSION";
    //动态获取权限状态
    public static final String KEY_PERMISSION_STATUS = "Q1_PERMISSION_STATUS";
    public static final String KEY_SHOW_VIDEO_BG = "Q1_SHOW_VIDEO_BG";
    //首次延迟注册成功后对应的广告上报状态
    public static final String DELAY_AD_STATUS = "Q1_DELAY_AD_STATUS";
    public static final String KEY_Q1_NEW_REGISTER_REPORT = "Q1_NEW_REGISTER_REPORT";
    public static final String KEY_TAP_ENABLE_TOAST = "Q1_TAP_ENABLE_TOAST";
    /**
     * The value has no underscore between CLIENT and ID, so it differs from what the constant name
     * suggests.
     */
    public static final String KEY_TAP_CLIENT_ID = "Q1_TAP_CLIENTID";
    public static final String KEY_TAP_CLIENT_TOKEN = "Q1_TAP_CLIENT_TOKEN";
    public static final String KEY_TAP_ACHIEVEMENT = "Q1_TAP_ACHIEVEMENT";
    /**
     * Like DELAY_AD_STATUS, CLOSE_INIT_RETRY and OPEN_PASTE, this constant lacks the KEY_ prefix
     * but is the same kind of setting name.
     */
    public static final String HOST_PRO_URL = "Q1_HOST_PRO_URL";

    /**
     * 上传图片接口
     */
    public static final String KEY_UPLOAD_DEBUG_KEY = "Q1_UPLOAD_IMAGE_KEY";

    //用于控制初始化请求的重试及重试弹窗
    public static final String CLOSE_INIT_RETRY = "Q1_CLOSE_INIT_RETRY";
    public static final String CLOSE_INIT_RETRY_DIALOG = "Q1_CLOSE_INIT_RETRY_DIALOG";
    /**
     * 支持复制粘贴
     */
    public static final String OPEN_PASTE = "Q1_OPEN_PASTE";
    public static final String KEY_VISITOR_UPGRADE = "Q1_VISITOR_UPGRADE";

    /**
     * h5游戏配置地址
     */
    public static final String KEY_H5_GAMES_URL = "Q1_H5_GAMES_URL";

    public static final String KEY_HOST_APPDATA_EA = "Q1_HOST_APPDATA_EA";
    public static final String KEY_HOST_APPDATA_SA = "Q1_HOST_APPDATA_SA";

}
