/*
 * Generic envelope for SDK server replies. result carries the typed payload and errorCode the
 * status. The envelope also has a message, a raw data string and a separate code field.
 */
package com.q1.sdk.common.entity;

/**
 * SDK 服务端接口的统一返回。errorCode 为 0 表示成功，业务数据在 result 中
 */
public class Response<T> {

    private T result;
    private int errorCode;
    /**
     * Kept apart from errorCode; in this class only setCode writes it and only toString reads it.
     */
    private int code;
    private String message;
    private String data;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints every field, with result shown through its own toString, which makes it useful
        // for logging a whole reply.
        return "Response{" +
                "result=" + result +
                ", errorCode=" + errorCode +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
