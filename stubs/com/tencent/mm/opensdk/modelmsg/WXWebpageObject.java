package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK (share/sign-in SDK, not served): a shared web page.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
