/*
 * Mutable holder of public fields describing a login, a registration or a payment, such as the
 * amount, order ids and role details. toString lists every field. Nothing is validated, and unset
 * fields keep their Java defaults.
 */
package com.q1.sdk.entity;

public class AdParams {

    /**
     * A double, so an amount such as 6.5 keeps its fraction, subject to binary floating-point
     * rounding.
     */
    public double payNum;                   //支付金额
    /**
     * 登录结果
     */
    public boolean loginResult;

    public boolean registerResult;

    public String sdkOrderId;   //sdk内部订单号
    public String orderId;      //订单号

    public int level;                   //角色等级
    public String roleName;             //角色名称
    public String userId;
    /**
     * An int here, while EventParams keeps its role times as long.
     */
    public int gameRoleLastLoginTime;               //角色上次登录时间

    public String roleId;               //角色ID
    public String productId;            //商品ID
    public String productName;          //商品名称
    public String productDesc;          //商品描述

    @Override
    public String toString() {
        // Strings are wrapped in single quotes but numbers and booleans are not, so a null string
        // prints as 'null'.
        return "AdParams{" +
                "payNum=" + payNum +
                ", loginResult=" + loginResult +
                ", registerResult=" + registerResult +
                ", sdkOrderId='" + sdkOrderId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", level=" + level +
                ", roleName='" + roleName + '\'' +
                ", userId='" + userId + '\'' +
                ", gameRoleLastLoginTime=" + gameRoleLastLoginTime +
                ", roleId='" + roleId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                '}';
    }
}
