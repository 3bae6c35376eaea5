/*
 * Unchecked wrapper exception whose only state is the cause handed to it.
 */
package com.q1.common.thread.bolts;

public class UnobservedTaskException extends RuntimeException {
    public UnobservedTaskException(Throwable cause) {
        super(cause);
    }
}
