/*
 * Keeps the pop states in an insertion-ordered set and treats the last-added entry as the current
 * state. Each public request goes to that state, and the state's transition adds or removes
 * entries in the set through this helper. After each keyboard or user-center request,
 * refreshPopView reads the set and either hides or shows the game pop. showPopView and hidePopView
 * change the set but do not refresh.
 */
package com.q1.sdk.pop.state;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.LinkedHashSet;

/**
 * 功能描述：View状态管理Helper
 */
public class PopViewStateHelper extends IPopViewState {

    private static final String TAG = "PopViewState";

    /**
     * One shared instance per state, each handed this helper so its transitions write into this
     * set. No shown class overrides equals, so the set and the checks below compare by identity
     * and only match these exact objects.
     */
    private final ShowAgeState showAgeState = new ShowAgeState(this);
    private final ShowKeyboardState showKeyboardState = new ShowKeyboardState(this);
    private final ShowUserCenterState showUserCenterState = new ShowUserCenterState(this);
    private final NoShowState noShowState = new NoShowState(this);

    /**
     * 当前正在展示的弹框状态
     */
    private final LinkedHashSet<IPopViewState> popViewState = new LinkedHashSet<>();

    public PopViewStateHelper() {
        // The no-show state is the permanent bottom entry. No enum value maps to it in
        // parseStateEnum, so it is never removed and the set is never empty after construction.
        popViewState.add(noShowState);
    }

    @Override
    public void showPopView() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.showPopView();
        }
    }

    @Override
    public void hidePopView() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.hidePopView();
        }
    }

    @Override
    public void showKeyboard() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.showKeyboard();
        }
        // Refresh runs after the transition so that it sees the updated set.
        refreshPopView();
    }

    @Override
    public void hideKeyboard() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.hideKeyboard();
        }
        refreshPopView();
    }

    @Override
    public void showUserCenter() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.showUserCenter();
        }
        refreshPopView();
    }

    @Override
    public void hideUserCenter() {
        IPopViewState lastState = getLastState();
        if (lastState != null) {
            lastState.hideUserCenter();
        }
        refreshPopView();
    }

    /**
     * 刷新弹框
     */
    public void refreshPopView() {
        // A keyboard or user-center entry anywhere in the set hides the pop, not only when it is
        // on top. For example, {noShow, userCenter, keyboard} still hides after the keyboard is
        // removed.
        if (hasNonAgeState()) {
            Q1LogUtils.i(Q1Tag.Q1_OTHER, TAG + "refreshPopView() PopViewState管理：隐藏适龄");

            PopBizUtils.hideGamePop();
            return;
        }
        // Example: from {noShow, keyboard}, hideKeyboard leaves {noShow}. The last entry is not
        // the age state, so showGamePop is called. If the last entry is the age state, the pop is
        // treated as already showing.
        if (!showAgeState.equals(getLastState())) {
            Q1LogUtils.i(Q1Tag.Q1_OTHER, TAG + "refreshPopView() PopViewState管理：展示适龄");

            PopBizUtils.showGamePop();
        } else {
            Q1LogUtils.i(Q1Tag.Q1_OTHER, TAG + "refreshPopView() PopViewState管理：当前为适龄状态，不再展示适龄");
        }
    }

    /**
     * 是否存在键盘或用户中心状态
     *
     * @return true:存在非适龄状态；false：不存在
     */
    private boolean hasNonAgeState() {
        for (IPopViewState viewState : popViewState) {
            if (showUserCenterState.equals(viewState) || showKeyboardState.equals(viewState)) {
                return true;
            }
        }
        return false;
    }

   /**
     * 添加状态
     *
     * @param stateEnum 状态枚举
     */
    public void addPopViewState(StateEnum stateEnum) {
        if (stateEnum == null) {
            Q1LogUtils.e(Q1Tag.Q1_OTHER, "stateEnum 不能为空");
            return;
        }
        IPopViewState state = parseStateEnum(stateEnum);
        if (state != null) {
            // Re-adding an entry already in a LinkedHashSet keeps its old position, so a duplicate
            // add does not move it to the top.
            popViewState.add(state);
        }
    }

    private IPopViewState parseStateEnum(StateEnum stateEnum) {
        IPopViewState state = null;
        switch (stateEnum) {
            case AGE_STATE:
                state = showAgeState;
                break;
            case KEYBOARD_STATE:
                state = showKeyboardState;
                break;
            case USER_CENTER_STATE:
                state = showUserCenterState;
                break;
            default:
                // NO_VIEW_STATE lands here and yields null, so adding or removing it leaves the
                // set unchanged.
                Q1LogUtils.e(Q1Tag.Q1_OTHER, "stateEnum 不在预期范围");
        }
        return state;
    }

    /**
     * 从状态列表中移除状态
     *
     * @param stateEnum 状态枚举
     */
    public void removePopViewState(StateEnum stateEnum) {
        if (stateEnum == null) {
            Q1LogUtils.e(Q1Tag.Q1_OTHER, "stateEnum 不能为空");
            return;
        }
        IPopViewState state = parseStateEnum(stateEnum);
        if (state != null) {
            popViewState.remove(state);
        }
    }

    public ShowAgeState getShowAgeState() {
        return showAgeState;
    }

    public ShowKeyboardState getShowKeyboardState() {
        return showKeyboardState;
    }

    public ShowUserCenterState getShowUserCenterState() {
        return showUserCenterState;
    }

    /**
     * 返回最后一个布局状态
     *
     * @return 最后一个布局状态
     */
    private IPopViewState getLastState() {
        int size = popViewState.size();
        // The set is copied on each call to reach its last element. That costs little because the
        // set holds at most four entries.
        IPopViewState[] popViewStates = popViewState.toArray(new IPopViewState[size]);
        if (popViewStates.length == 0) {
            return null;
        }
        return popViewStates[popViewStates.length - 1];
    }
}
