/*
 * Implements ClickCallback with an empty recharge-click handler, so a recharge click triggers
 * nothing.
 */
package com.q1.sdk.callback;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class DefaultClickCallback implements ClickCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DefaultClickCallback() {
    }

    @Override
    public void onClickRechargeCallback() {
    }
}
