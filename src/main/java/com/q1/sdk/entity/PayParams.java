/*
 * Bundles the fields of one payment request (server, user, role, order, product, coupon and amount
 * values) into a Parcelable so it can pass between Android components. writeToParcel writes all 26
 * fields in a fixed order, and CREATOR.createFromParcel reads them back in exactly that order into
 * a new instance. A field added to one method must be added at the same position in the other, or
 * every later field is read from the wrong slot. Fields are public and mutable, and nothing here
 * validates them.
 */
package com.q1.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PayParams implements Parcelable {
    // 区服id
    public int serverId;
    // 用户id
    public String userId;
    // 角色id
    public String roleId;
    //支付金额
    public String money;
    /**
     * 商品内容描述 Description of purchase item.
     */
    public String orderItem;

    /**
     * **厂商订单号 (商戶訂單號)
     */
    public String orderNo;

    /**
     * 生成的签名数据
     */
    public String orderSign;
    /**
     * Starts as an empty string, but an unmarshalled copy takes whatever was written, so a null
     * set before writing comes back as null.
     */
    public String developerPayload = "";

    /**
     * curerncy 货币
     */
    public String currencyType;
    /**
     * Written with writeLong and read with readLong; switching either side to an int would shift
     * every field after it.
     */
    public long couponID;
    public int deductionAmount;
    public String notifyurl;
    /**
     * 商品id
     */
    public String productId;
    /**
     * 商品描述(支付宝、微信等 需要同步到通知) Description of purchase item.
     */
    public String productName;
    public String productDesc;
    /**
     * 金额比例 100  1000 等
     */
    public int ratio;
    /**
     * 购买数量
     */
    public int buyNum = 1;

    /**
     * 获取或消耗m币数
     */
    public int coinNum;
    /**
     * 区服简介
     */
    public String serverName;
    /**
     * 角色名称
     */
    public String roleName;

    /**
     * 角色等级
     */
    public int roleLevel;

    /**
     * 支付结果回调地址(游戏方提交的地址，如果没有后台配置)
     */
    public String payNotifyUrl;

    /**
     * VIP等级
     */
    public String vip;

    /**
     * 自定义透传信息
     */
    public String extension;
    /**
     * 渠道订单号
     */
    public String channelOrderID;
    /**
     * 是否为角色信息接口提交的
     */
    public int state;

    /**
     * Rebuilds a PayParams by reading the parcel in the order writeToParcel wrote it; the reads
     * carry no field names, so order is the only link between the two methods.
     */
    public static final Creator<PayParams> CREATOR = new Creator<PayParams>() {
        @Override
        public PayParams createFromParcel(Parcel source) {
            // Field initializers run first, but the parcel values then overwrite buyNum and
            // developerPayload, so their defaults of 1 and "" only hold for objects built
            // directly.
            PayParams payParams = new PayParams();
            payParams.serverId = source.readInt();
            payParams.userId = source.readString();
            payParams.roleId = source.readString();
            payParams.money = source.readString();
            payParams.orderItem = source.readString();
            payParams.orderNo = source.readString();
            payParams.orderSign = source.readString();
            payParams.developerPayload = source.readString();
            payParams.currencyType = source.readString();
            payParams.couponID = source.readLong();
            payParams.deductionAmount = source.readInt();
            payParams.notifyurl = source.readString();
            payParams.productId = source.readString();
            payParams.productName = source.readString();
            payParams.productDesc = source.readString();
            payParams.ratio = source.readInt();
            payParams.buyNum = source.readInt();
            payParams.coinNum = source.readInt();
            payParams.serverName = source.readString();
            payParams.roleName = source.readString();
            payParams.roleLevel = source.readInt();
            payParams.payNotifyUrl = source.readString();
            payParams.vip = source.readString();
            payParams.extension = source.readString();
            payParams.channelOrderID = source.readString();
            payParams.state = source.readInt();
            return payParams;
        }

        @Override
        public PayParams[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcelable.Creator expects.
            return new PayParams[size];
        }
    };

    /**
     * 0 means none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. Each field goes out with a plain write call, so null strings are written
     * as null markers and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serverId);
        dest.writeString(this.userId);
        dest.writeString(this.roleId);
        dest.writeString(this.money);
        dest.writeString(this.orderItem);
        dest.writeString(this.orderNo);
        dest.writeString(this.orderSign);
        dest.writeString(this.developerPayload);
        dest.writeString(this.currencyType);
        dest.writeLong(this.couponID);
        dest.writeInt(this.deductionAmount);
        dest.writeString(this.notifyurl);
        dest.writeString(this.productId);
        dest.writeString(this.productName);
        dest.writeString(this.productDesc);
        dest.writeInt(this.ratio);
        dest.writeInt(this.buyNum);
        dest.writeInt(this.coinNum);
        dest.writeString(this.serverName);
        dest.writeString(this.roleName);
        dest.writeInt(this.roleLevel);
        dest.writeString(this.payNotifyUrl);
        dest.writeString(this.vip);
        dest.writeString(this.extension);
        dest.writeString(this.channelOrderID);
        dest.writeInt(this.state);
    }
}
