/*
 * Names the keys of a tracking upload: request-level parameters such as appid, debug, data, pid
 * and sdk_version, the "#"-prefixed preset attributes, the properties container, and the current
 * and previous uuid. The fields are static but not final, so an assignment anywhere changes the
 * key for every later reader in the process.
 */
package com.q1.sdk.common.constants;

/**
 * name: ThinkingConstants
 * desc: Thinking埋点相关常量
 */
public class ThinkingConstants {
    //APP 唯一标识
    public static String APP_ID = "appid";
    // 请求参数：debug开关
    public static String DEBUG = "debug";
    /**
     * 以下字段为用户填写的上传数据字段
     */
    // 业务数据的 key
    public static String DATA = "data";
    /**
     * 以下字段为上传数据的属性字段。
     */
    // "#event_name"=事件名称，"#zone_offset"=时区偏移量，"#bundle_id"=包名
    public static String EVENT_NAME = "#event_name";
    /**
     * Same "#" prefix as EVENT_NAME.
     */
    public static String ZONE_OFFSET = "#zone_offset";
    public static String BUNDLE_ID = "#bundle_id";

    // 安装时间
    public static String INSTALL_TIME = "#install_time";
    // App版本号
    public static String APP_VERSION = "#app_version";
    // 操作系统
    public static String OS = "#os";
    //访客id
    public static String DISTINCT_ID = "#distinct_id";
    //  事件类型
    public static String TYPE = "#type";
    //事件发生的时间
    public static String TIME = "#time";
    //系统版本号
    public static String OS_VERSION = "#os_version";
    //设备型号
    public static String DEVICE_MODEL = "#device_model";
    //请求特征码
    public static String PID = "pid";


    //事件属性
    public static String PROPERTIES = "properties";

    //SDK版本
    public static String SDK_VER = "sdk_version";


    //唯一标识
    public static String UUID = "uuid";
    //之前的唯一标识
    public static String OLD_UUID = "old_uuid";
}
