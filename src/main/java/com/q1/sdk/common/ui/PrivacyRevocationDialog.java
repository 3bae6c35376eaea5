/*
 * Shows a confirmation for withdrawing privacy consent and acts on the user's choice. The cancel
 * button reports that consent is kept through the callback and releases the dialog. The confirm
 * button clears both stored consent flags, asks the user center to close, reports the refusal and
 * notifies the callback. It then releases the dialog, finishes the host activity and opens the
 * privacy policy dialog again. Both paths remove the dialog through UIManager using its
 * CommonUIWindow key.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseSmallDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.privacy.PrivacyContext;

public class PrivacyRevocationDialog extends BaseSmallDialog {

    /**
     * May be null, so both button handlers check it before calling it.
     */
    private final PrivacyPolicyCallback callback;
    private Activity mActivity;

    public PrivacyRevocationDialog(Activity context, PrivacyPolicyCallback callback) {
        super(context);
        this.callback = callback;
        mActivity = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_privacy_revocation;
    }

    @Override
    public void init() {


        // This button means the user keeps consent, so it reports onAgreed rather than onRefused.
        findViewById(R.id.btn_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAgreed();
                }
                UIManager.getInstance().release(CommonUIWindow.PrivacyRevocationDialog);
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are reset, so the stored state reads as neither checked nor agreed,
                // and the policy has to be accepted again.
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
                CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);
                // Posting true on this bus key tells any observer of it to close the user center.
                LiveDataBus.get().with(BusForeverConstant.User.closeUserCenter).setValue(true);
                // The refusal is reported to both targets before the callback runs.
                Q1Logger.builder(ReportFrom.FROM_SDK,getTag()).action("privacyNotAgree").target(ReportTarget.THINKING_SDK, ReportTarget.BC_START).track();
                if (callback != null) {
                    callback.onRefused();
                }

                UIManager.getInstance().release(CommonUIWindow.PrivacyRevocationDialog);

                if (mActivity != null) {
                    mActivity.finish();
                }

                // Answers from the reopened policy dialog go to PrivacyContext, not to this
                // dialog's callback, which has already received onRefused.
                UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, new PrivacyPolicyCallback() {
                    @Override
                    public void onAgreed() {
                        PrivacyContext.getInstance().onAgreed();
                    }


                    @Override
                    public void onRefused() {
                        PrivacyContext.getInstance().onRefused();
                    }
                }, 1);

            }
        });


    }

    @Override
    public String getPageId() {
        return null;
    }
}
