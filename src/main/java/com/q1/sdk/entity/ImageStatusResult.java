package com.q1.sdk.entity;

/**
 * Review status of an uploaded image, handed to the game.
 */
public class ImageStatusResult {
    private int code;
    private String msg;
    private ImageStatusEntity.ResultEntity resultEntity;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResultEntity(ImageStatusEntity.ResultEntity resultEntity) {
        this.resultEntity = resultEntity;
    }
}
