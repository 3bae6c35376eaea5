package com.q1.sdk.entity;

/**
 * Server answer to an image upload. A code of 200 is success.
 */
public class UploadEntity {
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
     * The uploaded image, handed to the game with the upload result.
     */
    public static class ResultEntity {
        /**
         * 图片唯一标识Id，再次上传时用于更新
         */
        private String imageId;
    }
}
