/*
 * Keeps one process-wide pair of flags for the system keyboard and the authorization keyboard, set
 * separately and read together through isKeyboardHide.
 */
package com.q1.sdk.helper;

/**
 * 管理多个键盘状态，目前有：系统键盘和授权键盘
 */
public class MultKeyboardStateHelper {
    public static final int KEYBOARD_SHOW_STATE = 1;
    public static final int KEYBOARD_HIDE_STATE = 0;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MultKeyboardStateHelper mKeyboardStateHelper;
    private int sysKeyboardState = KEYBOARD_HIDE_STATE;
    private int authKeyboardState = KEYBOARD_HIDE_STATE;

    public static MultKeyboardStateHelper getInstance() {
        if (mKeyboardStateHelper == null) {
            synchronized (MultKeyboardStateHelper.class) {
                if (mKeyboardStateHelper == null) {
                    mKeyboardStateHelper = new MultKeyboardStateHelper();
                }
            }
        }
        return mKeyboardStateHelper;
    }

    public void setSysKeyboardState(int keyboardState) {
        this.sysKeyboardState = keyboardState;
    }

    public void setAuthKeyboardState(int keyboardState) {
        this.authKeyboardState = keyboardState;
    }

    public boolean isKeyboardHide() {
        // With the 0/1 constants, the sum is 0 only when both flags are hidden; for example 1 + 0
        // = 1 reports not hidden.
        return (this.sysKeyboardState + this.authKeyboardState) == KEYBOARD_HIDE_STATE;
    }
}
