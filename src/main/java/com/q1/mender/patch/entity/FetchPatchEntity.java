/*
 * Mutable bean describing a patch-fetch response. It holds a condition string, an effective-mode
 * code, the nested FetchResult with the patch details, and an error code with its message, all
 * read and written through plain getters and setters.
 */
package com.q1.mender.patch.entity;

public class FetchPatchEntity {
    public static final int EFFECTIVE_MODE_DEFAULT = 1;
    public static final int EFFECTIVE_MODE_IMMEDIATELY = 2; // 立即生效
    public static final int EFFECTIVE_MODE_SHOW_DIALOG = 3; // 弹窗提示

    private String condition;
    /**
     * Holds one of the EFFECTIVE_MODE_ codes; unless set, it reads as EFFECTIVE_MODE_DEFAULT (1).
     */
    private int validTime = EFFECTIVE_MODE_DEFAULT;
    private FetchResult result;
    private int errorCode;
    private String message;

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    public FetchResult getResult() {
        return result;
    }

    public void setResult(FetchResult result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
