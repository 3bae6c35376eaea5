/*
 * Before-phase task for the third-party module: it initializes the push library with the
 * Application, requests the server time and reports the module with false as its final flag.
 */
package com.q1.sdk.core.module.thirdsdk;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.AppUseCase;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;
import com.q1.sdk.push.Q1PushLibrary;

public class ThirdOptionalTaskBefore extends IRequiredTask {

    public ThirdOptionalTaskBefore(ITaskCallback module) {
        super(module);
    }

    @Override
    public void onRunning() {
        //推送初始化
        Q1PushLibrary.init(CacheFactory.obtainRepository(ContextRepository.class).getApplication());

        // Called for its effect only; this task keeps no return value.
        CacheFactory.obtainUseCase(AppUseCase.class).getServerTime(); // 获取服务器时间

        reportModule("q1SdkInit", new InitModuleEntity("init_third", true, "第三方sdk初始化成功", false));

    }

}
