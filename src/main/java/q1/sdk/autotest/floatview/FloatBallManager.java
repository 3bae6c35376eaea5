/*
 * Builds the autotest float ball and its leave view for one activity, and adds or removes both
 * together through that activity's WindowManager. A tap on the ball is passed to the listener set
 * here, and the leave view's callback with type -1 removes both views. show can add them back
 * later, with the ball at its last position.
 */
package q1.sdk.autotest.floatview;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.q1.sdk.common.utils.DisplayUtil;

import q1.sdk.autotest.floatview.floatball.FloatBallView;
import q1.sdk.autotest.floatview.floatball.FloatLeaveView;

/**
 * 自动化测试悬浮球：浮球及其删除视图，显示在所属 Activity 的窗口之上
 */
public class FloatBallManager {
    /**
     * 浮球大小（dp）
     */
    private static final int FLOAT_BALL_SIZE_DP = 50;

    private final WindowManager mWindowManager;
    private final FloatBallView mFloatBallView;
    private final FloatLeaveView mFloatLeaveView;
    private OnFloatBallClickListener mOnFloatBallClickListener;

    public FloatBallManager(Activity activity) {
        mWindowManager = activity.getWindowManager();
        // The size is given in pixels, converted from FLOAT_BALL_SIZE_DP for this activity's
        // density.
        mFloatBallView = new FloatBallView(activity, DisplayUtil.dip2px(activity, FLOAT_BALL_SIZE_DP));
        mFloatLeaveView = new FloatLeaveView(activity, mFloatBallView) {
            @Override
            public void leaveCallback(int type) {
                super.leaveCallback(type);
                // -1：浮球在删除区域松手，移除浮球（触摸事件处理完后）
                if (type == -1) {
                    // hide() runs in a later message on the ball's queue, so the views are not
                    // removed from the window during the touch dispatch that set it off.
                    mFloatBallView.post(new Runnable() {
                        @Override
                        public void run() {
                            hide();
                        }
                    });
                }
            }
        };
        mFloatBallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can be set or cleared after construction, so it is read at click
                // time and may be null.
                if (mOnFloatBallClickListener != null) {
                    mOnFloatBallClickListener.onFloatBallClick();
                }
            }
        });
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mOnFloatBallClickListener = listener;
    }

    /**
     * 显示浮球；删除视图先添加，浮球在其之上
     */
    public void show() {
        mFloatLeaveView.attachToWindow(mWindowManager);
        mFloatBallView.attachToWindow(mWindowManager);
    }

    public void hide() {
        // Removed in the reverse order of show; the ball's detach does nothing when it is not
        // added.
        mFloatBallView.detachFromWindow(mWindowManager);
        mFloatLeaveView.detachFromWindow(mWindowManager);
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }
}
