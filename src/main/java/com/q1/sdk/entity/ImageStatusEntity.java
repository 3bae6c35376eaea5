package com.q1.sdk.entity;

/**
 * Server answer to a query of an uploaded image's review status.
 */
public class ImageStatusEntity {
    private int code;
    private String msg;
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    /**
     * Review status of one image.
     */
    public static class ResultEntity {
        private String imageId;
        /**
         * 审核状态
         */
        private int status;
    }
}
