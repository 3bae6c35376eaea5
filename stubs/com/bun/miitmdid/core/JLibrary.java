package com.bun.miitmdid.core;

import android.content.Context;

/**
 * Stand-in for the MIIT MSA device-ID (OAID) SDK (not rebuilt: a device service), older form: its start-up call, which has nothing to load here.
 */
public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
