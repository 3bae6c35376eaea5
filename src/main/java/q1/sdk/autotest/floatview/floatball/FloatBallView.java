/*
 * An image view added straight to an activity's window, which the user can drag and tap.
 * onTouchEvent moves the window layout by the finger's offset from its down point once that offset
 * passes the touch slop, and treats an up with no such move as a click. attachToWindow and
 * detachFromWindow check isAdded, so repeated calls add or remove the view only once.
 */
package q1.sdk.autotest.floatview.floatball;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import q1.sdk.autotest.R;
import q1.sdk.autotest.floatview.FloatBallUtil;
import q1.sdk.autotest.floatview.IFloatBallListener;

/**
 * 浮球：可拖动，点击时调用 OnClickListener；每个触摸事件都转给 IFloatBallListener
 */
public class FloatBallView extends ImageView {

    private final Activity mActivity;
    private final int mSize;
    /**
     * The platform's distance in pixels that a finger may wander before a touch counts as a drag.
     */
    private final int mTouchSlop;
    private IFloatBallListener mFloatBallListener;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private boolean isAdded;
    //按下时的触摸点与浮球位置
    private float mDownRawX, mDownRawY;
    private int mDownX, mDownY;
    //是否拖动过
    private boolean isMoved;

    public FloatBallView(Activity activity, int size) {
        super(activity);
        mActivity = activity;
        mSize = size;
        mTouchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        setImageResource(R.mipmap.bc_common_icon_floatball_autotest);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnFloatBallListener(IFloatBallListener listener) {
        mFloatBallListener = listener;
    }

    /**
     * 将浮球添加到窗口，首次显示在屏幕左侧中部
     */
    public void attachToWindow(WindowManager windowManager) {
        if (isAdded) {
            return;
        }
        mWindowManager = windowManager;
        if (mLayoutParams == null) {
            mLayoutParams = FloatBallUtil.getLayoutParams(mActivity, mSize, mSize, Gravity.TOP | Gravity.START);
            mLayoutParams.x = 0;
            // y sets the top edge at half the screen height, so the ball's top, not its centre,
            // sits at the middle; on a display 1920 px high, y is 960.
            mLayoutParams.y = mActivity.getResources().getDisplayMetrics().heightPixels / 2;
        }
        windowManager.addView(this, mLayoutParams);
        isAdded = true;
    }

    /**
     * 将浮球从窗口移除，位置保留到下次显示
     */
    public void detachFromWindow(WindowManager windowManager) {
        if (isAdded) {
            windowManager.removeViewImmediate(this);
            isAdded = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mFloatBallListener != null) {
            // The listener gets every event, down, move and up, before this view decides between a
            // drag and a click.
            mFloatBallListener.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = mLayoutParams.x;
                mDownY = mLayoutParams.y;
                isMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Small jitter is ignored until the finger leaves the slop square: with a slop of
                // 24 px, a move of (10, 5) changes nothing, while (30, 5) starts the drag.
                if (!isMoved && Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    break;
                }
                isMoved = true;
                // The position is recomputed from the down snapshot each time rather than added up
                // per move, so the (int) casts do not pile up rounding errors.
                mLayoutParams.x = mDownX + (int) dx;
                mLayoutParams.y = mDownY + (int) dy;
                if (isAdded) {
                    mWindowManager.updateViewLayout(this, mLayoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                //未拖动即为点击
                if (!isMoved) {
                    performClick();
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture after the down event.
        return true;
    }
}
