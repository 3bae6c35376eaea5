package com.qq.gdt.action;

/**
 * Stand-in for the GDT (Tencent ads) action SDK (ad SDK, not rebuilt): tells the SDK which device
 * data it may use; GDTAction keeps the one it is given.
 */
public interface PrivateController {

    boolean isCanUsePhoneState();
}
