/*
 * Gives each upload source the integer reported as sourceType; game_upload_log reports 6.
 */
package com.q1.sdk.apm.constants;

/**
 * 上传文件的来源类型，上报上传结果时作为 sourceType
 */
public enum UploadSourceTypeEnum {

    // 接入方主动调用上传日志文件
    game_upload_log(6);

    private final int value;

    UploadSourceTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
