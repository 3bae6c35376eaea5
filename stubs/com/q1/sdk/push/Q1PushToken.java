package com.q1.sdk.push;

/**
 * Stand-in for the push module (a push service, which is not rebuilt here): push registration
 * of this device: the push identifier and its token.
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
