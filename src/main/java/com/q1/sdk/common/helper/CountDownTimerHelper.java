/*
 * Runs a countdown on a button, showing the whole seconds left on each tick with the button
 * unclickable, then restoring the tip text and clickability when it ends or is cancelled.
 * newInstance keeps one shared instance, cancels the previous one, and builds either a fresh
 * 60-second count or one resuming from the last recorded tick; the caller must still call start().
 */
package com.q1.sdk.common.helper;

import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownTimerHelper extends CountDownTimer {

    private Button mTextView;

    private String tip;

    private static CountDownTimerHelper sInstance;

    private static long millisInFuture = 60000;

    private static long countDownInterval = 1000;

    /**
     * Set by each tick of any instance; it stays 0 until a first tick has run, so resuming before
     * then gives a zero-length count.
     */
    private static long millisUntilFinished;

    /**
     *
     * @param textView
     * @param tip : onFinish恢复提示语
     * @param isInit : true为创建新实例; false为继续读秒
     */
    public static CountDownTimerHelper newInstance(Button textView, String tip, boolean isInit) {
        if (sInstance != null) {
            sInstance.cancelTimer();
        }
        if (isInit) {
            sInstance = new CountDownTimerHelper(textView, tip, millisInFuture, countDownInterval);
        } else {
            sInstance = new CountDownTimerHelper(textView, tip, millisUntilFinished, countDownInterval);
        }
        return sInstance;
    }

    /**
     * @param textView 控件
     * @param tip      点击前提示语
     */

    public CountDownTimerHelper(Button textView, String tip, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.tip = tip;
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (null == mTextView) {
            return;
        }
        mTextView.setClickable(false);
        // Integer division truncates, so 59500 ms shows as "59S".
        mTextView.setText(millisUntilFinished / 1000 + "S");
        CountDownTimerHelper.millisUntilFinished = millisUntilFinished;
    }

    @Override
    public void onFinish() {
        if (null != mTextView) {
            mTextView.setText(tip);
            mTextView.setClickable(true);
        }
    }

    public void cancelTimer() {
        cancel();
        onFinish();
    }
}
