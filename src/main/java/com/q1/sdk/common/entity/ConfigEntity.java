/*
 * Holds one SDK configuration scheme as a mutable, serializable bean: a flat set of integer
 * switches, page codes, text blocks, addresses and integer lists, many preset to a default, read
 * and replaced through plain getters and setters. Some accessors are hand-written and some are
 * generated by Lombok. No setter validates its value or updates another field, so any int, string
 * or list is stored exactly as given, including null for reference fields. Beyond accessors, only
 * toString acts: it first offers the call to the Robust patch proxy through the shared static
 * changeQuickRedirect, and otherwise builds a one-line dump of the fields.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Instances are plain data holders with no locking, so a single instance shared between threads
 * needs outside coordination. Fields are declared in scattered spots between accessors. No
 * initializer reads another field, so moving a declaration does not change any default.
 */
public class ConfigEntity implements Serializable{

    //热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixing the UID keeps Java serialization from rejecting streams written before fields were
     * added. Adding fields stays compatible, because missing ones are left at their Java defaults
     * when read back. Removing a field or changing its type can still break reading older streams.
     */
    private static final long serialVersionUID = 6709023610341020272L;

    /**
     * No initializer, so getId returns null until setId is called.
     */
    private String id;
    /**
     * Preset display name for the scheme, returned by getName until a setter replaces it.
     */
    private String name = "移动端方案";//方案名称
    /**
     * A primitive boolean, so it can never be null; its accessors are isIsDefault and
     * setIsDefault.
     */
    private boolean isDefault = true;//是否是默认方案

    /**
     * The int switches from here down are plain codes with preset defaults, such as 1 here and 2
     * for realName. Setters accept any int, so checking that a code is in range is left to whoever
     * reads it.
     */
    private int isPrivacyPolicy = 1;//是否开启隐私政策声明
    private int realName = 2;//是否实名认证
    private int visitorPay = 1;//游客是否可以支付
    private int payAuthenticate = 1;//是否开启支付提示
    private int logoDisplay = 2;//是否显示图标
    private int isCustomerRegister = 1;//是否开启客服注册
    private int cusRegisterBindMoblie = 2;//客服注册是否允许绑定手机
    private int mobileRegister = 2;//是否允许手机号注册
    private int loginMainPage = 5;//登录主页
    private int isVisitorLogin = 1;//是否开启自动游客登录
    private int isVisitorRegisterUpdate = 1;//是否开启游客注册升级
    private int payPage = 3;//支付界面
    private int recommendPay = 2;//推荐支付方式
    private int isRationalPay = 1;//是否开启理性支付
    private int isCheckUpdate = 1;//是否开启自动版本检测
    /**
     * Starts as an empty mutable list rather than null, so getLoginLogic can be iterated right
     * after construction.
     */
    private List<Integer> loginLogic = new ArrayList<>();//登录逻辑
    /**
     * A long, unlike the int switches around it. It starts at 0 until a setter stores a version.
     */
    private long protocolVersion=0;
    private int hostType;
    private String privacyPolicyProtocolText;//隐私政策协议内容
    /**
     * Defaults to 0 because it has no initializer; only the setter changes it.
     */
    private int policyAgreementStatus;//用户已经同意的协议id
    private int agreementBtnShow;
    private String rewardSchemes;
    private int logoutBtnShow;
    private int permissionWithdrawBtnShow;
    /**
     * Empty list by default. The getter hands out this same list object, so adding to the returned
     * list changes the entity.
     */
    private List<Integer> payModeNew = new ArrayList<>();
    private String categoryId;
    /**
     * Returns the raw startTime string declared further down. The class never parses or compares
     * it with endTime.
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
     * Both time strings start as null, and the class never checks their format or order.
     */
    private String startTime;
    private String endTime;

    public int getLoginSecondPage() {
        return loginSecondPage;
    }

    public void setLoginSecondPage(int loginSecondPage) {
        this.loginSecondPage = loginSecondPage;
    }

    /**
     * Defaults to 1, while loginSecondPageThirdParty holds the channel list for the same second
     * page.
     */
    private int loginSecondPage = 1;//登录二次弹窗

    public int getAgreementBtnShow() {
        return agreementBtnShow;
    }

