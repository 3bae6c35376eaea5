package com.bun.supplier;

/**
 * Stand-in for the MIIT MSA device-ID (OAID) SDK (not rebuilt: a device service), oldest form: the answer to MdidSdkHelper.InitSdk.
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier ids);
}
