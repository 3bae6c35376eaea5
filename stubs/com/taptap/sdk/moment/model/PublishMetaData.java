package com.taptap.sdk.moment.model;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): a moment the game publishes; the SDK only passes it on.
 */
public class PublishMetaData {
}
