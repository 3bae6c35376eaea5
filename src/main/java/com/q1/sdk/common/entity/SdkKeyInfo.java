/*
 * Holds a flat snapshot of app, account, role, device and helper-configuration values, each kept
 * as a String, including counts, sizes, flags and times. Each value has one getter and one setter
 * that read or replace its field directly, with no parsing, checks or defaults. A field therefore
 * stays null until its setter runs, and any number or flag must be parsed by the caller. Instances
 * share no state with one another; the only static member is the hot-patch redirect field, which
 * no method here reads.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * Because all fields are Strings, a core count of 8 is stored as "8", and a setter given "eight"
 * or "" keeps that text unchanged; whoever fills the object decides the format.
 */
public class SdkKeyInfo {
    /**
     * Static and shared by all instances, and typed for the hot-patch library; no accessor in this
     * class consults it, so each accessor's result comes from its field alone.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //app包名
    private String packagename;
    //项目包名
    private String bundlename;
    //app版本号
    private String appversion;
    //app构建号
    private String appbuild;
    //sdk版本号
    private String sdkversion;
    //uuid
    private String uuid;
    //用户名
    private String username;
    //userid 用户id
    private String userid;
    //角色id
    private String roleid;
    //角色名
    private String rolename;
    //角色等级
    private String rolelevel;
    //实名认证状态
    private String realNameStatus;
    //是否绑定
    private String isbind;
    //启动次数（游戏活跃度）
    private String startNum;
    //是否新用户
    private String isnewuser;
    //app在线时长
    private String apponlinetime;
    //游戏首次安装时间
    private String installtime;
    //游戏在线时长
    private String gameonlinetime;
    //是否模拟器
    private String isSimulator;
    //cpu个数
    private String cpuCore;
    //cpu占用率
    private String cpuUsage;
    //手机运行内存
    private String ram;
    //可用内存
    private String freeRam;
    //屏幕分辨率
    private String screenResolution;
    //屏幕方向
    private String screenOrientation;
    //陀螺仪资料
    private String gyroscopeMotion;
    //电池电量
    private String batteryLevel;
    //app更新时间
    private String appUpdateDate;
    //状态栏高度
    private String statusBarHeight;
    //导航栏高度
    private String navigationBarHeight;
    //useragent
    private String ua;
    //网络信息
    private String netconnName;
    //手机型号
    private String deviceModel;
    //名称
    private String name;
    //id
    private String id;
    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    //服务器id
    private String serverid;


    //是否打开自定义键盘
    private String isOpenCustomKeyboard;
    //服务反馈路径
    private String servicefeedbackPath;
    //是否打开服务反馈
    private String isOpenServiceFeedback;
    //sdk配置文件请求线路
    private String q1helperSdkConfigPath;
    //客服接入路径
    private String q1helperAccessPath;
    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * Returns whatever setPackagename last stored, or null if it was never called.
     */
    public String getPackagename() {
        return packagename;
    }

    /**
     * Overwrites the previous value without comparison; passing null clears it.
     */
    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getBundlename() {
        return bundlename;
    }

