/*
 * Holds the code and message returned by the report endpoint; BCCommonStrategy treats only code 1
 * as success.
 */
package com.q1.common.reporter.entity;

/**
 * 上报接口的返回：code 为 1 表示上报成功
 */
public class ReportEntity {
    private int code;
    private String msg;

    public ReportEntity(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * msg has no setter, so it is fixed by the constructor.
     */
    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ReportEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
