/*
 * Result object holding a code string, a message and a list of key/value Data pairs; values are
 * typed as Object so a pair can carry any kind of value.
 */
package com.q1.sdk.common.entity;

import java.util.List;

/**
 * Q1GameHelper 查询结果：code 与 message 为结果说明，data 为 key/value 列表
 */
public class Q1HelperEntity {

    private String code;
    private String message;
    private List<Data> data;

    public Q1HelperEntity() {
    }

    /**
     * The int code is stored as its decimal string, so 200 becomes "200", which matches the String
     * type that setCode takes.
     */
    public Q1HelperEntity(int code, String message) {
        this.code = String.valueOf(code);
        this.message = message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String key;
        /**
         * Typed as Object, so the caller decides what each pair carries.
         */
        private Object value;

        public Data(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
