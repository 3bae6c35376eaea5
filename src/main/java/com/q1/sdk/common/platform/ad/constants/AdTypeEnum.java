/*
 * Lists the ad SDK channels, each carrying a short code string returned by getAdType; AdTrackEnum
 * switches on these constants to choose event names.
 */
package com.q1.sdk.common.platform.ad.constants;

import com.q1.meituan.robust.ChangeQuickRedirect;

public enum AdTypeEnum {

    Q1_AD_TYPE_BAIDU("db"),
    Q1_AD_TYPE_KUAISHOU("ks"),

    // GDT渠道
    Q1_AD_TYPE_GDT("gdt"),

    // 头条渠道
    Q1_AD_TYPE_TOUTIAO("tt"),

    // UC
    Q1_AD_TYPE_UC("uc"),

    // 抖音
    Q1_AD_TYPE_DOUYIN("dy"),
    ;

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String adType;

    AdTypeEnum(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }
}
