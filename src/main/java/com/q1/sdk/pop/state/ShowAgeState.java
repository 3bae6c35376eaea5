/*
 * State for when the age pop is the current top entry. Opening the keyboard or user center
 * replaces the age entry with the new one, so that only one of them is recorded. Hiding the pop
 * removes the age entry. Other requests only log, since age is already showing and nothing else is
 * open.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 功能描述：展示适龄View状态
 */
public class ShowAgeState extends IPopViewState {
    private static final String TAG = "PopViewState";

    private final PopViewStateHelper popViewStateHelper;

    public ShowAgeState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：不需要再次展示");
    }

    @Override
    public void hidePopView() {
        // Removing the age entry returns the top to whatever was beneath it, normally the no-show
        // state.
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：隐藏适龄，并将状态修改为");
    }

    @Override
    public void showKeyboard() {
        // The age entry is dropped, not kept underneath. When the keyboard later hides, the last
        // entry is then no-show rather than age, so refreshPopView calls showGamePop again.
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：不需要隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.removePopViewState(StateEnum.AGE_STATE);
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "适龄状态：不需要隐藏用户中心");
    }
}
