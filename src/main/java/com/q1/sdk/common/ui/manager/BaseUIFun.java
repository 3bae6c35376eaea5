package com.q1.sdk.common.ui.manager;

/**
 * 操作方法
 */
public interface BaseUIFun {

    /**
     * 显示View
     */
    void show();

    /**
     * 隐藏View
     */
    void hide();

    /**
     * 是否显示
     *
     * @return true: 显示
     */
    boolean isShowing();

    String getPageId();

    /**
     * Disposes of the page, unlike hide, which only makes it invisible.
     */
    void release();
}
