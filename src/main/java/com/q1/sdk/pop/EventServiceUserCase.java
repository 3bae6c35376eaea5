package com.q1.sdk.pop;

import com.q1.sdk.common.usecase.interf.IUseCase;

/**
 * Holds the listener of the page container that is showing, so a page inside it can close it.
 */
public class EventServiceUserCase implements IUseCase {

    private SingleContainerListener mSingleContainerListener;

    public SingleContainerListener getSingletContainerListener() {
        return mSingleContainerListener;
    }

    public void setSingletContainerListener(SingleContainerListener listener) {
        mSingleContainerListener = listener;
    }

    /**
     * Events of SingleFragmentContainer that a page can trigger.
     */
    public interface SingleContainerListener {
        /**
         * 关闭容器
         */
        void onClose();
    }
}
