/*
 * Three SDK kinds; SdkConfig uses Glacier until Builder.sdkType sets another.
 */
package com.q1.sdk.entity;

public enum  SdkTypeEnum {

    /**
     * 官服
     */
    Glacier,

    /**
     * 渠道
     */
    Channel,

    /**
     * 马甲
     */
    Vest;
}
