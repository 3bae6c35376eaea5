/*
 * Starts the third-party SDKs in the after phase: it creates the zxId, tells the APM helper and
 * the push library that the policy was accepted, then initializes the channel, the X5 SDK, logcat,
 * union ads and the Tap setup, and reports the module done.
 */
package com.q1.sdk.core.module.thirdsdk;

import android.content.Context;

import com.q1.sdk.Advertiser;
import com.q1.sdk.common.apm.Q1ApmHelper;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.helper.X5SdkHelper;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.unionad.Q1UnionAdLibrary;
import com.q1.sdk.utils.LogcatSdkUtil;
import com.q1.sdk.utils.Q1MetaUtils;

public class ThirdOptionalTaskAfter extends IRequiredTask {
    public ThirdOptionalTaskAfter(ITaskCallback module) {
        super(module);
    }

    @Override
    public void onRunning() {
        // The application context is read once and shared by the logcat, union ad and ThirdManager
        // steps, while the channel init takes the Application object instead.
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        //生成zxId
        CacheFactory.obtainRepository(DeviceRepository.class).initZXID();

        Q1ApmHelper.onAgreePrivacyPolicy();

        //渠道SDK初始化
        Advertiser.getInstance().initChannel(CacheFactory.obtainRepository(ContextRepository.class).getApplication());

        //同意隐私初始化推送sdk
        Q1PushLibrary.setPolicyGrantResult(true);

        // 腾讯sdk 初始化
        X5SdkHelper.initX5SDK();

        //logcat-sdk 初始化赋值
        LogcatSdkUtil.initLogcatSdk(context);

        //联盟广告SDK初始化
        Q1UnionAdLibrary.init(context);

        //初始化tapTAP
        ThirdEntity thirdEntity = new ThirdEntity();
        // ThirdEntity carries the four Tap settings read through Q1MetaUtils, and all four are set
        // before thirdInit receives it.
        thirdEntity.setClientId(Q1MetaUtils.getTapClientId());
        thirdEntity.setClientToken(Q1MetaUtils.getTapClientToken());
        thirdEntity.setEnableToast(Q1MetaUtils.getTapEnableToast());
        thirdEntity.setTapAchievement(Q1MetaUtils.getTapAchievement());
        ThirdManager.getInstance().thirdInit(context, thirdEntity);

        // Same module key and name as the before-phase task, told apart by the final true.
        reportModule("q1SdkInit", new InitModuleEntity("init_third", true, "第三方sdk初始化成功", true));

    }
}
