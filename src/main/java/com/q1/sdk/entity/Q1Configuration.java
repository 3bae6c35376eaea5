/*
 * Fetches the environment, device identifiers, app keys and server settings from repositories and
 * use cases obtained through CacheFactory on every call, and holds no state itself. The last four
 * getters first ask ConfigRepository whether the config fetch has finished. If it has not, they
 * report GET_CONFIG_ERROR to the registered exception listener, then still return the current
 * value.
 */
package com.q1.sdk.entity;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.GameErrorEnum;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.utils.Q1MetaUtils;

public class Q1Configuration {

    /**
     * 获取环境 0正式 1测试 2预发布
     */
    public int getEnvironment(){
        return CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
    }

    public String getUuid(){
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid();
    }

    public String getImei(){
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getImei();
    }

    public String getImeiMd5(){
        return CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5();
    }

    public String getmOaid(){
        return CacheFactory.obtainUseCase(DeviceUseCase.class).getOaidSync();
    }

    /**
     * The app id and key come from Q1MetaUtils rather than a cached repository, and they get no
     * readiness check.
     */
    public String getAppId(){
        return Q1MetaUtils.appId();
    }

    public String getAppKey(){
        return Q1MetaUtils.appKey();
    }

    public String getPid(){
        return CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
    }

    public String getRadid(){
        // The check only reports through the exception listener and neither throws nor returns
        // early here, so an early call still returns whatever AdInfoRepository holds at that
        // moment.
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR, "请在onGetConfigCallback回调后获取该配置");
        }

        return CacheFactory.obtainRepository(AdInfoRepository.class).getRadid();
    }

    public String getRsid(){
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR, "请在onGetConfigCallback回调后获取该配置");
        }

        return CacheFactory.obtainRepository(AdInfoRepository.class).getRsid();
    }

    public String getThinkUrl(){
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR, "请在onGetConfigCallback回调后获取该配置");
        }

        // The thinking URL comes from ReportManager, though readiness is still judged by
        // ConfigRepository.
        return ReportManager.getInstance().getThinkingUrl();
    }

    public String getHostUrl(){
        if (!CacheFactory.obtainRepository(ConfigRepository.class).isGetConfigFinish()) {
            Q1ExceptionManager.getInstance().getExceptionListener().onGameDevException(GameErrorEnum.GET_CONFIG_ERROR, "请在onGetConfigCallback回调后获取该配置");
        }

        // ConfigRepository supplies both the readiness flag and the returned domain.
        return CacheFactory.obtainRepository(ConfigRepository.class).getDomain();
    }

}
