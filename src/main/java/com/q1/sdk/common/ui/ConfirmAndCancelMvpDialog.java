/*
 * Presenter-backed version of the yes/no dialog, built on the current top activity. initInject
 * supplies a ConfirmAndCancelP, initView finds the views and attaches click handlers, and initData
 * fills in the message and labels. Confirm calls the listener and dismisses only when
 * confirmDismiss is true; cancel calls the listener and always dismisses. It sets no title and
 * leaves back and close as the base class has them.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.persenter.ConfirmAndCancelP;
import com.q1.sdk.common.ui.base.BaseMvpSmallDialog;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.common.ui.weight.BcShortWhiteButtonView;
import com.q1.sdk.core.R;

public class ConfirmAndCancelMvpDialog extends BaseMvpSmallDialog {


    private final String mMsg;
    private final String mConfirmMsg;
    private final String mCancelMsg;
    private final boolean isConfirmDismiss;
    private final OnConfirmAndCancelClickListener clickListener;

    private TextView mTipTv;
    private BcShortButtonView mConfirmBtn;
    private BcShortWhiteButtonView mCancelBtn;

    public ConfirmAndCancelMvpDialog(String msg, String confirmMsg, String cancelMsg, boolean confirmDismiss, OnConfirmAndCancelClickListener clickListener) {
        // Uses whatever activity is on top when the dialog is constructed.
        super(Q1ContextWrapper.getTopActivity());
        this.mMsg = msg;
        this.mConfirmMsg = confirmMsg;
        this.mCancelMsg = cancelMsg;
        this.isConfirmDismiss = confirmDismiss;
        this.clickListener = clickListener;
    }

    @Override
    public ConfirmAndCancelP initInject() {
        // A new presenter is created for each dialog instance.
        return new ConfirmAndCancelP();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm_cancel;
    }

    @Override
    public void initView() {
        mTipTv = findViewById(R.id.tv_tip);
        mConfirmBtn = findViewById(R.id.btn_ok);
        mCancelBtn = findViewById(R.id.btn_cancel);
        initEvent();
    }

    @Override
    public void initData() {
        // Relies on initView having already assigned these views; otherwise these calls hit null.
        mTipTv.setText(mMsg);
        mConfirmBtn.setText(mConfirmMsg);
        mCancelBtn.setText(mCancelMsg);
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
                // Cancel always dismisses, after the listener returns.
                dismiss();
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }
    /**
     * Separate from ConfirmAndCancelDialog's listener interface, so the two are not
     * interchangeable.
     */
    public interface OnConfirmAndCancelClickListener {
        void onConfirmClick(View view);

        void onCancelClick(View view);
    }
}
