/*
 * Gives each SDK HTTP endpoint a two-digit API number and links it to its Router.Cmd route.
 * getHttpApi and getHttpApiEnum both take a full URL, cut it at the first "?", then walk the
 * constants in declaration order to the first one whose Cmd path ends the URL. They return that
 * constant's number or the constant itself, and null when the URL is empty or nothing matches. The
 * numbers are not ordinals: 35 to 37, 45, 50, 56 and 57 are skipped.
 */
package com.q1.sdk.common.constants.enums;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.http.Router;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public enum HttpApiEnum {
    // sdk 接口：
    //账号注册
    ACCOUNT_REGISTER("01", Router.Cmd.ACCOUNT_REGISTER),
    //注册登录
    REG_LOGIN("02", Router.Cmd.REG_LOGIN),
    //手机号登录
    PHONE_LOGIN("03", Router.Cmd.PHONE_LOGIN),
    //游客登录
    GUEST_LOGIN("04", Router.Cmd.GUEST_LOGIN),
    //密钥获取
    GET_APPSETTING_ENCRYPT("05", Router.Cmd.GET_APPSETTING_ENCRYPT),
    //请求验证码
    REQUEST_CAPTCHA("06", Router.Cmd.REQUEST_CAPTCHA),
    //重新发送验证码
    SEND_CAPTCHA("07", Router.Cmd.SEND_CAPTCHA),
    //校验验证码
    CHECK_CAPTCHAS("08", Router.Cmd.CHECK_CAPTCHAS),
    //绑定手机号验证码
    BIND_CAPTCHA("09", Router.Cmd.BIND_CAPTCHA),
    //完善密码
    BIND_PWD("10", Router.Cmd.BIND_PWD),
    //修改密码
    CHANGE_PWD("11", Router.Cmd.CHANGE_PWD),
    //找回密码
    FIND_PWD("12", Router.Cmd.FIND_PWD),
    //设置userinfo
    USERINFO("13", Router.Cmd.USERINFO),
    //绑定手机号
    BIND_MOBILE("14", Router.Cmd.BIND_MOBILE),
    //实名认证
    REAL_NAME("15", Router.Cmd.REAL_NAME),
    //刷新token
    REFRESH_TAKENS("16", Router.Cmd.REFRESH_TAKENS),
    //一键登录手机号
    PHONE_QUICKLY_LOGIN("17", Router.Cmd.PHONE_QUICKLY_LOGIN),
    //验证手机号
    CHECK_MOBILE("18", Router.Cmd.CHECK_MOBILE),
    //查询账号是否存在
    ACCOUNT_EXIST("19", Router.Cmd.ACCOUNT_EXIST),
    //设置账号密码
    SET_ACCOUNT("20", Router.Cmd.SET_ACCOUNT),
    //账号推荐
    ACCOUNT_RECOMMEND("21", Router.Cmd.ACCOUNT_RECOMMEND),
    //防沉迷
    ADDICATION("22", Router.Cmd.ADDICATION),
    //手机找回账号
    RETRIEVE_ACCOUNT_FOR_CAPTCHA("23", Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA),
    //手机找回账号列表
    RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST("24", Router.Cmd.RETRIEVE_ACCOUNT_FOR_CAPTCHA_LIST),
    //找回账号密码
    RETRIEVE_ACCOUNT_PWD("25", Router.Cmd.RETRIEVE_ACCOUNT_PWD),
    //手机找回账号验证码登录
    RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN("26", Router.Cmd.RETRIEVE_ACCOUNT_CHECK_CAPTCHA_LOGIN),
    //账号登录修改新密码
    UPDATE_OLD_PWD("27", Router.Cmd.UPDATE_OLD_PWD),
    //账号登录确认旧密码
    CHECK_OLD_PWD("28", Router.Cmd.CHECK_OLD_PWD),
    //身份证找回账号
    RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST("29", Router.Cmd.RETRIEVE_ACCOUNT_ID_CARD_ACCOUNTLIST),
    //获取时间
    GET_TIME("30", Router.Cmd.GET_TIME),
    //获取用户中心配置
    GET_VIP_APPSETTING("31", Router.Cmd.GET_VIP_APPSETTING),
    //渠道用户登录
    OPEN_USER_LOGIN("32", Router.Cmd.OPEN_USER_LOGIN),
    //网页拉起原生菜单首页
    HOST_MENU_URL("33", Router.Cmd.HOST_MENU_URL),
    //网页拉起原生二级菜单页
    MENU_SECOND_REQUEST("34", Router.Cmd.MENU_SECOND_REQUEST),
    //创建订单号
    CREATE_CODE("38", Router.Cmd.CREATE_CODE),
    //支付下单
    ORDER("39", Router.Cmd.ORDER),
    //查询订单
    GET_ORDER_STATUS("40", Router.Cmd.GET_ORDER_STATUS),
    //优惠券列表
    COUPONLIST("41", Router.Cmd.COUPONLIST),
    //兑换优惠券
    GET_COUPON_CODE("42", Router.Cmd.GET_COUPON_CODE),
    //获取平台币个数
    GET_COUPON_BALANCE("43", Router.Cmd.GET_COUPON_BALANCE),
    //获取配置版本号
    GET_APPSETTING_CONFIG_VERSION("44", Router.Cmd.GET_APPSETTING_CONFIG_VERSION),
    //开发者获取配置信息接口
    GET_APPSETTING_DEVELOPER("46", Router.Cmd.GET_APPSETTING_DEVELOPER),
    //tap登录
    OPEN_TAP_LOGIN("47", Router.Cmd.OPEN_TAP_LOGIN),
    //手机号登录V2
    PHONE_LOGIN_V2("48", Router.Cmd.PHONE_LOGIN_V2),
    // 禁封检测参数
    DEBUG_AUDIT_DETECTION_CODE("49", Router.Cmd.DEBUG_AUDIT_DETECTION_CODE),
    // 账号登录
    ACCOUNT_LOGIN("51", Router.Cmd.ACCOUNT_LOGIN),
    // 第三方登录
    THIRD_LOGIN("52", Router.Cmd.THIRD_LOGIN),
    // 游戏内码
    DOUYIN_GAME_CODE("53", Router.Cmd.DOUYIN_GAME_CODE),
    // 获取抖音历史账号
    DOUYIN_HISTORY_ACCOUNTINFO("54", Router.Cmd.DOUYIN_HISTORY_ACCOUNTINFO),
    // 抖音账号复用通知服务器
    DOUYIN_ACCOUNT_RECOVER_NOTIFY("55", Router.Cmd.DOUYIN_ACCOUNT_RECOVER_NOTIFY),
    // 获取开发者SDK配置版本
    DEVELOPER_CONFIG_VERSION("58", Router.Cmd.DEVELOPER_CONFIG_VERSION);

    /**
     * Patch hook; each static method below first asks PatchProxy whether a patch handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String api;// 接口编号
    /**
     * Route whose getPath() is the suffix both lookups compare against the request URL.
     */
    private final Router.Cmd cmd;

    HttpApiEnum(String api, Router.Cmd cmd) {
        this.api = api;
        this.cmd = cmd;
    }

    /**
     * @param url 要从中获取api的url，域名+path组成
     */
    public static String getHttpApi(String url) {
        // When the proxy reports isSupported, its result is returned as is and the lookup below
        // never runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 581,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Null and "" both take this branch through TextUtils.isEmpty, so neither reaches the
        // string calls below.
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1Tag.Q1_HTTP, "getHttpApi, url is empty.");
            return null;
        }

        // 去掉参数部分，以防解析时遇到映射错误。
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        // The first suffix match in declaration order wins. When one route path is a suffix of
        // another, a URL ending in the longer path goes to the shorter-path constant if that one
        // is declared first.
        for (HttpApiEnum hae : HttpApiEnum.values()) {
            if (url.endsWith(hae.cmd.getPath())) {
                return hae.api;
            }
        }

        // Reached for a URL whose path matches no route; callers get null, not a default number.
        return null;
    }

    /**
     * Same steps as getHttpApi, but hands back the matched constant itself instead of its number.
     * Null has the same two causes: an empty URL or no route match.
     */
    public static HttpApiEnum getHttpApiEnum(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 582,
                new Class[]{String.class}, HttpApiEnum.class);
        if (result.isSupported) {
            return (HttpApiEnum) result.result;
        }

        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1Tag.Q1_HTTP, "getHttpApi, url is empty.");
            return null;
        }

        // 去掉参数部分，以防解析时遇到映射错误。
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        for (HttpApiEnum hae : HttpApiEnum.values()) {
            if (url.endsWith(hae.cmd.getPath())) {
                return hae;
            }
        }
        return null;
    }
}
