/*
 * Carries the values for a jump: a privacy-consent flag that stays false until setAgree is called,
 * and an extra JSON string that is stored and returned as given, without parsing.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * @description 抖音跳转参数
 */
public class DouYinLinkEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean isAgree;//是否同意隐私协议
    private String extraJson;// 其他从业务来的JSON

    public boolean isAgree() {
        return isAgree;
    }

    public void setAgree(boolean agree) {
        isAgree = agree;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }
}
