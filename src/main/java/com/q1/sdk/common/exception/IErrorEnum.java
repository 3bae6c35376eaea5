package com.q1.sdk.common.exception;

/**
 * 错误枚举的公共类型，{@link Q1SdkError} 用它记录错误类别
 */
public interface IErrorEnum {
}
