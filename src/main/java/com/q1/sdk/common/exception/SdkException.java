/*
 * Implements the SDK exception listener by either throwing a Q1SdkError or logging a stack-trace
 * string through Q1LogUtils under the Q1_LOGIN tag. Context failures always throw. Developer
 * errors reported by the SDK or the game check GameConfigRepository on every call: in a debug
 * environment they throw so the mistake surfaces at once, otherwise they are only logged.
 * Unknown-module and invocation-time reports are only logged. Each logged text is a prefix naming
 * the callback plus the detail, turned into the final string by StackUtils.getStackTrace.
 */
package com.q1.sdk.common.exception;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.StackUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * SDK异常监听实现
 */
public class SdkException implements IExceptionListener {

    private static final String TAG = "SdkException.";


    @Override
    public void onSdkContextException() {
        String tag = "Q1InitProvider注册registerActivityLifecycleCallbacks异常, Activity为空";
        String sdkExceptionInfo = StackUtils.getStackTrace(tag);
        // Unlike the developer-error callbacks below, this throws in every environment and passes
        // a null category.
        throw new Q1SdkError(sdkExceptionInfo, null);
    }

    @Override
    public void onSdkConfigException() {

    }

    @Override
    public void onSdkDevException(String detailMessage) {

        // 调试环境直接抛出异常，否则仅记录日志
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            throw new Q1SdkError(detailMessage, null);
        } else {
            String tag = "【onSdkDevException】->" + detailMessage;
            String sdkExceptionInfo = StackUtils.getStackTrace(tag);
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, sdkExceptionInfo);
        }
    }

    @Override
    public void onGameDevException(GameErrorEnum errorEnum, String detailMessage) {

        // 调试环境直接抛出异常，否则仅记录日志
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            throw new Q1SdkError(detailMessage, errorEnum);
        } else {
            String tag = "【onGameDevException】->" + detailMessage;
            String sdkExceptionInfo = StackUtils.getStackTrace(tag);
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, sdkExceptionInfo);
        }
    }

    @Override
    public void onSdkUnknownException(UnknownEnum errorEnum, String detailMessage) {
        // errorEnum is dereferenced for toString, so a null category throws NullPointerException
        // here instead of being logged; its name is joined to the detail with no separator.
        String tag = "【onSdkUnknownException】->" + errorEnum.toString() + detailMessage;
        String sdkExceptionInfo = StackUtils.getStackTrace(tag);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, sdkExceptionInfo);
    }

    @Override
    public void onSdkInvokeTimeException(String detailMessage) {
        String tag = "【onSdkInvokeTimeException】->" + detailMessage;
        String sdkExceptionInfo = StackUtils.getStackTrace(tag);
        Q1LogUtils.e(Q1Tag.Q1_LOGIN, sdkExceptionInfo);
    }
}
