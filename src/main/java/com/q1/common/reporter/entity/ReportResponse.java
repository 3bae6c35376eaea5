/*
 * Immutable result of the report interceptor chain, created only through ReportResponseBuilder. It
 * holds a code, an optional message and the request it belongs to.
 */
package com.q1.common.reporter.entity;

/**
 * 拦截链的结果：code 为 0 表示成功，其他值时 msg 给出原因
 */
public class ReportResponse {
    private final int code;
    private final String msg;
    private final ReportRequest request;

    /**
     * Fields not set on the builder keep their defaults: code 0, msg null and request null. A
     * build without code() therefore counts as success.
     */
    private ReportResponse(ReportResponseBuilder builder) {
        this.code = builder.code;
        this.msg = builder.msg;
        this.request = builder.request;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ReportRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        // Embeds the request's own toString, so the output is as long as that representation.
        return "ReportResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", request=" + request +
                '}';
    }

    /**
     * The builder is not synchronized and can be reused; each build copies its current fields into
     * a new response.
     */
    public static final class ReportResponseBuilder {
        private int code;
        private String msg;
        private ReportRequest request;

        public ReportResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public ReportResponseBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public ReportResponseBuilder request(ReportRequest request) {
            this.request = request;
            return this;
        }

        public ReportResponse build() {
            return new ReportResponse(this);
        }
    }
}
