package com.q1.sdk.entity;

/**
 * 支付结果
 * <p>
 * The result comes from the channel or the pay plugin: 0 is success, and a code the channel does
 * not map keeps the unset default of Result, which is not success.
 */
public class PaymentResult extends Result {
}
