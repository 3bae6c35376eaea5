/*
 * State for when the keyboard is the top entry. The user center can be stacked above it. Its hide
 * requests remove their entries from the helper's set, and an entry absent from the set stays
 * absent. Requests to show the age pop are refused while the keyboard is up.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 功能描述：展示键盘View状态
 */
public class ShowKeyboardState extends IPopViewState {

    private static final String TAG = "PopViewState";

    private final PopViewStateHelper popViewStateHelper;

    public ShowKeyboardState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：不能展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：不需要再次隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：不需要再次展示键盘");
    }

    @Override
    public void hideKeyboard() {
        // Removing this entry exposes the entry below. For example, {noShow, userCenter, keyboard}
        // becomes {noShow, userCenter}, and the pop stays hidden.
        popViewStateHelper.removePopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        // This handles a user center sitting below the keyboard, for example {noShow, userCenter,
        // keyboard}. Removing it leaves the keyboard on top.
        popViewStateHelper.removePopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "键盘状态：隐藏用户中心");
    }
}
