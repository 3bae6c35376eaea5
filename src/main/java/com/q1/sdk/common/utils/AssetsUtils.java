/*
 * Reads files from the app's assets. One method only checks that a file can be opened. The other
 * parses the file as an X.509 certificate. Both close the stream in finally, whatever the outcome.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AssetsUtils {

    /**
     * Existence is tested by opening the stream, and any IOException means false. The finally
     * block still closes the stream after the true return.
     */
    public static boolean doesFileExist(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        InputStream p12File = null;
        try {
            p12File = assets.open(fileName);
            return true;
        } catch (IOException e) {
        } finally {
            if (p12File != null) {
                try {
                    p12File.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    /**
     * Returns null if the asset is missing or is not a valid certificate, so callers must
     * null-check before reading validity dates.
     */
    public static X509Certificate getPemPeriod(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        InputStream p12File = null;
        X509Certificate cer = null;
        try {
            p12File = assets.open(fileName);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cer = (X509Certificate) cf.generateCertificate(p12File);
        } catch (IOException | CertificateException e) {
            e.printStackTrace();
        } finally {
            if (p12File != null) {
                try {
                    p12File.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cer;
    }
}
