/*
 * Callback contract for an extension that reports whether it supports a call, dispatches that
 * call, passes alert messages on and describes itself.
 */
package com.q1.meituan.robust;

/**
 * @description: 拓展功能实现的回调
 */
public interface RobustExtension {
    Object accessDispatch(RobustArguments robustArguments);

    boolean isSupport(RobustArguments robustArguments);

    void notifyListner(String alertMessage);

    String describeSelfFunction();
}
