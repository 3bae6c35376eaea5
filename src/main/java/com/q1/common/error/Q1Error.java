/*
 * Base for SDK runtime errors that each expose a numeric code and a readable message through the
 * two abstract getters that subclasses fill in.
 */
package com.q1.common.error;

import android.text.TextUtils;

public abstract class Q1Error extends RuntimeException {

    public Q1Error() {
        super();
    }

    public Q1Error(final String message) {
        super(message);
    }

    public Q1Error(final String message, final Throwable cause) {
        super(message, cause);
    }

    public Q1Error(final Throwable cause) {
        super(cause);
    }

    public abstract int getErrorCode();

    public abstract String getErrorMessage();

    protected String appendMessage(final String msg) {
        // With a null or empty msg, the result is getMessage() alone, which can itself be null if
        // no message was passed in.
        if (!TextUtils.isEmpty(msg)) {
            return msg + " info:" + this.getMessage();
        } else {
            return this.getMessage();
        }
    }
}
