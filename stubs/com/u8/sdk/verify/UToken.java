package com.u8.sdk.verify;

/**
 * Stand-in for the u8 channel SDK (channel SDK, not rebuilt): the login token that U8Platform
 * reports to the listener. It is made from the account a run or a test gives
 * (U8Platform.setAccount); the channel ids equal the given ones and the timestamp is the time it
 * was made, in seconds. The extension is the user info the channel's server hands on with the
 * token (JSON text), empty unless one is given.
 */
public class UToken {

    private final int userID;
    private final String username;
    private final String token;
    private final String timestamp;
    private final String extension;

    public UToken(int userID, String username, String token) {
        this(userID, username, token, "");
    }

    public UToken(int userID, String username, String token, String extension) {
        this.userID = userID;
        this.username = username;
        this.token = token;
        this.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        this.extension = extension;
    }

    public boolean isSuc() {
        return true;
    }

    public int getUserID() {
        return userID;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSdkUserID() {
        return String.valueOf(userID);
    }

    public String getSdkUsername() {
        return username;
    }

    public String getExtension() {
        return extension;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
