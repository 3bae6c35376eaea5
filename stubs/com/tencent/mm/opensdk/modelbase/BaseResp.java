package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK (share/sign-in SDK, not served): an answer handed to IWXAPIEventHandler.onResp.
 */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
}
