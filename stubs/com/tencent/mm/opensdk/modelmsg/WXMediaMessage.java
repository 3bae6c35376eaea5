package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (share/sign-in SDK, not served): the message a share sends, with its text, image or web page object.
 */
public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
