/*
 * Holds four plain settings, a referer string, a full-screen flag and two integer codes for
 * direction and window type, behind getters and setters with no checks; fields never set stay
 * null, false or 0.
 */
package com.q1.sdk.entity;

public class OpenH5Entity {
    private String referer;
    private boolean isFullScreen;
    private int direction;
    private int windowType;

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getWindowType() {
        return windowType;
    }

    public void setWindowType(int windowType) {
        this.windowType = windowType;
    }
}
