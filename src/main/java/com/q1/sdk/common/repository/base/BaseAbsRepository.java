/*
 * Lifecycle contract for repositories: start and exit-cleanup callbacks.
 */
package com.q1.sdk.common.repository.base;

public interface BaseAbsRepository {

    /**
     * 生命周期：启动
     */
    void onStart();

    /**
     * 生命周期：退出清理
     */
    void onDestroy();

}
