/*
 * Values can only be set here, since this stub has no getters. The u8 SDK's PayParams also has a
 * getter for each field, so a value set on this stub cannot be read back.
 */
package com.u8.sdk;

/**
 * Stand-in for the u8 channel SDK (billing/channel SDK, not rebuilt): the pay parameters that
 * ChannelUtils fills for U8Platform.pay.
 */
public class PayParams {

    private int buyNum;
    private int price;
    private String productId;
    private String productName;
    private String productDesc;
    private String orderID;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String extension;
    private String payNotifyUrl;
    private String vip;
    private int coinNum;

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }
}
