/*
 * Names the steps of the event stream, split by flow into the nested enums Common, Login, Bind and
 * Auth. The constants carry no fields, so each step is known only by its name and ordinal.
 * Renaming one changes name(), and inserting or reordering one shifts the ordinals of those after
 * it. Enums nested in an interface are implicitly public and static, so callers reach them as
 * EventStreamEnum.Login and so on.
 */
package com.q1.sdk.common.constants.enums;

import com.q1.meituan.robust.ChangeQuickRedirect;

public interface EventStreamEnum {

    enum Common {
        start, // 启动
        checkToast, // 显示check消息
        onResume,
        onPause;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Token outcomes come as Suc/Fail pairs, for example WXTokenSuc and WXTokenFail, or
     * ShanYanTokenFail and ShanYanTokenSuc.
     */
    enum Login {
        idCardBlock, // 身份证限制
        ACShowSuc,
        refreshInfo,
        refreshInfoSuc,
        refreshInfoFail,
        hasCache,
        noCache,
        LPShowSuc,
        LPEditPhone,
        LPVShowSuc,
        LPVEditCode,
        LPVCheckCode,
        phoneSingleSuc, // 手机号登录，一键登录处理——一个号码状态
        PLShowSuc, // 手机号登录，一键登录处理——展示手机号页面
        phoneMultSuc, // 手机号登录，一键登录处理——多个号码状态
        LAShowSuc,
        LAEditAccount,
        LAEditPwd,
        LTShowSuc,
        WXTokenSuc,
        WXTokenFail,
        QQTokenSuc,
        QQTokenFail,
        TapTokenSuc,
        TapTokenFail,
        LOShowSuc,
        LLShowFail,
        ShanYanTokenFail, //闪验token获取失败
        ShanYanTokenSuc, // 闪验token获取成功
        DouYinTokenSuc,//抖音token获取成功
        DouYinTokenFail;//抖音token获取失败

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    enum Bind {
        notBind,// 未绑定手机号
        needBind,// 登录检测没有绑定手机号
        BPShowSuc,
        BPSwitch,
        BPNext,
        BPEditPhone,
        BPVShowSuc,
        BPVEditCode,
        BPVCheckCode;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    enum Auth {
        showUI,// 弹出实名认证界面
        authRltAuthed, // 已认证
        authRltNotAuthed, // 未认证
        notOpenAuth, // 未开启实名认证
        clickUI, // 点击提交实名信息
        authRltFail, // 实名认证失败
        authRltLocked, // 认证被锁定
        authRltSuc, // 认证成功
        editName, // 编辑姓名输入框
        editIDCard, // 编辑身份证号输入框
        showUISuc; // 实名认证界面展示成功

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
