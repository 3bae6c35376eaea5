package com.u8.sdk.plugin;

/**
 * Stand-in for the u8 channel SDK (sign-in/channel SDK, not rebuilt): its user plugin, asked which
 * extra features the channel has. The stand-in has one: queryAntiAddiction, which U8Platform
 * answers with the age of the account it was given.
 */
public class U8User {

    private static final U8User INSTANCE = new U8User();

    private U8User() {
    }

    public static U8User getInstance() {
        return INSTANCE;
    }

    public boolean isSupport(String feature) {
        return "queryAntiAddiction".equals(feature);
    }
}
