/*
 * Sets up the advertising SDK and its follow-on work as one task that InitAdModule places in its
 * optional after-agreement list. onRunning marks privacy as agreed, initialises the advertiser
 * with the cached Application, gives it the device UUID as user id, then starts the active-time
 * lookup and the in-app purchase config parse before reporting the module.
 */
package com.q1.sdk.core.module.ad;

import com.q1.sdk.Advertiser;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.common.usecase.PayPurchaseUseCase;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class AdOptionalAfter extends IRequiredTask {

    public AdOptionalAfter(ITaskCallback callback) {
        super(callback);
    }

    @Override
    public void onRunning() {
        //1.初始化广告
        Advertiser.getInstance().setAgreePrivacy(true);
        // Privacy agreement is set before init, and init receives the Application before onCreate
        // runs.
        Advertiser.getInstance().init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());

        Advertiser.getInstance().onCreate();
        //2.初始化广告sdk
        Advertiser.getInstance().setUserUniqueId(CacheFactory.obtainRepository(DeviceRepository.class).getUuid());
        Advertiser.getInstance().setPrivacyStatus(1);
        //3. 获取激活用户
        CacheFactory.obtainUseCase(AppUseCase.class).getActiveTime();
        //4.解析iap配置
        CacheFactory.obtainUseCase(PayPurchaseUseCase.class).parsePayPurchaseConfig();
        // Reported with a success flag whenever the calls above return without throwing; none of
        // their results is checked.
        reportModule("q1SdkInit", new InitModuleEntity("init_ad", true, "广告初始化成功", true));
    }
}
