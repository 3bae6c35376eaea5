package com.bytedance.ttgame.tob.optional.datalink.api;

/**
 * Stand-in for the ByteDance (Douyin) game SDK (ad SDK, not rebuilt): its attribution events;
 * GBCommonSDK.getService hands out the stand-in's recording implementation.
 */
public interface IDataLinkService {

    boolean onGameActive();

    boolean onAccountRegister(String userId);

    boolean onAccountLogin(String userId, long lastLoginTime);

    boolean onRoleRegister(String userId, String roleId);

    boolean onRoleLogin(String userId, String roleId, long lastLoginTime);

    boolean onPay(String userId, String roleId, String orderId, long amountCent, String productId, String productName,
                  String productDesc);
}
