/*
 * In debug mode, turns an error report into a thrown Q1BaseError carrying COMMON_ERROR, so the
 * calling code stops at the point of the report.
 */
package com.q1.common.error.strategy;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import com.q1.common.logsys.entity.Q1Tag;

public class DebugSDKExceptionStartegy implements ISDKExceptionStartegy {

    @Override
    public void onException(final String message, final Q1Tag... tags) {

        final StringBuilder stringBuffer = new StringBuilder();
        // Builds a bracketed tag list that always starts with Q1SDK_Android; for example, a single
        // tag Q1_INIT gives "[Q1SDK_Android,Q1_INIT]".
        stringBuffer.append("[");
        stringBuffer.append(Q1Tag.Q1SDK_Android.name());
        for (final Q1Tag q1Tag : tags) {
            stringBuffer.append(",");
            stringBuffer.append(q1Tag.name());
        }
        stringBuffer.append("]");
        throw new Q1BaseError("模块" + stringBuffer.toString() + ":" + message, ErrorMessage.COMMON_ERROR);
    }
}
