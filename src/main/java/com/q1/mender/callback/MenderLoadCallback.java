package com.q1.mender.callback;

import com.q1.mender.entity.PatchResult;

/**
 * Result of installing a parsed patch, registered per menderId with CallbackMgr.
 */
public interface MenderLoadCallback {

    void onSuccess(PatchResult data);

    void onFailure(int code, String msg);
}
