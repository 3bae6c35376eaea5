/*
 * Shows a delete target at the bottom of the window while a float ball is dragged, and swaps its
 * icon when the ball is over it. The constructor inflates the target, scales its icons and
 * registers this object as the ball's listener, so every ball touch event reaches onTouchEvent. A
 * drag counts only after the finger moves more than 130 pixels from the press point. Each later
 * move then tests the ball's on-screen rectangle against the target's and shows the target.
 * Release always hides the target again. attachToWindow must be called before the target can be
 * seen, and detachFromWindow undoes it.
 */
package q1.sdk.autotest.floatview.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.ResUtils;

import q1.sdk.autotest.R;
import q1.sdk.autotest.floatview.FloatBallUtil;
import q1.sdk.autotest.floatview.IFloatBallListener;

/**
 * 删除浮窗显示相关view
 */
public class FloatLeaveView implements IFloatBallListener {

    private final Activity activity;

    /**
     * Keeps the view from being added to the window manager twice, or removed when it was never
     * added.
     */
    private boolean isAdded;
    //余量
    private final int FLOAT_LEAVE_VIEW_WIDTH = 40;
    //删除浮球
    private Bitmap deleteBitmap;
    //取消删除浮球
    private Bitmap showBitmap;
    //删除按钮
    private ImageView ivLeave;
    //删除浮窗视图
    private View mFloatLeaveView;
    //浮球按下的x y
    private float downX, downY;
    //浮球
    private final FloatBallView mFloatBallView;
    //是否可以删除
    private boolean canLeaveStatus = false;


    public FloatLeaveView(Activity context, FloatBallView floatBallView) {
        activity = context;
        this.mFloatBallView = floatBallView;
        initView(context);
        // Registered last so the views and bitmaps used by onTouchEvent exist before it can be
        // called.
        floatBallView.setOnFloatBallListener(this);
    }


    private void initView(Context context) {
        mFloatLeaveView =  LayoutInflater.from(context).
                inflate(R.layout.q1_autotest_float_leave_window, null);

        ivLeave = mFloatLeaveView.findViewById(R.id.iv_leave);
        //根据屏幕宽度决定大小
        int leaveRealSize = getWidthByScreen();
        //按钮bitmap设置
        deleteBitmap = BitmapFactory.decodeResource(ResUtils.getResources(), R.mipmap.bc_common_icon_floatball_delete_autotest, null);
        showBitmap = BitmapFactory.decodeResource(ResUtils.getResources(), R.mipmap.bc_common_icon_floatball_delete_autotest, null);
        //高都设置为宽度的一半
        deleteBitmap = BitmapUtils.zoomImg(deleteBitmap, leaveRealSize, leaveRealSize / 2);
        showBitmap = BitmapUtils.zoomImg(showBitmap, leaveRealSize, leaveRealSize / 2);
    }


