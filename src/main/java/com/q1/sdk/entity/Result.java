package com.q1.sdk.entity;

/**
 * Base of the results handed to the host: a result code (0 means success) and a message.
 */
public class Result {
    /**
     * -1 until a result is set, so a result that was never set does not read as success.
     */
    protected int mResult = -1;
    protected String mMessage;

    public int getResult() {
        return mResult;
    }

    public void setResult(int result) {
        mResult = result;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "mResult=" + mResult +
                ", mMessage='" + mMessage + '\'' +
                '}';
    }
}
