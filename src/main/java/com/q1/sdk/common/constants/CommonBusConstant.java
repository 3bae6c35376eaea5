/*
 * Declares six small nested enums whose constants carry no fields or methods, so each acts only as
 * a named marker, and ordinal() follows declaration order.
 */
package com.q1.sdk.common.constants;

public class CommonBusConstant {

    public enum H5WebShare {//h5 web 分享
        sendJsEvent,//事件分发
        refreshSession//h5提交后刷新session
    }

    public enum RedPacket {//红包
        receive//红包领取成功
    }


    public enum UpdateApk {//apk更新
        apkUrlLength,
        onDownloading,
        onDownloadCompleted,
        onDownloadCancel
    }

    public enum AccountLoginRegister {//账号登录注册
        checkDebugCode
    }

    public enum ThirdShare {
        initConfigView
    }

    public enum Protocol {
        agreeProtocol
    }


}
