package com.q1.sdk.pop.state;

/**
 * 弹框状态
 */
public abstract class IPopViewState {

    /**
     * 展示游戏弹框
     */
    public abstract void showPopView();

    /**
     * 隐藏游戏弹框
     */
    public abstract void hidePopView();

    /**
     * 展示键盘
     */
    public abstract void showKeyboard();

    /**
     * 隐藏键盘
     */
    public abstract void hideKeyboard();

    /**
     * 展示UC
     */
    public abstract void showUserCenter();

    /**
     * 隐藏UC
     */
    public abstract void hideUserCenter();
}
