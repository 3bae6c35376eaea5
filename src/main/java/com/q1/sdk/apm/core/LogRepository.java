/*
 * Holds the process-wide APM ConfigBean. It converts the common config into a ConfigBean through a
 * Gson round trip, applies it once through GlobalConfig, and caches it.
 */
package com.q1.sdk.apm.core;

import android.util.Log;

import com.q1.common.Q1ConfigRepository;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.config.ConfigBean;
import com.q1.sdk.apm.config.GlobalConfig;

public class LogRepository {

    private static volatile LogRepository sLogRepository;

    private ConfigBean configBean;

    private LogRepository() {

    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static LogRepository getInstance() {
        if (sLogRepository == null) {
            synchronized (LogRepository.class) {
                if (sLogRepository == null) {
                    sLogRepository = new LogRepository();
                }
            }
        }
        return sLogRepository;
    }

    public ConfigBean getLogConfig() {

        if (configBean != null) {
            return configBean;
        }

        DeveloperConfig config = Q1ConfigRepository.getInstance().getLogConfig();
        // The default bean is neither cached nor applied, so each call retries the load until a
        // real config appears.
        if (config == null) {
            Log.w("Q1SDK_Android", "APM使用默认配置");
            return GsonUtils.toBean(GsonUtils.toJson(new DeveloperConfig()), ConfigBean.class);
        }
        // The JSON round trip copies fields that share a name between DeveloperConfig and
        // ConfigBean.
        ConfigBean configBean = GsonUtils.toBean(GsonUtils.toJson(config), ConfigBean.class);
        GlobalConfig.setConfigBean(configBean);
        this.configBean = configBean;
        return configBean;
    }

}
