package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MIIT MSA device-ID (OAID) SDK (not rebuilt: a device service): the answer to MdidSdkHelper.InitSdk.
 */
public interface IIdentifierListener {

    void onSupport(IdSupplier ids);
}
