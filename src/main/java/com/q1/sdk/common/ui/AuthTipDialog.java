/*
 * Small tip dialog that shows an optional message and closes itself through UIManager when its
 * confirm button is pressed.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.BcShortButtonView;
import com.q1.sdk.core.R;

public class AuthTipDialog extends BaseSmallDialog {
    /**
     * Defaults to empty, so the no-arg constructor keeps the layout's own text.
     */
    private String mContent = "";

    private TextView mTipTv;
    private BcShortButtonView mConfirmBtn;

    public AuthTipDialog() {
    }

    public AuthTipDialog(String content) {
        this.mContent = content;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_auth_tip;
    }

    @Override
    public void init() {
        mTipTv = findViewById(R.id.tv_tip);
        this.mConfirmBtn = findViewById(R.id.btn_confirm_bc_rt02);

        // Null or empty content leaves the layout's text in place.
        if (!TextUtils.isEmpty(mContent)) {
            mTipTv.setText(mContent);
        }
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the window by its CommonUIWindow key through UIManager instead of
                // dismissing it directly.
                UIManager.getInstance().release(CommonUIWindow.AuthTipDialog);
            }
        });
    }


    @Override
    public String getPageId() {
        return "RT";
    }
}
