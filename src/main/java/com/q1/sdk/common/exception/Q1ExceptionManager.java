/*
 * Holds one process-wide exception listener behind a lazily created singleton. The holder class is
 * only initialised on the first getInstance call. The listener is a plain field that callers set
 * and read without any locking.
 */
package com.q1.sdk.common.exception;

/**
 * 异常管理器
 */
public class Q1ExceptionManager {

    private Q1ExceptionManager() {
    }

    ;

    /*
     *  静态内部类单例
     * */
    private static class SingletonHolder {
        private static Q1ExceptionManager instance = new Q1ExceptionManager();
    }

    /**
     * 获取Q1ExceptionManager实例
     */
    public static Q1ExceptionManager getInstance() {
        return SingletonHolder.instance;
    }

    private IExceptionListener exceptionListener;

    public IExceptionListener getExceptionListener() {
        return exceptionListener;
    }


    public void setExceptionListener(IExceptionListener exceptionListener) {
        this.exceptionListener = exceptionListener;
    }

}
