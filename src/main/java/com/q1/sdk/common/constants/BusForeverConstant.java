/*
 * Groups named enum constants by area: report, init, config, device, pay, privacy, push and user.
 * The nested enums declare no fields or methods, so each constant is only an identity with its
 * declared name and position.
 */
package com.q1.sdk.common.constants;

public class BusForeverConstant {

    /**
     * Every enum's ordinal() follows declaration order, so inserting or reordering constants
     * shifts the ordinals after that point. name() returns the identifier as written; for example,
     * Report.checkEvent.name() is "checkEvent".
     */
    public enum Report {//上报
        thinkingInitSuc,//thinking 初始化成功
        checkEvent,//校验事件名称，活动名称
        cloudActiveEvent//是否激活本地启动方案
    }


    public enum Init {//初始化
        appSettingFinish,
        agreePrivacy,
        initFinish,
        initU8Finish
    }

    public enum Config {//配置
        radid,
        enviroment,
        rsid,
        updateDomain,
        onChangeEnvironment,//切换域名
        onConfigState//模拟配置状态
    }


    public enum Device {//设备
        uuid//设备ID


    }

    public enum Pay {//支付
        doPayOrCancelPay,//支付和取消支付
        clearPayInfo,//清空支付信息
        showCouponPay// 使用优惠券支付

    }

    public enum Privacy {//隐私
        privacyState //隐私协议
    }

    public enum PUSH {//推送
        roleLogin //角色登录
    }


    public enum User {//用户
        showUpdatePassDialog,
        showVisitorFreeHintDialog,
        showPayAuthenticationDialog,
        showFloatBall,
        hideFloatBall,
        closeUserCenter,
        showRegulatoryView,
        doWXHandleIntent,
        doRefreshSession,
        closeWebFragment,
        onConfigurationChanged,
        douyinInit//抖音接入
    }


}
