/*
 * Routes SDK error reports to a swappable strategy held by a lazily created singleton. The release
 * strategy logs the message, and the debug strategy throws an error. switchStartegy replaces the
 * strategy, and until it is called, reports are only logged.
 */
package com.q1.common.error;

import com.q1.common.error.strategy.DebugSDKExceptionStartegy;
import com.q1.common.error.strategy.ISDKExceptionStartegy;
import com.q1.common.error.strategy.ReleaseSDKExceptionStartegy;
import com.q1.common.logsys.entity.Q1Tag;

public class Q1SDKExceptionManager {

    private ISDKExceptionStartegy errorStrategy = new ReleaseSDKExceptionStartegy();

    public static Q1SDKExceptionManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 控制开发者错误的打印策略
     *
     * @param isDebug true：Debug模式，throw错误，停止运行 false：Release模式,打印错误信息
     */
    public void switchStartegy(final boolean isDebug) {
        if (isDebug) {
            errorStrategy = new DebugSDKExceptionStartegy();
        } else {
            errorStrategy = new ReleaseSDKExceptionStartegy();
        }
    }

    public void onException(final String message, final Q1Tag... tag) {
        // Falls back to the logging strategy if the field is ever null, so a report is never
        // dropped.
        if (errorStrategy == null) {
            errorStrategy = new ReleaseSDKExceptionStartegy();
        }
        errorStrategy.onException(message, tag);
    }

    /**
     * Holder idiom: the instance is built through class initialization on the first getInstance
     * call, which the JVM performs once and thread-safely.
     */
    private static class SingletonHolder {

        private static Q1SDKExceptionManager instance = new Q1SDKExceptionManager();
    }
}