    /**
     * 将删除视图添加到窗口
     */
    public void attachToWindow(WindowManager windowManager) {
        // A second addView of the same view would throw, so repeated calls do nothing while it is
        // attached.
        if (!isAdded) {
            WindowManager.LayoutParams windowParams = FloatBallUtil.getLayoutParams(this.activity,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            windowManager.addView(mFloatLeaveView, windowParams);
            isAdded = true;
        }
    }


    /**
     * 将删除视图从窗口移除
     */
    public void detachFromWindow(WindowManager windowManager) {
        if (isAdded && mFloatLeaveView != null) {
            // Views with an Activity context are removed synchronously; others go through the
            // normal removeView.
            if (mFloatLeaveView.getContext() instanceof Activity) {
                windowManager.removeViewImmediate(mFloatLeaveView);
            } else {
                windowManager.removeView(mFloatLeaveView);
            }
            isAdded = false;
        }
    }


    /**
     * 回调处理删除浮窗
     *
     * @param showLeaveView 是否显示删除视图  1显示  0隐藏
     * @param canLeave      浮球是否处于删除区域   1是  0否
     */
    private void viewHandleCallback(int showLeaveView, int canLeave) {
        //现在需要显示删除
        if (showLeaveView == 1) {

            // Only showLeaveView 1 with canLeave 1 uses the delete icon; every other case,
            // including -1 after release, shows showBitmap.
            if (canLeave == 1) {
                // delete show  删除显示
                leaveCallback(1);
            } else {
                //show  show   //取消删除  显示
                leaveCallback(0);
            }
            mFloatLeaveView.setVisibility(View.VISIBLE);
        } else {

            if (canLeave == 1) {
                //suc close;   //删除成功
                leaveCallback(-1);
            } else {
                //no suc       //没删除也显示取消删除
                leaveCallback(0);
            }
            //恢复隐藏
            mFloatLeaveView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onTouchEvent(MotionEvent event) {
        //按住浮球
        float l = Math.abs(event.getRawX() - downX);

        boolean canStart = false;
        // canStart uses downX and downY from the previous press, because the switch updates them
        // only on ACTION_DOWN. For example, a press at (500,800) followed by a move to (640,800)
        // gives 140 > 130 and starts the drag.
        if (l > 130 || Math.abs(event.getRawY() - downY) > 130) {
            //在手动移动后才会触发
            canStart = true;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                //每次按下，可删除状态重置
                canLeaveStatus = false;
                break;
            case MotionEvent.ACTION_MOVE:

                // Small jitter after a press is ignored until the drag has started.
                if (!canStart && !canLeaveStatus) {
                    return;
                }
                canLeaveStatus = true;

                //拖拽
                //判诊是否在区域内
                if (isFloatInLeaveView()) {
                    //删除 显示
                    viewHandleCallback(1, 1);
                } else {
                    //显示
                    viewHandleCallback(1, 0);
                }

                break;
            case MotionEvent.ACTION_UP:
                //松手时候
                //并且悬停在删除图标上
                if (canLeaveStatus && isFloatInLeaveView()) {
                    //让控件 删除
                    viewHandleCallback(0, 1);
                    // Returns without clearing canLeaveStatus, so it stays true until the next
                    // ACTION_DOWN resets it.
                    return;
                }
                //复位操作
                viewHandleCallback(0, 0);
                canLeaveStatus = false;
                break;
        }
    }


    /**
     * 是否处于删除区域
     *
     * @return true--进入   false--没有
     */
    private boolean isFloatInLeaveView() {
        // Zero width means a view has not been laid out yet, so no hit is reported.
        if (mFloatBallView.getWidth() == 0 || mFloatLeaveView.getWidth() == 0) {
            return false;
        }
        //悬浮球Float_ball 宽
        int floatViewWidth = mFloatBallView.getWidth();
        //删除view的宽度Float_leave_view
        int leaveViewWidth = mFloatLeaveView.getWidth();
        //删除view的顶左坐标
        int[] floatLeaveXY = new int[2];
        //这方法返回x，y是绝对坐标
        mFloatLeaveView.getLocationOnScreen(floatLeaveXY);
        int floatX1 = floatLeaveXY[0];
        int floatY1 = floatLeaveXY[1];

        //悬浮球Float_ball 的left_top坐标
        int[] floatBallXY = new int[2];
        //这方法返回x，y是绝对坐标
        mFloatBallView.getLocationOnScreen(floatBallXY);
        int floatX2 = floatBallXY[0];
        int floatY2 = floatBallXY[1];
        //小球能够进入到删除区域   下，左，右
        boolean b1 = floatY2 > floatY1;
        boolean b2 = floatX2 > floatX1;
        boolean b3 = floatX2 + floatViewWidth < floatX1 + leaveViewWidth;


        // The ball's top-left must lie below the target's top and right of its left edge, and the
        // ball's right edge must be left of the target's right edge; the bottom is not checked.
        // For example, a target at x=100 with width 400 and a ball at x=150 with width 100 gives
        // 250 < 500, which is inside.
        return b1 && b2 && b3;
    }

    /**
     * 删除相关视图处理
     *
     * @param type 0 取消删除//1 删除模式  -1 处理后回调
     */
    public void leaveCallback(int type) {
        // Type 1 picks the delete icon; 0, -1 and any other value pick showBitmap.
        ivLeave.setImageBitmap(type == 1 ? deleteBitmap : showBitmap);
    }

    private int getWidthByScreen() {
        // The size stays 130 when every screen fraction is 130 or less. For example, portrait
        // width 300 gives 100 and then 150, so 150 + 40 = 190, while width 200 gives 130 + 40 =
        // 170.
        int leaveNeedSize = 130;
        int sW = DisplayUtil.getScreenWidth(activity);

        if (!DisplayUtil.isScreenLandscape(activity)) {
            //优先sW/3，不足时sW/2
            if (sW / 3 > 130) {
                leaveNeedSize = sW / 3;
            } else if (sW / 2 > 130) {
                leaveNeedSize = sW / 2;
            }
        } else {
            //优先sW/5，不足时sW/4
            if (sW / 5 > 130) {
                // In landscape a 1920-pixel width gives 1920/5 = 384, which becomes 424 after the
                // margin.
                leaveNeedSize = sW / 5;
            } else if (sW / 4 > 130) {
                leaveNeedSize = sW / 4;
            }
        }

        leaveNeedSize += FLOAT_LEAVE_VIEW_WIDTH;
        return leaveNeedSize;
    }
}
