package com.q1.sdk.common.ui.manager;

/**
 * Pages form a stack. hideTopUI only hides the top page, while back releases it.
 */
public interface IUIManager {
    /**
     * 显示页面
     *
     * @param window
     */
    void show(UIWindow window);

    /**
     * 显示页面
     *
     * @param window
     */
    <T> void show(UIWindow window, T data);

    /**
     * 显示页面
     *
     * @param window
     */
    <T> void show(UIWindow window, T data, T arg1);

    /**
     * 显示所有界面
     */
    void showAll();

    /**
     * 隐藏窗口
     *
     * @param window 目标界面
     * @return true：成功关闭界面
     */
    boolean hide(UIWindow window);

    /**
     * 隐藏所有界面
     */
    void hideAll();

    /**
     * @return 当前窗口数目
     */
    int size();


    /**
     * 隐藏当前界面到前一个界面
     *
     * @return true：成功关闭界面
     */
    boolean hideTopUI();

    void releaseTopUI();

    /**
     * Releases every page; the title bar's close button calls this.
     */
    void releaseALl();

    /**
     * 释放指定的页面
     *
     * @param window
     */
    void release(UIWindow window);

    /**
     * 按照栈结构，释放当前页面，并显示下一个页面
     */
    void back();

    BaseUIFun getTopUI();
}
