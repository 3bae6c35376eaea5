package com.q1.sdk.common.usecase;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;

public class SdkInfoUseCase implements IUseCase {

    public String getVersionAndEnv() {
        int curEnv = CacheFactory.obtainRepository(GameConfigRepository.class).getEnvironment();
        // The environment is followed by a hyphen and a fixed version string.
        return curEnv + "-3.23.1.2509";
    }
}
