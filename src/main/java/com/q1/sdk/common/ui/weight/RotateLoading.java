/*
 * Spinner view that animates itself. While started, each onDraw paints two arcs half a turn apart,
 * moves their start angle forward and calls invalidate, so frames keep coming until stop() clears
 * the flag and onDraw returns before painting.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转加载动画：两段相对的圆弧绕中心旋转。start() 开始、stop() 停止，停止时不绘制。
 */
public class RotateLoading extends View {

    /**
     * 每帧转过的角度
     */
    private static final int SPEED_OF_DEGREE = 10;
    /**
     * 每段圆弧的角度
     */
    private static final int ARC_DEGREE = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * Start angle of the first arc in degrees; the second arc is always drawn 180 degrees after
     * it.
     */
    private int mTopDegree = 10;
    private boolean mIsStart = false;

    public RotateLoading(Context context) {
        super(context);
        init();
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RotateLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 3dp stroke, so at a density of 3 it is 9 pixels wide.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insetting by the full stroke width keeps the stroke and its round caps inside the view
        // bounds.
        float inset = mPaint.getStrokeWidth();
        mArcRect.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mIsStart) {
            return;
        }
        canvas.drawArc(mArcRect, mTopDegree, ARC_DEGREE, false, mPaint);
        canvas.drawArc(mArcRect, mTopDegree + 180, ARC_DEGREE, false, mPaint);
        // The modulo keeps the angle between 0 and 359, so 350 plus 10 wraps to 0.
        mTopDegree = (mTopDegree + SPEED_OF_DEGREE) % 360;
        // Asking for the next frame from inside onDraw is what drives the animation; it ends once
        // mIsStart is false, because onDraw then returns before reaching this line.
        invalidate();
    }

    public void start() {
        mIsStart = true;
        // Redraws at once so the animation starts or clears without waiting for another layout
        // change.
        invalidate();
    }

    public void stop() {
        mIsStart = false;
        invalidate();
    }

    public boolean isStart() {
        return mIsStart;
    }
}
