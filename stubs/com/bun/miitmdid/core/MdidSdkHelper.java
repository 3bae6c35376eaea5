package com.bun.miitmdid.core;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;

/**
 * Stand-in for the MIIT MSA device-ID (OAID) SDK (not rebuilt: a device service). InitCert
 * accepts the certificate it is given when it parses as an X.509 certificate. There is no OAID
 * provider here: InitSdk answers 1008616 (certificate not initialised or invalid, as MdidAdapter
 * reads it) while no certificate was accepted, and otherwise tells the listener that ids are not
 * supported, with empty ids, and answers 0. The older listener forms have no certificate step and
 * get the same "not supported" answer.
 */
public class MdidSdkHelper {

    private static boolean certAccepted;

    public static boolean InitCert(Context context, String pem) {
        try {
            CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
            certAccepted = true;
        } catch (Exception e) {
            certAccepted = false;
        }
        return certAccepted;
    }

    public static int InitSdk(Context context, boolean isGetOAID, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        if (!certAccepted) {
            return 1008616;
        }
        listener.onSupport(new com.bun.miitmdid.interfaces.IdSupplier() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public boolean isLimited() {
                return false;
            }

            @Override
            public String getOAID() {
                return "";
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return 0;
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        listener.OnSupport(false, new com.bun.miitmdid.supplier.IdSupplier() {
            @Override
            public String getOAID() {
                return "";
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return 0;
    }

    public static int InitSdk(Context context, boolean isGetOAID, com.bun.supplier.IIdentifierListener listener) {
        listener.OnSupport(false, new com.bun.supplier.IdSupplier() {
            @Override
            public String getOAID() {
                return "";
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return 0;
    }
}
