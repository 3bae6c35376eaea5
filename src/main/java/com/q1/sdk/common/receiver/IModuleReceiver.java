/*
 * Declares the single onInit callback that ReceiverManager calls when a module registers.
 */
package com.q1.sdk.common.receiver;

/**
 * Module子模块的入口
 *
 */
public interface IModuleReceiver {

    void onInit();

}
