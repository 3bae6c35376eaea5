/*
 * Single-argument callback that maps a value of type T to a result of type R.
 */
package com.q1.sdk.apm.base;

/**
 * 单参取值函数
 */
public interface Q1Function1<T, R> {
    R apply(T t);
}
