package com.qq.gdt.action;

/**
 * Stand-in for the GDT (Tencent ads) action SDK (ad SDK, not rebuilt): the channel kind given to
 * GDTAction.init.
 */
public enum ChannelType {
    CHANNEL_TENCENT
}
