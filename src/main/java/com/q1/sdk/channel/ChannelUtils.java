/*
 * Converts the SDK's own role data and payment parameters into the U8 library's UserExtraData and
 * PayParams types. When the input is null, both public converters log an error and return a new,
 * empty target object, so callers never receive null. Payment conversion takes product id, name
 * and quantity from explicit fields or, failing those, from a star-separated order item string
 * that the private helpers split.
 */
package com.q1.sdk.channel;

import android.text.TextUtils;

import com.q1.sdk.entity.U8UserExtraData;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.utils.ParseUtils;
import com.u8.sdk.PayParams;
import com.u8.sdk.UserExtraData;

public class ChannelUtils {

    public static UserExtraData transformUserExtraData(U8UserExtraData u8UserExtraData) {
        UserExtraData userExtraData = new UserExtraData();
        if (u8UserExtraData == null) {
            SDKLogUtils.e("transformUserExtraData failed, u8UserExtraData is null.");
            // The blank object is returned instead of null, so the caller can pass it on without a
            // null check.
            return userExtraData;
        }
        // Fields are copied one to one; no value is converted or checked.
        userExtraData.setExtra(u8UserExtraData.getExtra());
        userExtraData.setPower(u8UserExtraData.getPower());
        userExtraData.setVip(u8UserExtraData.getVip());
        userExtraData.setDataType(u8UserExtraData.getDataType());
        userExtraData.setRoleID(u8UserExtraData.getRoleID());
        userExtraData.setRoleName(u8UserExtraData.getRoleName());
        userExtraData.setRoleLevel(u8UserExtraData.getRoleLevel());
        userExtraData.setMoneyNum(u8UserExtraData.getMoneyNum());
        userExtraData.setPartyID(u8UserExtraData.getPartyID());
        userExtraData.setPartyMasterID(u8UserExtraData.getPartyMasterID());
        userExtraData.setPartyMasterName(u8UserExtraData.getPartyMasterName());
        userExtraData.setPartyName(u8UserExtraData.getPartyName());
        userExtraData.setProfessionID(u8UserExtraData.getProfessionID());
        userExtraData.setProfessionName(u8UserExtraData.getProfessionName());
        userExtraData.setRoleLevelUpTime(u8UserExtraData.getRoleLevelUpTime());
        userExtraData.setRoleGender(u8UserExtraData.getRoleGender());
        userExtraData.setServerID(u8UserExtraData.getServerID());
        userExtraData.setServerName(u8UserExtraData.getServerName());
        userExtraData.setRoleCreateTime(u8UserExtraData.getRoleCreateTime());
        return userExtraData;
    }

    public static PayParams transformPayParams(com.q1.sdk.entity.PayParams q1PayParams) {
        PayParams payParams = new PayParams();
        if (q1PayParams == null) {
            SDKLogUtils.e("transformPayParams failed, params is null.");
            return payParams;
        }
        // Quantity, product id and name go through helpers that fall back to the order item
        // string.
        payParams.setBuyNum(getBuyNum(q1PayParams));
        // money is a string parsed with 0 as the fallback value, so text that is not a number
        // gives price 0.
        payParams.setPrice(ParseUtils.stringToInt(q1PayParams.money,0));
        payParams.setProductId(getProductId(q1PayParams));
        payParams.setProductName(getProductName(q1PayParams));
        payParams.setOrderID(q1PayParams.orderNo);
        payParams.setRoleId(q1PayParams.roleId);
        payParams.setRoleLevel(q1PayParams.roleLevel);
        payParams.setRoleName(q1PayParams.roleName);
        payParams.setServerId(String.valueOf(q1PayParams.serverId));
        payParams.setServerName(q1PayParams.serverName);
        // A non-empty developerPayload wins; otherwise extension is used even when it is an empty
        // string; if both are missing the value stays "". For example, developerPayload "" and
        // extension "abc" give "abc".
        String extension = "";
        if (!TextUtils.isEmpty(q1PayParams.developerPayload)) {
            extension =q1PayParams.developerPayload;
        } else if (q1PayParams.extension != null) {
            extension = q1PayParams.extension;
        }
        payParams.setExtension(extension);
        SDKLogUtils.i("transformPayParams developerPayload is " + q1PayParams.developerPayload);
        SDKLogUtils.i("transformPayParams extension is " + q1PayParams.extension);
        payParams.setPayNotifyUrl(q1PayParams.notifyurl);
        payParams.setVip(q1PayParams.vip);
        payParams.setProductDesc(q1PayParams.productDesc);
        payParams.setCoinNum(q1PayParams.coinNum);
        return payParams;
    }

    private static String getProductId(com.q1.sdk.entity.PayParams params) {
        // An explicit productId wins; only an empty or null one falls back to order item field 0.
        if (!TextUtils.isEmpty(params.productId)) {
            return params.productId;
        }
        String productId = getItem(params.orderItem, 0);
        return productId;
    }

    private static int getBuyNum(com.q1.sdk.entity.PayParams params) {
        // Unlike id and name, the order item is checked first here: "p01*6*3*Gems" gives 3, while
        // a count that parses to 0 or less falls back to params.buyNum.
        String buyNum = getItem(params.orderItem, 2);
        int tempNum = ParseUtils.stringToInt(buyNum, 0);
        if (tempNum > 0) {
            return tempNum;
        }
        return params.buyNum;
    }

    private static String getProductName(com.q1.sdk.entity.PayParams params) {
        if (!TextUtils.isEmpty(params.productName)) {
            return params.productName;
        }
        String productName = getItem(params.orderItem, 3);
        return productName;
    }

    /**
     * @param orderItem 以 * 分隔的订单项
     * @param index     商品id取0,数量取2,商品名称取3
     * @return 对应商品属性
     */
    private static String getItem(String orderItem, int index) {
        // Every failure path returns "" rather than null, so callers see an empty id or name.
        String result = "";
        if (TextUtils.isEmpty(orderItem)) {
            SDKLogUtils.w("orderItem is null.");
            return result;
        }
        // The star is escaped because split takes a regex; "p01*6*3*Gems" yields four items, so
        // index 0 is "p01", 2 is "3" and 3 is "Gems".
        String[] items = orderItem.split("\\*");
        // split drops trailing empty items, so "p01*6**" yields only two items and a lookup of
        // index 2 or 3 returns "".
        if (items == null || items.length <= index) {
            SDKLogUtils.w("find order item failed .");
            return result;
        }
        SDKLogUtils.i("find order item suc , item = " + items[index]);
        result = items[index];
        return result;
    }

    public static int parseInt(String tempNum) {
        // Empty or null text gives 0 without calling the parser.
        if (TextUtils.isEmpty(tempNum)) {
            return 0;
        }
        try {
            // Any exception thrown by the parser is caught and also yields 0.
            return ParseUtils.stringToInt(tempNum, 0);
        } catch (Exception e) {
            return 0;
        }
    }

}
