package com.bun.supplier;

/**
 * Stand-in for the MIIT MSA device-ID (OAID) SDK (not rebuilt: a device service), oldest form: the ids it answers with.
 */
public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
