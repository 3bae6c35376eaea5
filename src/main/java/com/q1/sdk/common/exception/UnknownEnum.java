/*
 * Groups unknown-error categories into four nested enums: core features, ad channels, reporting
 * channels and miscellaneous. Each one implements UnknownEnum, which extends IErrorEnum, so any of
 * their constants fits where one UnknownEnum is expected, such as onSdkUnknownException.
 */
package com.q1.sdk.common.exception;

/**
 * 基础模块|未知错误枚举
 */
public interface UnknownEnum extends IErrorEnum {

    // SDK主要模块
    enum BaseModule implements UnknownEnum {
        INIT,            // 初始化
        LOGIN,           // 登录
        PAY,             // 支付
        MENDER,          // 热修复
        PERMISSION,      // 权限检测
        UI,              // 用户界面
        SERVER,          // 服务端请求
        RESPONSE,        // 接口返回code错误
    }

    //  广告渠道模块
    enum AdModule implements UnknownEnum {
        Toutiao,
        UC,
        Tencent,
        Kuaishou,
        Baidu,
    }

    enum ReportModule implements UnknownEnum {
        Thinking,
        BC,
    }

    enum OtherModule implements UnknownEnum {
        AppCheck,       // app检测
        Network,        // Http请求错误
        JwtDecoder,
        Image,
        WebView,
        Restart,        // 重启失败

    }
}
