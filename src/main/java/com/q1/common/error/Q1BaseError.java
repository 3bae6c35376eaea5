/*
 * Pairs a runtime error with an ErrorMessage. The code comes straight from that ErrorMessage, and
 * the text is its message joined with the exception's own message through appendMessage.
 */
package com.q1.common.error;

public class Q1BaseError extends Q1Error {

    private final ErrorMessage errorMessage;

    public Q1BaseError(final ErrorMessage errorMessage) {
        super();
        this.errorMessage = errorMessage;
    }

    public Q1BaseError(final String message, final ErrorMessage errorMessage) {
        super(message);
        this.errorMessage = errorMessage;
    }

    public Q1BaseError(final String message, final Throwable cause, final ErrorMessage errorMessage) {
        super(message, cause);
        this.errorMessage = errorMessage;
    }

    public Q1BaseError(final Throwable cause, final ErrorMessage errorMessage) {
        super(cause);
        this.errorMessage = errorMessage;
    }

    @Override
    public int getErrorCode() {
        return this.errorMessage.getCode();
    }

    @Override
    public String getErrorMessage() {
        // For example, an ErrorMessage text "X" and an exception message "Y" give "X info:Y". An
        // empty ErrorMessage text gives just "Y".
        return this.appendMessage(this.errorMessage.getMessage());
    }
}
