package com.q1.sdk.entity;

/**
 * Outcome of a share through a third-party app, handed to the game.
 */
public class ThirdShareResult {
    /**
     * 是否分享成功
     */
    private boolean success;
    /**
     * 结果码
     */
    private int code;
    /**
     * 提示信息
     */
    private String message;

    public ThirdShareResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
