package com.q1.sdk.entity;

/**
 * Session of the logged-in user, sent as JSON to the web page that asks for the token.
 */
public class UserSessionInfo {
    private String refreshToken;
    private String session;

    public UserSessionInfo(String refreshToken, String session) {
        this.refreshToken = refreshToken;
        this.session = session;
    }
}
