package com.q1.sdk.common.usecase.interf;

/**
 * UseCase 标记接口
 */
public interface IUseCase {
}
