package com.q1.mender.entity;

import com.q1.mender.constant.CommonResultCode;

/**
 * A result code from CommonResultCode; 0 until a step sets one.
 */
public class BaseResult {

    protected int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The code's constant name, e.g. "CODE_PATCH_FILE_DECRYPT_ERROR" for 5.
     */
    public String getMessage() {
        return CommonResultCode.codeStr(code);
    }
}
