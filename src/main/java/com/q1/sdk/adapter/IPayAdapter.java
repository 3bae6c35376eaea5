/*
 * Pairs a payment entry point with access to its backing IPay plugin.
 */
package com.q1.sdk.adapter;

import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.interf.IPay;

public interface IPayAdapter {

    void pay(final PayParams params);

    IPay getPay();
}
