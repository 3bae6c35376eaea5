package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (share/sign-in SDK, not served): a shared image.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public byte[] imageData;

    public WXImageObject(byte[] imageData) {
        this.imageData = imageData;
    }
}
