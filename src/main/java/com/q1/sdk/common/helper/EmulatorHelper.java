/*
 * Decides from the cached init config whether login or registration must be blocked, combining the
 * device's emulator flag with an OS-version check from ConfigUseCase. Both methods follow the same
 * mode rules: 0 blocks emulators, 2 blocks on the OS-version check alone, 3 blocks on either, and
 * any other value never blocks.
 */
package com.q1.sdk.common.helper;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;

public class EmulatorHelper {
    public static boolean isForbidLogin() {
        boolean isEmulator = CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
        int simulatorLogin = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorLogin();

        // With mode 0 on a device that is not an emulator, this falls through to the final false.
        if (simulatorLogin == 0 && isEmulator) {                // 只要是模拟器就不允许登录
            return true;
        }
        if (simulatorLogin == 2) {                              // 操作系统版本不符的不允许登录
            return CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin();
        }
        if (simulatorLogin == 3) {                              // 操作系统版本不符的或者是模拟器都不允许登录
            // In mode 3 the OS-version check always runs first; for example, a device that is not
            // an emulator is still blocked when that check returns true.
            return CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOsVersionLogin() || isEmulator;
        }
        return false;
    }

    public static boolean isForbidRegister() {
        boolean isEmulator = CacheFactory.obtainRepository(DeviceRepository.class).isEmulator();
        int simulatorRegister = CacheFactory.obtainRepository(ConfigRepository.class).getInitConfigEntity().getSimulatorRegister();

        if (simulatorRegister == 0 && isEmulator) {             // 只要是模拟器就不允许注册
            return true;
        }
        if (simulatorRegister == 2) {                           // 操作系统版本不符的不允许注册
            return CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister();
        }
        if (simulatorRegister == 3) {                           // 操作系统版本不符的或者是模拟器都不允许注册
            return CacheFactory.obtainUseCase(ConfigUseCase.class).unNeedOSVersionRegister() || isEmulator;
        }
        return false;
    }
}
