/*
 * Second-step dialog shown after the user refuses the privacy policy. Cancel only releases this
 * window and changes no privacy state. Confirm records the refusal in PrivacyRepository and
 * reports it, dismisses after a short pause, and then either exits through DeviceUseCase or hands
 * the refusal to the caller's callback.
 */
package com.q1.sdk.common.ui;

import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

public class PrivacyConfirmationDialog extends BaseSmallDialog {

    /**
     * May be null, and null makes confirming exit the app instead of notifying a caller.
     */
    private PrivacyPolicyCallback callback;

    public PrivacyConfirmationDialog(PrivacyPolicyCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("dialog_privacy_confirmation");
    }

    @Override
    public void init() {
        title(ResTransManager.R(R.string.q1_common_agreement_privacy_policy));
        shouldShowBack(false);

        // The display event is reported each time init runs.
        Q1Logger.report(ReportConstants.SHOW_CONFIRM_PRIVACY_POLICY_UI, null, getTag());

        findViewById(R.id.btn_cancel_bc_ep02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_CANCEL, null, getTag());
                UIManager.getInstance().release(CommonUIWindow.PrivacyConfirmationDialog);
            }
        });

        findViewById(R.id.btn_ok_bc_ep03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button confirms the refusal, so both privacy flags are stored as false.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);

                Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
                        .action("privacyNotAgree")
                        .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();

                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
                try {
                    // The pause runs on the click's thread before the dismiss; any exception from
                    // it is ignored so the exit or refusal step below still runs.
                    Thread.sleep(500);
                    PrivacyConfirmationDialog.this.dismiss();
                } catch (Exception ignore){}
                if (callback == null) {
                    CacheFactory.obtainUseCase(DeviceUseCase.class).exit();
                } else {
                    callback.onRefused();
                }
            }
        });
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    /**
     * Opts this page out of the automatic SDK action upload.
     */
    @Override
    public boolean isUploadSdkActions() {
        return false;
    }

    @Override
    public String getPageId() {
        return "EP";
    }
}
