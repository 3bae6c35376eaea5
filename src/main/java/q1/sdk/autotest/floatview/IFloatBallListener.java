/*
 * Callback that sees each raw touch on the float ball before the ball acts on it.
 */
package q1.sdk.autotest.floatview;

import android.view.MotionEvent;

/**
 * 浮球触摸监听：FloatBallView 把每个触摸事件转给它
 */
public interface IFloatBallListener {

    void onTouchEvent(MotionEvent event);
}
