/*
 * Turns an agreement type code into a URL read from ConfigUseCase and opens it in
 * PrivacyPolicyWebActivity on the current activity from ContextRepository; for a code it does not
 * know it shows a tip instead.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.PrivacyPolicyWebActivity;

public class PrivacyUseCase implements IUseCase {
    /**
     * Codes 0, 1, 2, 3 and 6 each pick one ConfigUseCase URL, and any other code, such as 4 or 5,
     * shows a tip and returns before anything launches; pageType is not used to choose anything
     * and is only logged and passed through.
     */
    public void showAgreement(int agreementType, int pageType) {
        String agreeUrl = "";
        switch (agreementType) {
            // 用户协议
            case 0:
                agreeUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal();
                break;
            // 隐私协议
            case 1:
                agreeUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy();
                break;
            //未成年人协议
            case 3:
                agreeUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren();
                break;
            case 2:
                agreeUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getUserCenterUrl();
                break;
            case 6:
                agreeUrl = CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest();
                break;
            default:
                Q1ToastUtils.showTips(
                        CacheFactory.obtainRepository(ContextRepository.class).getActivity(),
                        "协议类型未知，url为空"
                );
                return;
        }
        Q1LogUtils.d(getTag(), "page_type" + pageType);
        // The host activity comes from ContextRepository rather than a parameter, so callers need
        // no Activity of their own; the fetched URL is passed on as is, without an empty check
        // here.
        PrivacyPolicyWebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), agreeUrl, true, 2, pageType);
    }

    private Q1Tag getTag() {
        return Q1Object.Q1PrivacyObject.getTag();
    }
}
