package com.q1.sdk.entity;

/**
 * Phone binding state of the logged-in user, answered by Q1SdkOpenApi.
 */
public class QueryPhoneModel {
    /**
     * -1 已绑定，0 未绑定
     */
    private int isbindphone;
    /**
     * 手机号
     */
    private String maskphone;
    private String message;

    public void setIsbindphone(int isbindphone) {
        this.isbindphone = isbindphone;
    }

    public void setMaskphone(String maskphone) {
        this.maskphone = maskphone;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
