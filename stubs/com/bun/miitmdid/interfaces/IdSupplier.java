package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MIIT MSA device-ID (OAID) SDK (not rebuilt: a device service): the ids it answers with.
 */
public interface IdSupplier {

    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
