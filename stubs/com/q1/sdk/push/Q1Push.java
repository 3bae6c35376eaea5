package com.q1.sdk.push;

import android.content.Context;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.push.callback.IPushReceiver;
import com.q1.sdk.push.callback.PushResultCallback;
import com.q1.sdk.push.entity.PushToken;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the push module (a push service, which is not rebuilt here). It keeps the settings
 * it is given (policy grant, alias, tags, stopped state) but reaches no push server, so no device
 * is registered: a registration query is answered with an error code and no token.
 */
public class Q1Push {
    /**
     * 未注册推送服务
     */
    public static final int ERROR_NOT_REGISTERED = -1;

    private boolean mPolicyGranted;
    private boolean mStopped;
    private String mAlias;
    private final Set<String> mTags = new LinkedHashSet<>();
    private IPushReceiver mReceiver;

    private static class Q1PushHolder {
        private static final Q1Push INSTANCE = new Q1Push();
    }

    private Q1Push() {
    }

    public static Q1Push getInstance() {
        return Q1PushHolder.INSTANCE;
    }

    public void init(Context context) {
        Q1LogUtils.i(Q1Tag.Q1_PUSH, "[push stand-in] init");
    }

    public void registerCallback(IPushReceiver receiver) {
        mReceiver = receiver;
    }

    public void setPolicyGrantResult(boolean isAgreePolicy) {
        mPolicyGranted = isAgreePolicy;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void getAlias() {
        Q1LogUtils.i(Q1Tag.Q1_PUSH, "[push stand-in] alias = " + mAlias);
    }

    public void deleteAlias() {
        mAlias = null;
    }

    public void setDebug(boolean enable) {
        Q1LogUtils.i(Q1Tag.Q1_PUSH, "[push stand-in] setDebug " + enable);
    }

    public void isPushStopped(PushResultCallback<Boolean> callback) {
        callback.onResult(mStopped);
    }

    public void stopPush() {
        mStopped = true;
    }

    public void restartPush() {
        mStopped = false;
    }

    public void addTags(String... tags) {
        mTags.addAll(Arrays.asList(tags));
    }

    public void deleteTags(String... tags) {
        mTags.removeAll(Arrays.asList(tags));
    }

    public void cleanTags() {
        mTags.clear();
    }

    public void getAllTags() {
        Q1LogUtils.i(Q1Tag.Q1_PUSH, "[push stand-in] tags = " + mTags);
    }

    /**
     * There is no push server, so the device is never registered.
     */
    public void getRegistrationId(PushResultCallback<PushToken> callback) {
        callback.onResult(new PushToken(ERROR_NOT_REGISTERED, "push service not registered", null, null));
    }
}
