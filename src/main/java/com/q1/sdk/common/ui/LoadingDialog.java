/*
 * Shows a spinner dialog with a transparent background that the user can close with back or a tap
 * outside. init finds the RotateLoading view in the dialog_loading layout and starts it;
 * onDetachedFromWindow stops it if it is still running, so the animation lives only while the
 * dialog is attached. show and dismiss add a warning-level log line after the base behaviour.
 */
package com.q1.sdk.common.ui;

import android.util.Log;

import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.weight.RotateLoading;
import com.q1.sdk.core.R;

public class LoadingDialog extends BaseDialog {
    private RotateLoading mRotateLoading;

    public LoadingDialog() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void init() {
        // Looks up a view in the layout from getLayoutResId, so it only works once that content
        // has been set.
        mRotateLoading = findViewById(R.id.view_loading);
        mRotateLoading.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Checked before stopping because detachment can happen after the spinner was already
        // stopped.
        if (mRotateLoading.isStart()) {
            mRotateLoading.stop();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    public String getPageId() {
        // No page id, unlike dialogs that return one such as "NT".
        return null;
    }

    @Override
    public void show() {
        super.show();
        Log.w("Q1SDK_SDK", "LoadingDialog = show");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.w("Q1SDK_SDK", "LoadingDialog = dismiss");
    }
}
