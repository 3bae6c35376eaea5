/*
 * Privacy strategy for the game and channel types, where the SDK shows no dialog of its own:
 * checkPrivacyPolicy does nothing, and agree or refuse set a channel-privacy flag after the shared
 * base handling.
 */
package com.q1.sdk.core.module.privacy;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class GamesPrivacyStrategy extends IPrivacyStrategy {
    @Override
    public void checkPrivacyPolicy() {

    }

    @Override
    public void onAgreed() {
        super.onAgreed();
        CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(true);
    }

    @Override
    public void onRefused() {
        super.onRefused();
        CacheFactory.obtainRepository(PrivacyRepository.class).setShowChannelPrivacy(false);
    }

    @Override
    public boolean shouldAgreePrivacyPolicy() {
        boolean isAgreePrivacyPolicy = CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy();
        Q1LogUtils.d(Q1Tag.Q1_LOGIN,"GamesPrivacyStrategy isAgreePrivacyPolicy:" + isAgreePrivacyPolicy);
        // True whenever no agreement is stored, with no config check, unlike SDKPrivacyStrategy.
        return !isAgreePrivacyPolicy;
    }
}
