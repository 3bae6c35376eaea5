/*
 * Supplier-style callback that produces a value of type R from no input.
 */
package com.q1.sdk.apm.base;

/**
 * 无参取值函数
 */
public interface Q1Function0<R> {
    R apply();
}
