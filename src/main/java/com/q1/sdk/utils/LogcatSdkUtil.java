/*
 * Starts the optional LogcatSDK log viewer when its class is on the classpath; otherwise it logs a
 * warning under the shared other-object tag and carries on.
 */
package com.q1.sdk.utils;

import android.content.Context;

import com.hjq.logcat.LogcatSDK;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class LogcatSdkUtil {

    public static void initLogcatSdk(Context context) {
        // The explicit class lookup makes an absent library land in the catch before
        // LogcatSDK.init is reached.
        try {
            Class.forName("com.hjq.logcat.LogcatSDK");
            LogcatSDK.init(context);
        } catch (ClassNotFoundException e) {
            Q1LogUtils.w(getTag(), "没有集成LogcatSDK日志查看工具");
            e.printStackTrace();
        }
    }


    private static Q1Tag getTag() {
        return Q1Object.Q1OtherObject.getTag();
    }


}
