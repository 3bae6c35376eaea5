/*
 * State for when the user center is the top entry. The keyboard can be stacked above it. Hide
 * requests remove the matching entry from the helper's set wherever it sits. Age-pop requests only
 * log, because refreshPopView keeps the pop hidden while a user-center entry remains.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 功能描述：展示用户中心View状态
 */
public class ShowUserCenterState extends IPopViewState {

    private static final String TAG = "PopViewState";

    private final PopViewStateHelper popViewStateHelper;

    public ShowUserCenterState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：不能展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：不需要隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        // This gives {…, userCenter, keyboard}, so the next request is handled by the keyboard
        // state.
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        // This is reached when a keyboard entry sits below the user center, for example {noShow,
        // keyboard, userCenter}.
        popViewStateHelper.removePopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：不需要展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        // If a keyboard entry lies beneath, it becomes the top and the pop stays hidden. Otherwise
        // the top falls back to no-show, and the refresh shows the pop.
        popViewStateHelper.removePopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "用户中心状态：隐藏用户中心");
    }
}
