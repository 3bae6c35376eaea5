package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

/**
 * Stand-in for the MIIT MSA device-ID (OAID) SDK (not rebuilt: a device service), older form: the answer to MdidSdkHelper.InitSdk.
 */
public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier ids);
}
