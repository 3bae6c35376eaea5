/*
 * Re-fetches the init config after an environment change and, only when the fetch succeeds,
 * notifies the rest of the SDK. The order is: ConfigUseCase.doGetInitConfig, then clearing
 * BitmapUtils, then CallbackManager.onChangeEnvironment, then an emission on the
 * onChangeEnvironment LiveDataBus channel. A failed fetch is only logged.
 */
package com.q1.sdk.common.usecase;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.BitmapUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.callback.CallbackManager;

public class EnvironmentUseCase implements IUseCase {
    private static final String TAG = "EnvironmentUseCase.";

    /**
     * 根据当前的渠道更新config配置
     */
    public void getConfigForEnvironmentChange(){

        Q1LogUtils.d(getTag(), TAG + "getConfigForEnvironmentChange");
        CacheFactory.obtainUseCase(ConfigUseCase.class).doGetInitConfig(false, new InnerCallback<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity configEntity, String msg) {
                // The fetched entity is not passed on. Because notification waits for success, a
                // failed fetch leaves bitmaps and listeners untouched.
                onChangeEnvironment();
            }

            @Override
            public void onFailure(int code, String msg) {
                Q1LogUtils.e(getTag(), TAG + "getConfigForEnvironmentChange() doGetInitConfig onFailure, msg: " + msg);
            }
        });

    }

    private Q1Tag getTag() {
        return Q1Object.Q1InitObject.getTag();
    }

    private void onChangeEnvironment() {
        // Bitmaps are cleared before any listener is told about the change.
        BitmapUtils.clear();

        CallbackManager.getInstance().onChangeEnvironment();

        // The null value carries no data; observers of this channel react to the emission itself.
        LiveDataBus.get().with(BusForeverConstant.Config.onChangeEnvironment).setValue(null);
    }
}
