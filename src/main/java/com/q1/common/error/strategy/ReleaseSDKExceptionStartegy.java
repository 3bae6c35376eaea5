/*
 * In release mode, an error report is only written to the error log with its tags and is never
 * thrown.
 */
package com.q1.common.error.strategy;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;

public class ReleaseSDKExceptionStartegy implements ISDKExceptionStartegy {

    @Override
    public void onException(final String message, final Q1Tag... tag) {
        Q1Logger.e(message, tag);
    }
}
