/*
 * Shows the SDK's tip dialogs. showTipDialog builds a confirm-and-cancel dialog whose button
 * labels come from string resources and passes only confirm clicks to an optional listener.
 * showTipConfirmDialog wraps a single-button ConfirmDialog. OnDialogListener gives empty defaults,
 * so callers override only what they need.
 */
package com.q1.sdk.common.utils;

import android.view.View;

import com.q1.sdk.common.ui.ConfirmAndCancelDialog;
import com.q1.sdk.common.ui.ConfirmDialog;
import com.q1.sdk.core.R;

public class ShowBizUtil {

    public static void showTipDialog(String message, final OnDialogListener onDialogListener) {
        String confirm = ResUtils.getString(R.string.q1_confirm);
        String cancel = ResUtils.getString(R.string.q1_cancel);
        new ConfirmAndCancelDialog(message, confirm, cancel, true, new ConfirmAndCancelDialog.OnConfirmAndCancelClickListener() {
            @Override
            public void onConfirmClick(View view) {
                // A null listener is allowed. Confirm then just closes through the dialog, and
                // cancel is never forwarded even to a non-null listener.
                if (onDialogListener != null) {
                    onDialogListener.onConfirmClick(view);
                }
            }

            @Override
            public void onCancelClick(View view) {

            }
        }).show();
    }

    public static void showTipConfirmDialog(String message,  ConfirmDialog.OnConfirmListener onConfirmListener) {
        new ConfirmDialog(message,onConfirmListener).show();
    }

    public static class OnDialogListener implements ConfirmAndCancelDialog.OnConfirmAndCancelClickListener {

        @Override
        public void onConfirmClick(View view) {

        }

        @Override
        public void onCancelClick(View view) {

        }
    }
}
