/*
 * Unchecked exception carrying a message; Mender.getContext throws it when init has not been
 * called.
 */
package com.q1.mender.ex;

public class MenderException extends RuntimeException {
    private final String mMessage;

    public MenderException(final String message) {
        super(message);
        mMessage = message;
    }
}
