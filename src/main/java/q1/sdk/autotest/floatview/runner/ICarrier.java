/*
 * Abstracts whatever a runner moves: it receives position updates and a completion call, can post
 * or cancel runnables, and supplies a context.
 */
package q1.sdk.autotest.floatview.runner;

import android.content.Context;

/**
 * @desc 携带者，抽象接口方便变换
 */
public interface ICarrier {

    /**
     * 携带内容
     */
    void onMove(int x, int y, int dx, int dy);


    /**
     * 是否完成
     * 基本上处理动画完成
     */
    void onDone();

    boolean post(Runnable runnable);

    boolean removeCallbacks(Runnable runnable);


    Context getContext();

}
