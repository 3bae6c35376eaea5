/*
 * Base state that holds while only the helper's initial entry is on top. Each show request pushes
 * the matching state onto the helper's ordered set, so that state handles the next request. Hide
 * requests only log, because nothing is showing to hide.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * 功能描述：未展示View状态
 */
public class NoShowState extends IPopViewState {

    private static final String TAG = "PopViewState";

    private final PopViewStateHelper popViewStateHelper;

    public NoShowState(PopViewStateHelper popViewStateHelper) {
        this.popViewStateHelper = popViewStateHelper;
    }

    @Override
    public void showPopView() {
        // No refresh follows, because the helper's showPopView does not call refreshPopView; the
        // age state is only recorded here.
        popViewStateHelper.addPopViewState(StateEnum.AGE_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：展示适龄");
    }

    @Override
    public void hidePopView() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：不需要隐藏适龄");
    }

    @Override
    public void showKeyboard() {
        // The helper calls refreshPopView after this returns, and the new keyboard entry then
        // makes it hide the game pop.
        popViewStateHelper.addPopViewState(StateEnum.KEYBOARD_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：展示键盘");
    }

    @Override
    public void hideKeyboard() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：不用隐藏键盘");
    }

    @Override
    public void showUserCenter() {
        popViewStateHelper.addPopViewState(StateEnum.USER_CENTER_STATE);
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：展示用户中心");
    }

    @Override
    public void hideUserCenter() {
        Q1LogUtils.d(Q1Tag.Q1_OTHER, TAG + "未展示View状态：不用隐藏用户中心");

    }
}
