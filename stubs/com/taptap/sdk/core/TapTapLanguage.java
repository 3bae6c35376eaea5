package com.taptap.sdk.core;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): a language the game may prefer; the SDK names none itself.
 */
public enum TapTapLanguage {
}
