package com.q1.sdk.push.entity;

/**
 * Stand-in for the push module (a push service, which is not rebuilt here): registration answer
 * of the push module: code 0 with the push identifier and token, or an error
 * code with its message.
 */
public class PushToken {
    private int code;
    private String msg;
    private String identifier;
    private String token;

    public PushToken(int code, String msg, String identifier, String token) {
        this.code = code;
        this.msg = msg;
        this.identifier = identifier;
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getToken() {
        return token;
    }
}
