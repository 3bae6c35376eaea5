/*
 * Asks ConfigUseCase for the init config and tells the listener whether the request succeeded,
 * along with the time it started, logging the outcome under the init tag.
 */
package com.q1.sdk.core;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Loads the SDK config for init and tells the listener whether it was loaded.
 */
public class ConfigHelper {

    /**
     * 初始化时获取配置，结束后回调 listener（成功或失败各一次）
     */
    public void getConfigForSdkInit(final IQ1SdkListener listener) {
        // Taken before the request, so the listener can work out how long config loading took.
        final long startTime = System.currentTimeMillis();
        CacheFactory.obtainUseCase(ConfigUseCase.class).doGetInitConfig(false, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity data, String message) {
                Q1LogUtils.d(getTag(), "getConfigForSdkInit onSuccess");
                // The loaded ConfigEntity is not passed on; the listener only learns success and
                // the start time.
                listener.onGetConfigFinish(true, startTime);
            }

            @Override
            public void onFailure(int code, String message) {
                Q1LogUtils.w(getTag(), "getConfigForSdkInit onFailure, code: " + code + ", msg: " + message);
                listener.onGetConfigFinish(false, startTime);
            }
        });
    }

    /**
     * The tag is fetched from Q1InitObject on each log call.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }
}
