/*
 * First-run privacy policy dialog. Showing it resets both privacy flags to false. Agree releases
 * the dialog, notifies the callback and, when isInnerShow is 1, starts the plugin login. Refuse
 * leaves this dialog in place and opens PrivacyConfirmationDialog with the same callback, which
 * then handles the final refusal.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.ProtocolTextView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.PluginManager;

public class PrivacyPolicyDialog extends BaseDialog {

    private final PrivacyPolicyCallback callback;
    /**
     * Only the value 1 triggers a login after agreeing; any other value skips it.
     */
    private int isInnerShow;

    public static final String TAG = PrivacyPolicyDialog.class.getSimpleName();

    public PrivacyPolicyDialog(PrivacyPolicyCallback callback,int isInnerShow) {
        this.callback = callback;
        this.isInnerShow = isInnerShow;
    }

    @Override
    public int getLayoutResId() {
        return ResUtils.getLayout("dialog_privacy_policy");
    }

    @Override
    public void init() {
        title(R.string.q1_common_agreement_privacy_policy);
        shouldShowBack(false);

        Q1Logger.report(ReportConstants.SHOW_FIRST_PRI_UI, null, getTag());

        // Both flags read as not agreed from the moment the dialog appears until the user makes a
        // choice.
        CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);

        ProtocolTextView tvProtocol = (ProtocolTextView) findViewById(ResUtils.getId("tv_protocol"));
        String privacyStr = tvProtocol.getText().toString();
        // If the protocol text is empty or lacks the q1_wj_tip string, it is rebuilt through
        // updateTextContent.
        if (TextUtils.isEmpty(privacyStr) || !privacyStr.contains(ResUtils.getString(R.string.q1_wj_tip))) {
            tvProtocol.updateTextContent(getContext(),5);
        }
        findViewById(R.id.btn_agree_bc_pr03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_AGREE, null, getTag());
                Q1LogUtils.d(getTag(),"首次同意协议:");
                // The dialog is released before the callback and login run, so neither starts with
                // it still on screen.
                UIManager.getInstance().release(CommonUIWindow.PrivacyPolicyDialog);
                if (callback != null) {
                    callback.onAgreed();
                }
                if (isInnerShow == 1){
                    PluginManager.sharedInstance().login();
                }
            }
        });

        findViewById(R.id.btn_refuse_bc_pr02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Q1Logger.report(ReportConstants.PRI_CLICK_AGREEMENT_REFUSE, null, getTag());
                // This dialog is not released here; the confirmation dialog gets the same
                // callback, which may be null.
                UIManager.getInstance().show(CommonUIWindow.PrivacyConfirmationDialog,callback);
            }
        });
    }

    @Override
    public String getPageId() {
        return "PR";
    }

    @Override
    public Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }
}
