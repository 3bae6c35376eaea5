/*
 * Privacy-policy dialog with agree and refuse buttons. Each button closes the dialog, reports the
 * choice to the PrivacyContext singleton, then passes it to the optional caller callback.
 */
package com.q1.sdk.common.ui;

import android.view.View;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.privacy.PrivacyContext;

public class ChannelPrivacyPolicyDialog extends BaseDialog {

    private PrivacyPolicyCallback mPolicyCallback;

    public ChannelPrivacyPolicyDialog(PrivacyPolicyCallback policyCallback) {
        mPolicyCallback = policyCallback;
    }

    @Override
    public int getLayoutResId() {
        // Resolves the layout by name at runtime through ResUtils rather than by a compiled R id.
        return ResUtils.getLayout("dialog_privacy_policy");
    }

    @Override
    public void init() {
        title(R.string.q1_common_agreement_privacy_policy);
        // Hides the back control; the title comes from the shared agreement string.
        shouldShowBack(false);
        findViewById(R.id.btn_agree_bc_pr03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                // PrivacyContext is told first, then the callback; a null callback is skipped.
                PrivacyContext.getInstance().onAgreed();
                if (mPolicyCallback != null) {
                    mPolicyCallback.onAgreed();
                }
            }
        });

        findViewById(R.id.btn_refuse_bc_pr02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                PrivacyContext.getInstance().onRefused();
                if (mPolicyCallback != null) {
                    mPolicyCallback.onRefused();
                }
            }
        });
    }

    @Override
    public String getPageId() {
        return null;
    }
}
