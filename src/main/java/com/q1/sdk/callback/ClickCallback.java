package com.q1.sdk.callback;

/**
 * Host callback for clicks in the SDK's pages that the game handles itself.
 */
public interface ClickCallback {

    /**
     * 点击充值
     */
    void onClickRechargeCallback();
}
