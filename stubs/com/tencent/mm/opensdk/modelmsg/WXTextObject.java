package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (share/sign-in SDK, not served): shared text.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
