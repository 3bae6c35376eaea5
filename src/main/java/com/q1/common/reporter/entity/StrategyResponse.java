/*
 * Immutable outcome of one strategy, built through StrategiesResponseBuilder.
 * StrategiesInterceptor stops at the first non-zero code and copies that code and msg into the
 * chain's result.
 */
package com.q1.common.reporter.entity;

/**
 * 一个上报策略的结果：code 为 0 表示成功，其他值时 msg 给出原因
 */
public class StrategyResponse {
    private final int code;
    private final String msg;

    /**
     * Builder fields that are never set keep their defaults, so build() without code() yields code
     * 0, which callers read as success.
     */
    private StrategyResponse(StrategiesResponseBuilder builder) {
        this.code = builder.code;
        this.msg = builder.msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public static final class StrategiesResponseBuilder {
        private int code;
        private String msg;

        public StrategiesResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public StrategiesResponseBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public StrategyResponse build() {
            return new StrategyResponse(this);
        }
    }
}
