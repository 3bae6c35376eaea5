/*
 * A horizontal progress view whose colours, sizes, start progress and maximum come from XML
 * attributes, which override the field defaults before the paints are built from them. onMeasure
 * records the available width in mProgressWidth, and onDraw derives every rectangle and position
 * from that width and the height fields. setProgress stores a new value, reformats the percentage
 * label and posts a redraw, so it may be called off the UI thread. All three constructors chain
 * into the three-argument one, so the setup runs once per instance.
 */
package com.q1.sdk.common.ui.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.q1.sdk.core.R;

import java.text.DecimalFormat;

/**
 * Horizontal bar with a rounded outline, a fill proportional to progress/max, a percentage label
 * and a bitmap at the fill's end. Every constructor reads attributes and creates the paints and
 * the bitmap.
 */
public class HProgressBar extends View {


    /**
     * paint
     */
    private Paint mOutLinePaint;
    /**
     * Filled bar paint and label paint; the label paint is also used to draw the bitmap.
     */
    private Paint mProgressPaint;
    private Paint mTextPaint;
    /**
     * 控件宽度
     */
    private int mProgressWidth;
    /**
     * 字符串信息
     */
    private final String TAG = "HProgressBar";
    /**
     * 贴图
     */
    private Bitmap leafBitmap;

    /**
     * 配置属性
     */
    private int mProgress_outline_color = 0xFF289EE3;
    private int mProgress_color = 0xFF289EE3;
    private int mProgress_circle_color = 0xFFD1F4DE;
    private int mProgress_text_color = 0xFFFFFFFF;
    private int mProgress_text_bg_color = 0x50FFFFFF;
    private float mProgress_circle_height = 56.0f;
    private float mProgress_height = 96.0f;
    private float mProgress_bar_height = 90.0f;
    private float mProgress_text_height = 35.0f;
    private float mProgress_text_paddingH = 25.0f;
    private float mProgress_text_paddingV = 0.0f;
    private float mProgress_text_size = 25.0f;
    private float mMaxProgress = 100;
    /**
     * Volatile, so a value written by setProgress on another thread is seen by onDraw on the UI
     * thread.
     */
    private volatile float mProgress_progress_bar = 0.0f;
    private String mText = "0%";
    /**
     * 位图高度
     */
    private int bitmapHeight = 0;


    public HProgressBar(Context context) {
        this(context, null);
    }

    public HProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化画笔
        initDefStyleAttr(attrs);
        setOutLinePaint();
        setProgressPaint();
        setTextPaint();

        leafBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_fail);
        bitmapHeight = leafBitmap.getHeight();

    }


    /**
     * 设置轮廓画笔
     */
    private void setOutLinePaint() {
        mOutLinePaint = new Paint();
        mOutLinePaint.setColor(mProgress_outline_color);
        mOutLinePaint.setAntiAlias(true);
        mOutLinePaint.setStrokeWidth(1.0f);
        mOutLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 设置进度条画笔
     */
    private void setProgressPaint() {
        mProgressPaint = new Paint();
        mProgressPaint.setColor(mProgress_color);
        mProgressPaint.setAntiAlias(true);
    }

    /**
     * 设置显示文本画笔
     */
    private void setTextPaint() {
        mTextPaint = new Paint();
        mTextPaint.setColor(mProgress_text_color);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(mProgress_text_size);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(mProgress_text_size);
    }

    /**
     * 设置属性
     *
     * @param attributeSet
     */
    private void initDefStyleAttr(AttributeSet attributeSet) {
        // Each value falls back to the field default above when its attribute is missing;
        // dimensions are truncated to whole pixels.
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.HProgress);
        mProgress_outline_color = typedArray.getColor(R.styleable.HProgress_hProgress_outline_color, mProgress_outline_color);
        mProgress_color = typedArray.getColor(R.styleable.HProgress_hProgress_color, mProgress_color);
        mProgress_circle_color = typedArray.getColor(R.styleable.HProgress_hProgress_circle_color, mProgress_circle_color);
        mProgress_text_color = typedArray.getColor(R.styleable.HProgress_hProgress_text_color, mProgress_text_color);
        mProgress_text_bg_color = typedArray.getColor(R.styleable.HProgress_hProgress_text_bg_color, mProgress_text_bg_color);
        mProgress_circle_height = (int) typedArray.getDimension(R.styleable.HProgress_hProgress_circle_height, mProgress_circle_height);
        mProgress_height = (int) typedArray.getDimension(R.styleable.HProgress_hProgress_height, mProgress_height);
        mProgress_bar_height = (int) typedArray.getDimension(R.styleable.HProgress_hProgress_bar_height, mProgress_bar_height);
        mProgress_text_height = (int) typedArray.getDimension(R.styleable.HProgress_hProgress_text_height, mProgress_text_height);
        mProgress_text_size = (int) typedArray.getDimension(R.styleable.HProgress_hProgress_text_size, mProgress_text_size);
        mProgress_text_paddingH = (int) typedArray.getDimension(R.styleable.HProgress_hProgress_text_paddingH, mProgress_text_paddingH);
        mProgress_text_paddingV = (int) typedArray.getDimension(R.styleable.HProgress_hProgress_text_paddingV, mProgress_text_paddingV);

        // Progress and maximum are read as integers, then kept as floats so later divisions are
        // not integer divisions.
        mProgress_progress_bar = typedArray.getInteger(R.styleable.HProgress_hProgress_progress_bar, (int) mProgress_progress_bar);
        mMaxProgress = typedArray.getInteger(R.styleable.HProgress_hProgress_maxProgress, (int) mMaxProgress);
        typedArray.recycle();
        // The "0%" pattern multiplies by 100 and rounds to a whole percent: 45.6 of 100 gives
        // "46%".
        mText = new DecimalFormat("0%").format(mProgress_progress_bar / mMaxProgress);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is taken from the spec size whatever its mode; height is fixed at text height plus
        // circle height, 35 + 56 = 91 with the defaults.
        setMeasuredDimension(mProgressWidth = MeasureSpec.getSize(widthMeasureSpec),
                (int) (mProgress_text_height + mProgress_circle_height));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect rect = new Rect();
        mTextPaint.getTextBounds(String.valueOf(getProgress()), 0, String.valueOf(getProgress()).length(), rect);
        // With the defaults: offset = (56 - 96) / 2 = -20, barOffset = (96 - 90) / 2 = 3, barLeft
        // = 3. For a width of 600, drawWidth = 600 - 6 - 90 = 504, and progress 50 of 100 puts the
        // label centre at 45 + 3 + 252 = 300.
        float offset = (mProgress_circle_height - mProgress_height) / 2;
        float barOffset = (mProgress_height - mProgress_bar_height) / 2;
        float barLeft = barOffset + 0;
        float drawWidth = mProgressWidth - barLeft * 2 - mProgress_bar_height;
        float textCenterX = (mProgress_bar_height) / 2 + barLeft + getProgress() * drawWidth / mMaxProgress;
        //00.绘制空心背景
        RectF rectFBg = new RectF(0, 0, mProgressWidth - 0, mProgress_height + offset);
        canvas.drawRoundRect(rectFBg, mProgress_height / 2, mProgress_height / 2, mOutLinePaint);
        //10.绘制进度条
        RectF rectF = new RectF(barLeft, barOffset, mProgress_bar_height + barLeft + getProgress() * drawWidth / mMaxProgress, mProgress_bar_height + barOffset + offset);
        canvas.drawRoundRect(rectF, mProgress_bar_height / 2, mProgress_height / 2, mProgressPaint);
        //20.绘制文本
        mTextPaint.getTextBounds(mText, 0, mText.length(), new Rect());
        // The label's x follows the fill; its baseline sits at half the outline height.
        canvas.drawText(mText, textCenterX, mProgress_height / 2, mTextPaint);
        //30.绘制文件图像box
        int boxRightX = (int) (
                barLeft //left Rect
                        + mProgress_bar_height //center Rect
                        + drawWidth * getProgress() / mMaxProgress
        );
        // Centres the bitmap on the bar: a 40-pixel bitmap with the defaults gives (90 - 40 - 20)
        // / 2 + 3 = 18.
        int boxTopY = (int) ((mProgress_bar_height - bitmapHeight + offset) / 2 + barOffset);
        if (boxRightX > (mProgressWidth - 0 - 30)) {
            drawBox(canvas,
                    (int) (boxRightX + 0),
                    boxTopY);
        } else {
            drawBox(canvas, boxRightX, boxTopY);
        }
    }

    public void drawBox(Canvas canvas, int x, int y) {
        canvas.drawBitmap(leafBitmap, x, y, mTextPaint);
    }


    /**
     * Truncates the stored float to an int.
     */
    public int getProgress() {
        return (int) mProgress_progress_bar;
    }

    /**
     * Values above mMaxProgress are ignored, leaving the old progress and label. postInvalidate
     * lets the redraw be requested from any thread.
     */
    public void setProgress(int progress) {
        if (progress > mMaxProgress) {
            return;
        }
        this.mProgress_progress_bar = progress;
        DecimalFormat df = new DecimalFormat("0%"); // "0%"可换成"0.00%"
        mText = df.format(mProgress_progress_bar / mMaxProgress);
        postInvalidate();
    }
}
