package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (share/sign-in SDK, not served): a request handed to IWXAPI.sendReq.
 */
public abstract class BaseReq {

    public String transaction;
}
