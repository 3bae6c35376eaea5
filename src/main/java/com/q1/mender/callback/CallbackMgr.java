/*
 * Keeps one load callback and one parse callback per mender id in a process-wide singleton, and
 * routes results to them. Registering stores the callback under its id. Dispatch reads the id from
 * the result, looks up the callback and calls onSuccess, or onFailure with the result's code and
 * message. A result with no id, or with no callback for that id, is dropped without notice.
 */
package com.q1.mender.callback;

import android.text.TextUtils;

import com.q1.mender.entity.ParseResult;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;

import java.util.HashMap;
import java.util.Map;

public class CallbackMgr {

    private static final CallbackMgr sInstance = new CallbackMgr();

    private final Map<String, MenderLoadCallback> mLoadCallbacks;
    private final Map<String, MenderParseCallback> mParseCallbacks;

    private CallbackMgr() {
        mLoadCallbacks = new HashMap<>();
        mParseCallbacks = new HashMap<>();
    }

    public static void registerLoadCallback(String menderId, MenderLoadCallback loadCallback) {
        // A later registration for the same id replaces the earlier callback. A null callback is
        // stored and later skipped by dispatch.
        getInstance().getLoadCallbacks().put(menderId, loadCallback);
    }

    public static void registerParseCallback(String menderId, MenderParseCallback parseCallback) {
        getInstance().getParseCallbacks().put(menderId, parseCallback);
    }

    public static void dispatchParseResult(ParseResult parseResult) {
        if (parseResult == null) {
            return;
        }

        // For parse results the id comes from the patch info, so a result without patch info never
        // reaches a callback.
        PatchInfo patchInfo = parseResult.getPatchInfo();
        if (patchInfo == null) {
            return;
        }

        String menderId = patchInfo.getMenderId();
        if (TextUtils.isEmpty(menderId)) {
            return;
        }

        Map<String, MenderParseCallback> parseCallbacks = getInstance().getParseCallbacks();
        MenderParseCallback parseCallback = parseCallbacks.get(menderId);

        if (parseCallback == null) {
            return;
        }

        if (parseResult.isSucceed()) {
            parseCallback.onSuccess(parseResult);
        } else {
            parseCallback.onFailure(parseResult.getCode(), parseResult.getMessage());
        }
    }

    public static void dispatchLoadResult(PatchResult patchResult) {
        if (patchResult == null) {
            return;
        }

        // Unlike parse results, the id here is read straight from the patch result.
        String menderId = patchResult.getMenderId();
        if (TextUtils.isEmpty(menderId)) {
            return;
        }

        Map<String, MenderLoadCallback> loadCallbacks = getInstance().getLoadCallbacks();
        MenderLoadCallback loadCallback = loadCallbacks.get(menderId);

        if (loadCallback == null) {
            return;
        }

        if (patchResult.isSucceed()) {
            loadCallback.onSuccess(patchResult);
        } else {
            loadCallback.onFailure(patchResult.getCode(), patchResult.getMessage());
        }
    }

    private static CallbackMgr getInstance() {
        return sInstance;
    }

    /**
     * Returns the live map, so anything holding it can change registrations directly.
     */
    public Map<String, MenderLoadCallback> getLoadCallbacks() {
        return mLoadCallbacks;
    }

    public Map<String, MenderParseCallback> getParseCallbacks() {
        return mParseCallbacks;
    }

}
