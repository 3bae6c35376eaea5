/*
 * Runs as the Q1 module's before-phase task: it resets the privacy-checked flag, blanks a stored
 * preference value and reports the module as initialized with false as the final flag, where the
 * after-phase task passes true.
 */
package com.q1.sdk.core.module.q1;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class Q1OptionalBefore extends IRequiredTask {

    public Q1OptionalBefore(ITaskCallback module) {
        super(module);
    }

    @Override
    public void onRunning() {
        //标记隐私协议的开关
        CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
        SpUtils.putString("q1_net_ip_adder", "");
        reportModule("q1SdkInit", new InitModuleEntity("init_q1", true, "Q1业务初始化成功", false));
    }

}
