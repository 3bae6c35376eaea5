/*
 * Groups several enums nested in one interface, which makes each of them implicitly public and
 * static. Only PresetEvent carries data, mapping each constant to the event string it reports; the
 * others are plain sets of constants.
 */
package com.q1.sdk;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public interface Q1PlatformEnum {

    /**
     * 预设事件
     */
    enum PresetEvent {

        //开始更新游戏
        trackUpdateBegin("updateBegin"),
        //结束更新游戏
        trackUpdateEnd("updateEnd"),

        //更新游戏出错
        trackUpdateError("updateError"),

        //开始登陆
        trackLoginBegin("loginBegin"),
        //游戏账号登陆
        trackUserLogin("userLogin"),

        //游戏账号登陆错误
        trackUserLoginError("userLoginError"),

        //选择服务器
        trackSelectServer("selectServer"),


        //创建玩家
        trackCreateRole("create"),

        //玩家注销
        trackRoleLogout("logout"),

        //玩家登陆
        trackRoleLogin("login"),

        //登陆错误
        trackRoleLoginError("loginError"),

        //玩家升级
        trackLevelUp("upgrade"),

        //VIP等级升级
        trackVipLevelUp("vipLevelUp"),

        //改名
        updateName("updateName"),

        //更新充值总金额
        updateTotalRevenue("updateTotalRevenue"),

        //意见反馈
        feedback("feedback");

        /**
         * The reported name, which often differs from the constant name: trackRoleLogin carries
         * "login" while trackUserLogin carries "userLogin".
         */
        public String event;

        PresetEvent(String event) {
            this.event = event;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose event equals
         * the argument. For example, obtain("upgrade") returns trackLevelUp, and a string that
         * matches no constant yields null, so callers must check the result.
         */
        public static PresetEvent obtain(String event) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 29, new Class[]{String.class}, PresetEvent.class);
            if (proxyResult.isSupported) {
                return (PresetEvent) proxyResult.result;
            }
            for (PresetEvent value : values()) {
                if (value.event.equals(event)) {
                    return value;
                }
            }
            return null;
        }

        /**
         * Each nested enum declares its own hook under this name; obtain reads this one with
         * method index 29.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

    }

    /**
     * 合规类型
     */
    enum RegulatoryType {

        //获取年龄段
        SHOW_SDK_AGE_VIEW,
        //隐藏年龄段
        HIDE_SDK_AGE_VIEW,
        //注销SDK 退出账号
        SHOW_SDK_LOGOFF_VIEW,
        //关闭注销SDK
        HIDE_SDK_LOGOFF_VIEW,
        //展示隐私政策
        SHOW_SDK_AGREEMENT_VIEW,
        HIDE_SDK_AGREEMENT_VIEW,
        SHOW_AGREEMENT_PAGE,
        //跳转到注销页面
        SHOW_LOGOFF_PAGE;

        public static ChangeQuickRedirect changeQuickRedirect;

    }

    /**
     * 平台配置类型
     */
    enum ConfigType {

        //本地配置
        LOCAL,

        //远程配置
        REMOTE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    enum ProfileType {

        //玩家属性递增
        setProfileIncrement,
        //玩家属性已存在不更新
        setProfileSetOnce,
        //玩家属性创建或更新
        setProfileSet,
        //设置公共事件属性
        setSuperProperties,
        //清除公共事件属性
        setClearSuperProperties,
        //获取访客ID
        getThinkingDistinctId,

        //获取账号ID
        getThinkingAccountId,

        //获取预置属性
        getPresetProperties;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