    public void setAgreementBtnShow(int agreementBtnShow) {
        this.agreementBtnShow = agreementBtnShow;
    }
    public int getLogoutBtnShow() {
        return logoutBtnShow;
    }

    public void setLogoutBtnShow(int logoutBtnShow) {
        this.logoutBtnShow = logoutBtnShow;
    }

    /**
     * Reads ageAppropriateShowMoment, which defaults to 0 and is declared a few lines below; it
     * belongs with the Lombok-handled ageAppropriate fields further down.
     */
    public int getAgeAppropriateShowMoment() {
        return ageAppropriateShowMoment;
    }

    public void setAgeAppropriateShowMoment(int ageAppropriateShowMoment) {
        this.ageAppropriateShowMoment = ageAppropriateShowMoment;
    }

    public int getPermissionWithdrawBtnShow() {return permissionWithdrawBtnShow;}

    public void setPermissionWithdrawBtnShow(int permissionWithdrawBtnShow) {this.permissionWithdrawBtnShow = permissionWithdrawBtnShow;}
    private int ageAppropriateShowMoment;
    public String getSimulatorLoginVersion() {
        return simulatorLoginVersion;
    }

    public void setSimulatorLoginVersion(String simulatorLoginVersion) {
        this.simulatorLoginVersion = simulatorLoginVersion;
    }
    public String getSimulatorRegisterVersion() {
        return simulatorRegisterVersion;
    }

    public void setSimulatorRegisterVersion(String simulatorRegisterVersion) {
        this.simulatorRegisterVersion = simulatorRegisterVersion;
    }
    /**
     * Defaults to 0. It is changed only through setCouponFlag and is included in toString.
     */
    private int couponFlag;

    public int getCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(int couponFlag) {
        this.couponFlag = couponFlag;
    }
    /**
     * Switch paired with the signatures string below; the class never compares or parses the
     * signatures itself.
     */
    private int signatureIsOpen;

    private String signatures;
    public int getSignatureIsOpen() {
        return signatureIsOpen;
    }

    public void setSignatureIsOpen(int signatureIsOpen) {
        this.signatureIsOpen = signatureIsOpen;
    }

    public String getSignatures() {
        return signatures;
    }

    public void setSignatures(String signatures) {
        this.signatures = signatures;
    }

    /**
     * Starts as an empty string rather than null, so callers can call string methods on the
     * getter's result before any setter runs. A null passed to the setter is still stored as is.
     */
    private String ruleOutAndroidIds = "";

    public String getRuleOutAndroidIds() {
        return ruleOutAndroidIds;
    }

    public void setRuleOutAndroidIds(String ruleOutAndroidIds) {
        this.ruleOutAndroidIds = ruleOutAndroidIds;
    }
    private String realNameContent;//实名认证说明

    public String getRealNameContent() {
        return realNameContent;
    }

    public void setRealNameContent(String realNameContent) {
        this.realNameContent = realNameContent;
    }

    /**
     * Kept separately from the plain realNameContent, so the two can hold different text and
     * nothing here keeps them in sync.
     */
    private String realNameContentRichText;//实名认证说明（富文本）
    public String getRealNameContentRichText() {
        return realNameContentRichText;
    }

    public void setRealNameContentRichText(String realNameContentRichText) {
        this.realNameContentRichText = realNameContentRichText;
    }

    /**
     * Lombok generates getSdkLogLevel and setSdkLogLevel for this field, because no hand-written
     * accessor with those names exists in the class.
     */
    @Setter
    @Getter
    private int sdkLogLevel = 1;//sdk日志等级(默认1)

    /**
     * Like the other path fields, this is a free-form string that starts as null.
     */
    private String destroyAccountPath;//注销账号页面

    public String getDestroyAccountPath() {
        return destroyAccountPath;
    }

    public void setDestroyAccountPath(String destroyAccountPath) {
        this.destroyAccountPath = destroyAccountPath;
    }
    //登录注册扩展
    @Setter
    @Getter
    private String extKeys = "";//{"key":"value"}用户登录注册绑定的自渠道触达字段

    /**
     * The field is annotated for Lombok, but this hand-written pair takes its names, so Lombok
     * adds nothing. The default empty string is returned until replaced, and the key/value content
     * the field comment describes is never parsed here.
     */
    public String getExtKeys() {
        return extKeys;
    }

