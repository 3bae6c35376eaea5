/*
 * Base for the privacy strategies chosen by PrivacyContext: subclasses decide whether to prompt
 * and whether agreement is still needed, while the shared onAgreed and onRefused broadcast the
 * user's choice over LiveDataBus and the plugin callback.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.plugin.callback.CallbackManager;

public abstract class IPrivacyStrategy {

    public abstract void checkPrivacyPolicy();

    /**
     * 是否需要用户同意隐私协议
     */
    public abstract boolean shouldAgreePrivacyPolicy();

    /**
     * 用户点击拒绝
     */
    public void onRefused() {
        Q1LogUtils.d(getTag(), "onRefused PrivacyPolicy:");
        // Refusal publishes false and notifies the plugin, but leaves the stored agreement flag
        // unchanged.
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState).setValue(false);
        CallbackManager.getInstance().onAgreePriCallback(false);
    }


    private Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }

    /**
     * 用户点击同意
     */
    public void onAgreed() {
        Q1LogUtils.d(getTag(), "onAgreed PrivacyPolicy:");
        LiveDataBus.get().with(BusForeverConstant.Privacy.privacyState).setValue(true);
        // The agreement is persisted before the plugin callback and init observer fire, so they
        // see it as stored; the tracking event to both report targets comes last.
        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(true);
        CallbackManager.getInstance().onAgreePriCallback(true);
        StateManage.getInstance().getInitObserver().dispatchAgreePrivacy(true);
        Q1Logger.builder(ReportFrom.FROM_SDK, getTag()).action("privacyAgree").target(ReportTarget.THINKING_SDK).target(ReportTarget.BC_START).track();
    }
}
