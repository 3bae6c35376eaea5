package com.q1.sdk.push;

/**
 * Push registration of this device: the push identifier and its token.
 */
public class Q1PushToken {
    private String identifier;
    private String token;

    public Q1PushToken(String identifier, String token) {
        this.identifier = identifier;
        this.token = token;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getToken() {
        return token;
    }
}