    public void setExtKeys(String extKeys) {
        this.extKeys = extKeys;
    }

    /**
     * Defaults to 0, unlike isCustomerRegister, which starts at 1.
     */
    private int customerRegisterEntrance;//客户注册入口

    public int getCustomerRegisterEntrance() {
        return customerRegisterEntrance;
    }

    public void setCustomerRegisterEntrance(int customerRegisterEntrance) {
        this.customerRegisterEntrance = customerRegisterEntrance;
    }

    //登录信息，密码位是否填充随机密码
    private int fillRandomPassword = 1;

    /**
     * Backed by fillRandomPassword, which defaults to 1.
     */
    public int getFillRandomPassword() {
        return fillRandomPassword;
    }

    public void setFillRandomPassword(int fillRandomPassword) {
        this.fillRandomPassword = fillRandomPassword;
    }


    //外部跳转链接

    private String changePwdPath;//修改密码页面
    /**
     * The page-address fields start as null and get no default, so each getter can return null
     * until the scheme is loaded.
     */
    private String realNamePath;//实名认证页面
    private String customerServicePath;//联系客服页面
    private String securityMobilePath;//绑定手机页面

    public String getChangePwdPath() {
        return changePwdPath;
    }

    public void setChangePwdPath(String changePwdPath) {
        this.changePwdPath = changePwdPath;
    }

    public String getRealNamePath() {
        return realNamePath;
    }

    public void setRealNamePath(String realNamePath) {
        this.realNamePath = realNamePath;
    }

    public String getCustomerServicePath() {
        return customerServicePath;
    }

    public void setCustomerServicePath(String customerServicePath) {
        this.customerServicePath = customerServicePath;
    }

    /**
     * An int code, unlike the String path fields around it, and it defaults to 0.
     */
    private int preventionAddiction;//防沉迷页面

    public int getPreventionAddiction() {
        return preventionAddiction;
    }

    public void setPreventionAddiction(int preventionAddiction) {
        this.preventionAddiction = preventionAddiction;
    }

    public String getSecurityMobilePath() {
        return securityMobilePath;
    }

    public void setSecurityMobilePath(String securityMobilePath) {
        this.securityMobilePath = securityMobilePath;
    }

    private String findPwdPath;//找回密码页面

    public String getFindPwdPath() {
        return findPwdPath;
    }

    public void setFindPwdPath(String findPwdPath) {
        this.findPwdPath = findPwdPath;
    }

    private String deviceManagerPath;//设备管理页面

    public String getDeviceManagerPath() {
        return deviceManagerPath;
    }

    public void setDeviceManagerPath(String deviceManagerPath) {
        this.deviceManagerPath = deviceManagerPath;
    }

    // 开启关闭用户中心功能
    private int isUserCenterFeature;
    // 配置用户中心红点项
    private int userCenterEntrance=1023;

    /**
     * Defaults to 0, while userCenterEntrance beside it starts at 1023.
     */
    public int getIsUserCenterFeature() {
        return isUserCenterFeature;
    }

    public void setIsUserCenterFeature(int isUserCenterFeature) {
        this.isUserCenterFeature = isUserCenterFeature;
    }

    /**
     * Returns 1023 until a setter replaces it. The value is passed through unchanged, and no bits
     * are read here.
     */
    public int getUserCenterEntrance() {
        return userCenterEntrance;
    }

    public void setUserCenterEntrance(int userCenterEntrance) {
        this.userCenterEntrance = userCenterEntrance;
    }

    //是否开启儿童隐私政策
    private int isChildPrivacyPolicy = 1;
    /**
     * Written as single-line accessors; the value starts at 1.
     */
    public int getIsChildPrivacyPolicy() { return isChildPrivacyPolicy; }
    public void setIsChildPrivacyPolicy(int isChildPrivacyPolicy) { this.isChildPrivacyPolicy = isChildPrivacyPolicy; }
    //儿童隐私政策协议链接
    private String childPolicyprotocalUrl;
    /**
     * Accessor pair for childPolicyprotocalUrl, which has no initializer and stays null until set.
     */
    public String getChildPolicyprotocalUrl() { return childPolicyprotocalUrl; }
    public void setChildPolicyprotocalUrl(String childPolicyprotocalUrl) { this.childPolicyprotocalUrl = childPolicyprotocalUrl; }


