/*
 * Privacy strategy for the SDK-managed type, which shows its own dialog when config asks for it.
 * checkPrivacyPolicy either posts the dialog to the UI thread or treats the user as agreed at
 * once; the dialog's answers return through PrivacyContext to whichever strategy it resolves at
 * that moment.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class SDKPrivacyStrategy extends IPrivacyStrategy{

    @Override
    public void checkPrivacyPolicy() {
        boolean isNeedShow = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy();
        boolean isAgree = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        boolean isUpdate = CacheFactory.obtainRepository(PrivacyRepository.class).isProtocolVersionUpdate();
        // Shows the dialog only when config wants it and the user has not agreed or the protocol
        // version changed; e.g. needShow, agreed and update all true shows it, while needShow
        // false skips it even without agreement.
        if (isNeedShow && (!isAgree || isUpdate)) {
            showPrivacyPolicy();
        } else {
            //表示直接跳转正常流程
            onAgreed();
            CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(false);
        }
    }

    @Override
    public boolean shouldAgreePrivacyPolicy(){
        boolean isAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        boolean needShowPrivacyPolicy = CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"isAgreePrivacyPolicy:"+ isAgreePrivacyPolicy +",needShow;" + needShowPrivacyPolicy);
        // Unlike checkPrivacyPolicy, a protocol version update does not make this true.
        return needShowPrivacyPolicy && !isAgreePrivacyPolicy;
    }

    /**
     * 在界面上展示隐私协议弹窗，并把用户的同意或拒绝交给PrivacyContext处理
     */
    private void showPrivacyPolicy() {
        // Requires a cached Activity; posting to its decor view runs the dialog on the UI thread
        // after the current work.
        CacheFactory.obtainRepository(ContextRepository.class).getActivity().getWindow().getDecorView().post(
                new Runnable() {
                    @Override
                    public void run() {
                        UIManager.getInstance().show(CommonUIWindow.PrivacyPolicyDialog, new PrivacyPolicyCallback() {
                            @Override
                            public void onAgreed() {
                                PrivacyContext.getInstance().onAgreed();
                            }

                            @Override
                            public void onRefused() {
                               PrivacyContext.getInstance().onRefused();
                            }
                        }, Integer.valueOf(0));
                    }
                }
        );
    }
}
