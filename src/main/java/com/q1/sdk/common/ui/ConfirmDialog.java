/*
 * Single-button tip dialog that shows a message under the shared tip title, with back and close
 * hidden. The confirm button only forwards the click to the listener and never dismisses the
 * dialog itself.
 */
package com.q1.sdk.common.ui;

import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.core.R;

public class ConfirmDialog extends BaseSmallDialog {

    private final String mMsg;
    private final OnConfirmListener mOnConfirmListener;

    private BcShortButtonView mConfirmBtn;

    public ConfirmDialog(String msg, OnConfirmListener onConfirmListener) {

        this.mMsg = msg;
        this.mOnConfirmListener = onConfirmListener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public void init() {
        title(R.string.q1_tip);
        shouldShowBack(false);
        shouldShowClose(false);

        TextView tipTv = findViewById(R.id.tv_tip);
        mConfirmBtn = findViewById(R.id.btn_ok);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the click does nothing and the dialog stays open.
                if (mOnConfirmListener == null) {
                    return;
                }
                mOnConfirmListener.onConfirmClick(v);
            }
        });
        tipTv.setText(mMsg);
    }

    /**
     * Does nothing until init has found the button, so call it after the dialog's views exist.
     */
    public void setConfirmText(String txt){
        if (mConfirmBtn == null){
            return;
        }
        mConfirmBtn.setText(txt);
    }


    @Override
    public String getPageId() {
        return null;
    }

    /**
     * Receives the confirm button's view on click.
     */
    public interface OnConfirmListener {
        void onConfirmClick(View view);
    }
}
