package com.q1.mender.callback;

import com.q1.mender.entity.ParseResult;

/**
 * Result of parsing a received patch file, registered per menderId with CallbackMgr.
 */
public interface MenderParseCallback {

    void onSuccess(ParseResult data);

    void onFailure(int errorCode, String errorMessage);
}
