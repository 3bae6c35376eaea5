/*
 * Small yes/no dialog built from a message, two button labels and a listener. init sets the title,
 * hides back and close, fills the texts and wires the buttons. Confirm calls the listener and
 * dismisses only when confirmDismiss is true, while cancel calls the listener and always
 * dismisses.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.core.R;

@Deprecated
public class ConfirmAndCancelDialog extends BaseSmallDialog {


    private final String mMsg;
    private final String mConfirmMsg;
    private final String mCancelMsg;
    /**
     * When false, confirm leaves the dialog open and the listener must close it.
     */
    private final boolean isConfirmDismiss;
    /**
     * May be null; clicks then only apply the dismiss rules.
     */
    private final OnConfirmAndCancelClickListener clickListener;

    private TextView mTipTv;
    private BcShortButtonView mConfirmBtn;
    private BcShortWhiteButtonView mCancelBtn;

    public ConfirmAndCancelDialog(String msg, String confirmMsg, String cancelMsg, boolean confirmDismiss, OnConfirmAndCancelClickListener clickListener) {
        this.mMsg = msg;
        this.mConfirmMsg = confirmMsg;
        this.mCancelMsg = cancelMsg;
        this.isConfirmDismiss = confirmDismiss;
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm_cancel;
    }

    @Override
    public void init() {
        title(R.string.q1_tip);
        shouldShowBack(false);
        //注释不显示关闭按钮
        shouldShowClose(false);
        mTipTv = findViewById(R.id.tv_tip);
        mConfirmBtn = findViewById(R.id.btn_ok);
        mCancelBtn = findViewById(R.id.btn_cancel);
        mTipTv.setText(mMsg);
        mConfirmBtn.setText(mConfirmMsg);
        mCancelBtn.setText(mCancelMsg);
        // Runs after the views are found, since the listeners are attached to them.
        initEvent();
    }

    private void initEvent() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onConfirmClick(v);
                }
                if (isConfirmDismiss) {
                    dismiss();
                }

            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onCancelClick(v);
                }
                // Dismiss follows the callback, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Callback for the two buttons; each method receives the clicked view.
     */
    public interface OnConfirmAndCancelClickListener {
        void onConfirmClick(View view);

        void onCancelClick(View view);
    }
}
