package com.q1.sdk.entity;

/**
 * 绑定结果
 */
public class BindingResult extends Result {
}