    //隐私协议链接
    private String privacyPolicyprotocalUrl;

    /**
     * Null until set. privacyPolicyprotocalDigest further down is stored independently and is not
     * computed from this address.
     */
    public String getPrivacyPolicyprotocalUrl() {
        return privacyPolicyprotocalUrl;
    }

    public void setPrivacyPolicyprotocalUrl(String privacyPolicyprotocalUrl) {
        this.privacyPolicyprotocalUrl = privacyPolicyprotocalUrl;
    }

    //用户协议链接
    private String protocalUrl;

    /**
     * Returns the agreement address as stored, null by default.
     */
    public String getProtocalUrl() {
        return protocalUrl;
    }
    public void setProtocalUrl(String protocalUrl) {
        this.protocalUrl = protocalUrl;
    }


    //渠道方
    private String company = "示例";

    /**
     * Returns the preset company string until setCompany replaces it.
     */
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Getter for visitorPay. Its setter sits after the isCheckUpdate pair, and the order of
     * methods has no effect.
     */
    public int getVisitorPay() {
        return visitorPay;
    }

    public int getIsCheckUpdate() {
        return isCheckUpdate;
    }

    public void setIsCheckUpdate(int isCheckUpdate) {
        this.isCheckUpdate = isCheckUpdate;
    }

    public void setVisitorPay(int visitorPay) {
        this.visitorPay = visitorPay;
    }

    public int getPayAuthenticate() {
        return payAuthenticate;
    }

    public void setPayAuthenticate(int payAuthenticate) {
        this.payAuthenticate = payAuthenticate;
    }

    //用户中心的地址
    private String userCenter = "https://service.sdk.example/index.html";

    /**
     * Returns a built-in default address until setUserCenter stores another value, so callers get
     * a non-null string unless null is set explicitly.
     */
    public String getUserCenter() {
        return userCenter;
    }