    public void setBundlename(String bundlename) {
        this.bundlename = bundlename;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getAppbuild() {
        return appbuild;
    }

    public void setAppbuild(String appbuild) {
        this.appbuild = appbuild;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    /**
     * Returns the stored text as given; nothing here generates an identifier or checks its format.
     */
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * The user id is text, so leading zeros and non-numeric ids survive a round trip unchanged.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    /**
     * Role level is text; compare it numerically only after parsing, since as strings "10" sorts
     * before "9".
     */
    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    /**
     * The flag is kept as text and no value is mapped to true or false here, so callers must agree
     * on its spelling.
     */
    public String getIsbind() {
        return isbind;
    }

    public void setIsbind(String isbind) {
        this.isbind = isbind;
    }

    public String getIsnewuser() {
        return isnewuser;
    }

    public void setIsnewuser(String isnewuser) {
        this.isnewuser = isnewuser;
    }

    /**
     * The launch count is text; incrementing it means parsing, adding and storing a new string, as
     * in "4" becoming "5" through setStartNum.
     */
    public String getStartNum() {
        return startNum;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public String getApponlinetime() {
        return apponlinetime;
    }

    public void setApponlinetime(String apponlinetime) {
        this.apponlinetime = apponlinetime;
    }

    /**
     * The time is kept as text in whatever format the setter received; no parsing or time zone
     * applies here.
     */
    public String getInstalltime() {
        return installtime;
    }

    public void setInstalltime(String installtime) {
        this.installtime = installtime;
    }

    public String getGameonlinetime() {
        return gameonlinetime;
    }

    public void setGameonlinetime(String gameonlinetime) {
        this.gameonlinetime = gameonlinetime;
    }

    public String getIsSimulator() {
        return isSimulator;
    }

    public void setIsSimulator(String isSimulator) {
        this.isSimulator = isSimulator;
    }

    public String getCpuCore() {
        return cpuCore;
    }

    public void setCpuCore(String cpuCore) {
        this.cpuCore = cpuCore;
    }

    public String getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(String cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    /**
     * Memory sizes carry no unit in this class; ram and freeRam are only comparable if both were
     * set in the same unit.
     */
    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getFreeRam() {
        return freeRam;
    }

    public void setFreeRam(String freeRam) {
        this.freeRam = freeRam;
    }

    /**
     * The resolution is one string rather than separate width and height, so splitting it depends
     * on the format its setter was given.
     */
    public String getScreenResolution() {
        return screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getGyroscopeMotion() {
        return gyroscopeMotion;
    }

    public void setGyroscopeMotion(String gyroscopeMotion) {
        this.gyroscopeMotion = gyroscopeMotion;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getAppUpdateDate() {
        return appUpdateDate;
    }

    public void setAppUpdateDate(String appUpdateDate) {
        this.appUpdateDate = appUpdateDate;
    }

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public String getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void setNavigationBarHeight(String navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    /**
     * The user-agent is stored verbatim, however long.
     */
    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getNetconnName() {
        return netconnName;
    }

    public void setNetconnName(String netconnName) {
        this.netconnName = netconnName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * name and id are separate slots with no tie to the user or role fields; nothing in this class
     * links them.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * startTime and endTime are independent strings; nothing here checks that the end follows the
     * start.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The switch is kept as text, like the other is-flags; nothing maps it to a boolean.
     */
    public String getIsOpenCustomKeyboard() {
        return isOpenCustomKeyboard;
    }

    public void setIsOpenCustomKeyboard(String isOpenCustomKeyboard) {
        this.isOpenCustomKeyboard = isOpenCustomKeyboard;
    }

    public String getServicefeedbackPath() {
        return servicefeedbackPath;
    }

    public void setServicefeedbackPath(String servicefeedbackPath) {
        this.servicefeedbackPath = servicefeedbackPath;
    }

    public String getIsOpenServiceFeedback() {
        return isOpenServiceFeedback;
    }

    public void setIsOpenServiceFeedback(String isOpenServiceFeedback) {
        this.isOpenServiceFeedback = isOpenServiceFeedback;
    }

    /**
     * Returns the stored path unchanged; nothing here joins it with a base or checks it.
     */
    public String getQ1helperSdkConfigPath() {
        return q1helperSdkConfigPath;
    }

    public void setQ1helperSdkConfigPath(String q1helperSdkConfigPath) {
        this.q1helperSdkConfigPath = q1helperSdkConfigPath;
    }

    public String getQ1helperAccessPath() {
        return q1helperAccessPath;
    }

    public void setQ1helperAccessPath(String q1helperAccessPath) {
        this.q1helperAccessPath = q1helperAccessPath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Spelled ServerId while the field is serverid, so a mapper reading fields sees serverid and
     * one reading JavaBeans accessors sees serverId.
     */
    public String getServerId() {
        return serverid;
    }

    /**
     * Stores the server id in the lowercase serverid field that getServerId reads.
     */
    public void setServerId(String serverid) {
        this.serverid = serverid;
    }
}
