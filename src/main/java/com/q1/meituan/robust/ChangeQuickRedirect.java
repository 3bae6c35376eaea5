/*
 * Contract for redirecting a call by method name: check support, then dispatch.
 */
package com.q1.meituan.robust;

/**
 * @description: 抽象连接口
 */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] paramsType);

    Object accessDispatch(String methodName, Object[] paramsArray);
}