    public void setUserCenter(String userCenter) {
        this.userCenter = userCenter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Under JavaBeans naming this accessor exposes a property called isDefault. Renaming it
     * changes what reflection-based tools see.
     */
    public boolean isIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public int getIsPrivacyPolicy() {
        return isPrivacyPolicy;
    }

    public void setIsPrivacyPolicy(int isPrivacyPolicy) {
        this.isPrivacyPolicy = isPrivacyPolicy;
    }

    public int getRealName() {
        return realName;
    }

    public void setRealName(int realName) {
        this.realName = realName;
    }

    public int getLogoDisplay() {
        return logoDisplay;
    }

    public void setLogoDisplay(int logoDisplay) {
        this.logoDisplay = logoDisplay;
    }

    public int getIsCustomerRegister() {
        return isCustomerRegister;
    }

    public void setIsCustomerRegister(int isCustomerRegister) {
        this.isCustomerRegister = isCustomerRegister;
    }

    public int getCusRegisterBindMoblie() {
        return cusRegisterBindMoblie;
    }

    public void setCusRegisterBindMoblie(int cusRegisterBindMoblie) {
        this.cusRegisterBindMoblie = cusRegisterBindMoblie;
    }

    public int getMobileRegister() {
        return mobileRegister;
    }

    public void setMobileRegister(int mobileRegister) {
        this.mobileRegister = mobileRegister;
    }

    /**
     * Returns 5 on a fresh instance, the preset login main page code.
     */
    public int getLoginMainPage() {
        return loginMainPage;
    }

    public void setLoginMainPage(int loginMainPage) {
        this.loginMainPage = loginMainPage;
    }

    public int getIsVisitorLogin() {
        return isVisitorLogin;
    }

    public void setIsVisitorLogin(int isVisitorLogin) {
        this.isVisitorLogin = isVisitorLogin;
    }

    public int getIsVisitorRegisterUpdate() {
        return isVisitorRegisterUpdate;
    }

    public void setIsVisitorRegisterUpdate(int isVisitorRegisterUpdate) {
        this.isVisitorRegisterUpdate = isVisitorRegisterUpdate;
    }

    public int getPayPage() {
        return payPage;
    }

    public void setPayPage(int payPage) {
        this.payPage = payPage;
    }

    public int getRecommendPay() {
        return recommendPay;
    }

    public void setRecommendPay(int recommendPay) {
        this.recommendPay = recommendPay;
    }

    public int getIsRationalPay() {
        return isRationalPay;
    }

    public void setIsRationalPay(int isRationalPay) {
        this.isRationalPay = isRationalPay;
    }

    //相对路径
    private String relativePath;
    //图片资源地址
    private String imagesPath;
    //更新时间
    private String updateTime;
    //配置人
    private Object operator;
    //是否配置过
    private boolean isBind;

    /**
     * These scheme metadata fields (relative path, images path, update time, operator, bound flag)
     * have no defaults: the strings start as null and isBind starts as false.
     */
    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getImagesPath() {
        return imagesPath;
    }

    public void setImagesPath(String imagesPath) {
        this.imagesPath = imagesPath;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Typed as Object, so any value, or null, can be stored; toString prints it through its own
     * toString.
     */
    public Object getOperator() {
        return operator;
    }

    public void setOperator(Object operator) {
        this.operator = operator;
    }

    /**
     * Follows the same isIs naming as isIsDefault, giving a bean property named isBind.
     */
    public boolean isIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    /**
     * Returns the live internal list, not a copy, so changes made by the caller show up in later
     * reads and in toString.
     */
    public List<Integer> getLoginLogic() {
        return loginLogic;
    }

    /**
     * Stores the caller's list reference directly. Passing null makes getLoginLogic return null,
     * and toString then prints loginLogic=null.
     */
    public void setLoginLogic(List<Integer> loginLogic) {
        this.loginLogic = loginLogic;
    }

    //客服联系方式
    private String customerServiceContact;

    public String getCustomerServiceContact() {
        return customerServiceContact;
    }

    public void setCustomerServiceContact(String customerServiceContact) {
        this.customerServiceContact = customerServiceContact;
    }

    /**
     * Returns 0 until a setter stores the id of an agreed policy.
     */
    public int getPolicyAgreementStatus() {
        return policyAgreementStatus;
    }

    public void setPolicyAgreementStatus(int policyAgreementStatus) {
        this.policyAgreementStatus = policyAgreementStatus;
    }

    /**
     * Lombok supplies getAntiFraudPropaganda and setAntiFraudPropaganda; the default is 0.
     */
    @Getter
    @Setter
    private int antiFraudPropaganda = 0;//是否开启反诈宣传

    /**
     * Backed by a long; values that do not fit in an int are kept as they are.
     */
    public long getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(long protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getPrivacyPolicyProtocolText() {
        return privacyPolicyProtocolText;
    }

    public void setPrivacyPolicyProtocolText(String privacyPolicyProtocolText) {
        this.privacyPolicyProtocolText = privacyPolicyProtocolText;
    }

    /**
     * Starts as an empty string rather than null, matching ruleOutAndroidIds and payReport.
     */
    private String domain = "";//独立部署地址

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Defaults to 0 and is read through getIndependentEntrance.
     */
    private int independentEntrance = 0;//独立部署入口

    public int getIndependentEntrance() {
        return independentEntrance;
    }

    public void setIndependentEntrance(int independentEntrance) {
        this.independentEntrance = independentEntrance;
    }

    /**
     * Lombok accessors cover this field and the next two, whose defaults are 0, 3 and null. None
     * of them has a hand-written accessor, so all three are generated.
     */
    @Getter
    @Setter
    private int ageAppropriate = 0;

    @Getter
    @Setter
    private int ageAppropriatePosition = 3;

    @Getter
    @Setter
    private String ageAppropriateUrl;

    /**
     * Empty list by default. Like the other list fields, the getter shares the stored list and the
     * setter replaces the reference.
     */
    private List<Integer> loginMainPageThirdParty = new ArrayList<>();//登陆页一级页面的三方渠道

    public List<Integer> getLoginMainPageThirdParty() {
        return loginMainPageThirdParty;
    }

    public void setLoginMainPageThirdParty(List<Integer> loginMainPageThirdParty) {
        this.loginMainPageThirdParty = loginMainPageThirdParty;
    }

    /**
     * A separate list from loginMainPageThirdParty; filling one does not affect the other.
     */
    private List<Integer> loginSecondPageThirdParty = new ArrayList<>();//登陆页二级页面的三方渠道

    public List<Integer> getLoginSecondPageThirdParty() {
        return loginSecondPageThirdParty;
    }

    public void setLoginSecondPageThirdParty(List<Integer> loginSecondPageThirdParty) {
        this.loginSecondPageThirdParty = loginSecondPageThirdParty;
    }

    /**
     * Lombok generates the accessors for this field and the three after it, with defaults 1, 0 and
     * 0.
     */
    @Getter
    @Setter
    private int loginPageCanBeClose = 1;//登录界面能否关闭

    @Getter
    @Setter
    private int mobileBindPopUp = 0;  //手机号码短信验证码登陆弹出窗

    @Getter
    @Setter
    private int realNameFailPrompt = 0;//实名失败弹窗提示



    /**
     * Starts as an empty string, so the report address is non-null until it is set.
     */
    @Getter
    @Setter
    private String payReport = "";//支付上报地址

    @Getter
    @Setter
    private String personInfoList;//第三方个人信息收集清单

    @Getter
    @Setter
    private String personInfoListShare;//与第三方个人信息共享清单
    /**
     * Both simulator switches default to 1 and get their accessors from Lombok.
     */
    @Getter
    @Setter
    private int simulatorRegister = 1;//是否允许模拟器注册
    @Getter
    @Setter
    private int simulatorLogin = 1;//是否允许模拟器登录
    /**
     * Annotated for Lombok, but the hand-written accessors above take its names, so they are the
     * ones used; the field starts as an empty string.
     */
    @Getter
    @Setter
    private String simulatorLoginVersion = "";//模拟器登录版本号
    @Getter
    @Setter
    private String simulatorRegisterVersion = "";//模拟器注册版本号

    public String getRewardSchemes() {
        return rewardSchemes;
    }

    public void setRewardSchemes(String rewardSchemes) {
        this.rewardSchemes = rewardSchemes;
    }

    /**
     * Reads payMode, which is declared below and starts at 0.
     */
    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public int getIsRecommendPay() {
        return isRecommendPay;
    }

    public void setIsRecommendPay(int isRecommendPay) {
        this.isRecommendPay = isRecommendPay;
    }

    /**
     * payMode and isRecommendPay both start at 0 and are only set through their setters.
     */
    private int payMode=0;//静默模式

    private int isRecommendPay=0;//是否优先弹出自动续费

    public int getVipIsOpen() {
        return vipIsOpen;
    }

    public void setVipIsOpen(int vipIsOpen) {
        this.vipIsOpen = vipIsOpen;
    }

    /**
     * No initializer, so the value is 0 until set.
     */
    private int vipIsOpen;


    // 是否开启悬浮按钮
    private int floatBtnFlag;

    public int getFloatBtnFlag() {
        return floatBtnFlag;
    }

    public void setFloatBtnFlag(int floatBtnFlag) {
        this.floatBtnFlag = floatBtnFlag;
    }

    // 悬浮按钮跳转的h5地址
    private String floatBtnH5Url;

    public String getFloatBtnH5Url() {
        return floatBtnH5Url;
    }

    public void setFloatBtnH5Url(String floatBtnH5Url) {
        this.floatBtnH5Url = floatBtnH5Url;
    }

    // 悬浮按钮key
    private String floatBtnSchemeId;

    public String getFloatBtnSchemeId() {
        return floatBtnSchemeId;
    }

    public void setFloatBtnSchemeId(String floatBtnSchemeId) {
        this.floatBtnSchemeId = floatBtnSchemeId;
    }

    /**
     * Stored as given; nothing here limits it to a 0 to 100 range.
     */
    private int floatBtnPercentage;

    public int getFloatBtnPercentage() {
        return floatBtnPercentage;
    }

    public void setFloatBtnPercentage(int floatBtnPercentage) {
        this.floatBtnPercentage = floatBtnPercentage;
    }

    /**
     * Returns hostType, which starts at 0.
     */
    public int getHostType() {
        return hostType;
    }

    public void setHostType(int hostType) {
        this.hostType = hostType;
    }
    /**
     * Kept as a plain string. The class neither computes nor checks it against the policy address
     * or text.
     */
    private String privacyPolicyprotocalDigest;

    public String getPrivacyPolicyprotocalDigest() {
        return privacyPolicyprotocalDigest;
    }

    public void setPrivacyPolicyprotocalDigest(String privacyPolicyprotocalDigest) {
        this.privacyPolicyprotocalDigest = privacyPolicyprotocalDigest;
    }
    /**
     * Defaults to 0 and is read through getLoginQuickSwitchOpen.
     */
    private int loginQuickSwitchOpen;

    public int getLoginQuickSwitchOpen() {
        return loginQuickSwitchOpen;
    }

    public void setLoginQuickSwitchOpen(int loginQuickSwitchOpen) {
        this.loginQuickSwitchOpen = loginQuickSwitchOpen;
    }

    public int getInternalTest() {
        return internalTest;
    }

    public void setInternalTest(int internalTest) {
        this.internalTest = internalTest;
    }

    /**
     * Declared after its accessors and preset to 1.
     */
    private int internalTest = 1;


    /**
     * Only a getter is defined for swipeVerify, which is preset to 1 just below.
     */
    public int getSwipeVerify() {
        return swipeVerify;
    }
    private int swipeVerify = 1;


    public List<Integer> getPayModeNew() {
        return payModeNew;
    }

    public void setPayModeNew(List<Integer> payModeNew) {
        this.payModeNew = payModeNew;
    }

    /**
     * Holds PayEntity items. toString prints this list through the list's own toString, which in
     * turn calls toString on each PayEntity.
     */
    private List<PayEntity> payShow = new ArrayList<>();
    public List<PayEntity> getPayShow() {
        return payShow;
    }

    public void setPayShow(List<PayEntity> payShow) {
        this.payShow = payShow;
    }
    /**
     * Empty list by default, shared by reference through both accessors.
     */
    private List<Integer> passwordFreePayment = new ArrayList<>();
    public List<Integer> getPasswordFreePayment() {
        return passwordFreePayment;
    }
    public void setPasswordFreePayment(List<Integer> passwordFreePayment) {
        this.passwordFreePayment = passwordFreePayment;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    /**
     * Starts at 0 and is the last field in the toString output.
     */
    private int isFoldingPaymentMethod = 0;
    public int getIsFoldingPaymentMethod() {
        return isFoldingPaymentMethod;
    }

    public void setIsFoldingPaymentMethod(int isFoldingPaymentMethod) {
        this.isFoldingPaymentMethod = isFoldingPaymentMethod;
    }

    /**
     * Builds a debug string by hand. Fields added later must be appended here to show up.
     */
    @Override
    public String toString() {
        // Passes an empty argument array, this instance, the shared patch hook and String as the
        // return type to the Robust proxy, so a loaded patch can supply the string instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 680, new Class[0],
                String.class);
        // When the proxy reports support, its result is cast to String and returned, and the local
        // body below is skipped.
        if (result.isSupported) {
            return (String) result.result;
        }

        // Fixed-order concatenation: String fields are wrapped in single quotes, and lists and
        // operator print through their own toString. A null string still gets quotes, so an unset
        // id prints as id='null', while a null list prints without quotes as payShow=null.
        return "ConfigEntity{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", isDefault=" + isDefault +
                ", isPrivacyPolicy=" + isPrivacyPolicy +
                ", realName=" + realName +
                ", visitorPay=" + visitorPay +
                ", payAuthenticate=" + payAuthenticate +
                ", logoDisplay=" + logoDisplay +
                ", isCustomerRegister=" + isCustomerRegister +
                ", cusRegisterBindMoblie=" + cusRegisterBindMoblie +
                ", mobileRegister=" + mobileRegister +
                ", loginMainPage=" + loginMainPage +
                ", isVisitorLogin=" + isVisitorLogin +
                ", isVisitorRegisterUpdate=" + isVisitorRegisterUpdate +
                ", payPage=" + payPage +
                ", recommendPay=" + recommendPay +
                ", isRationalPay=" + isRationalPay +
                ", isCheckUpdate=" + isCheckUpdate +
                ", isChildPrivacyPolicy=" + isChildPrivacyPolicy +
                ", relativePath='" + relativePath + '\'' +
                ", imagesPath='" + imagesPath + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", operator=" + operator +
                ", isBind=" + isBind +
                ", loginLogic=" + loginLogic +
                ", childPolicyprotocalUrl='" + childPolicyprotocalUrl + '\'' +
                ", privacyPolicyprotocalUrl='" + privacyPolicyprotocalUrl + '\'' +
                ", protocalUrl='" + protocalUrl + '\'' +
                ", personInfoList='" + personInfoList + '\'' +
                ", personInfoListShare='" + personInfoListShare + '\'' +
                ", protocolVersion=" + protocolVersion +
                ", policyAgreementStatus=" + policyAgreementStatus +
                ", mobileBindPopUp=" + mobileBindPopUp +
                ", realNameFailPrompt=" + realNameFailPrompt +
                ", couponFlag=" + couponFlag +
                ", userCenter='" + userCenter + '\'' +
                ", company='" + company + '\'' +
                ", isUserCenterFeature=" + isUserCenterFeature +
                ", userCenterEntrance=" + userCenterEntrance +
                ", sdkLogLevel=" + sdkLogLevel +
                ", customerRegisterEntrance=" + customerRegisterEntrance +
                ", fillRandomPassword=" + fillRandomPassword +
                ", customerServiceContact='" + customerServiceContact + '\'' +
                ", antiFraudPropaganda=" + antiFraudPropaganda +
                ", preventionAddiction=" + preventionAddiction +
                ", changePwdPath='" + changePwdPath + '\'' +
                ", realNamePath='" + realNamePath + '\'' +
                ", customerServicePath='" + customerServicePath + '\'' +
                ", securityMobilePath='" + securityMobilePath + '\'' +
                ", findPwdPath='" + findPwdPath + '\'' +
                ", deviceManagerPath='" + deviceManagerPath + '\'' +
                ", destroyAccountPath='" + destroyAccountPath + '\'' +
                ", realNameContent='" + realNameContent + '\'' +
                ", realNameContentRichText='" + realNameContentRichText + '\'' +
                ", domain='" + domain + '\'' +
                ", independentEntrance=" + independentEntrance +
                ", loginSecondPage=" + loginSecondPage +
                ", ageAppropriate=" + ageAppropriate +
                ", ageAppropriatePosition=" + ageAppropriatePosition +
                ", ageAppropriateUrl='" + ageAppropriateUrl + '\'' +
                ", payReport='" + payReport + '\'' +
                ", extKeys='" + extKeys + '\'' +
                ", loginPageCanBeClose=" + loginPageCanBeClose +
                ", simulatorRegister=" + simulatorRegister +
                ", simulatorLogin=" + simulatorLogin +
                ", simulatorLoginVersion='" + simulatorLoginVersion + '\'' +
                ", simulatorRegisterVersion='" + simulatorRegisterVersion + '\'' +
                ", hostType=" + hostType +
                ", loginMainPageThirdParty=" + loginMainPageThirdParty +
                ", loginSecondPageThirdParty=" + loginSecondPageThirdParty +
                ", privacyPolicyprotocalDigest='" + privacyPolicyprotocalDigest + '\'' +
                ", agreementBtnShow=" + agreementBtnShow +
                ", logoutBtnShow=" + logoutBtnShow +
                ", ageAppropriateShowMoment=" + ageAppropriateShowMoment +
                ", permissionWithdrawBtnShow=" + permissionWithdrawBtnShow +
                ", privacyPolicyProtocolText='" + privacyPolicyProtocolText + '\'' +
                ", rewardSchemes='" + rewardSchemes + '\'' +
                ", payMode=" + payMode +
                ", isRecommendPay=" + isRecommendPay +
                ", ruleOutAndroidIds='" + ruleOutAndroidIds + '\'' +
                ", floatBtnFlag=" + floatBtnFlag +
                ", floatBtnH5Url='" + floatBtnH5Url + '\'' +
                ", floatBtnPercentage=" + floatBtnPercentage +
                ", floatBtnSchemeId='" + floatBtnSchemeId + '\'' +
                ", loginQuickSwitchOpen=" + loginQuickSwitchOpen +
                ", signatureIsOpen=" + signatureIsOpen +
                ", signatures='" + signatures + '\'' +
                ", vipIsOpen=" + vipIsOpen +
                ", internalTest=" + internalTest +
                ", swipeVerify=" + swipeVerify +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", payModeNew=" + payModeNew +
                ", payShow=" + payShow +
                ", passwordFreePayment=" + passwordFreePayment +
                ", categoryId='" + categoryId + '\'' +
                ", isFoldingPaymentMethod=" + isFoldingPaymentMethod +
                '}';

    }
}
