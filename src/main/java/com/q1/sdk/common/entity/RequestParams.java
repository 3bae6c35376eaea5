/*
 * Captures one request (method, URL, loading flag, parameter map and callback) so it can be issued
 * again later. A fluent Builder collects the values, and build() hands them to a private
 * constructor, so this builder is the only way to create an instance.
 */
package com.q1.sdk.common.entity;

import com.q1.sdk.callback.InnerCallback;

import java.util.Map;

/**
 * 一次请求的参数（方法、地址、参数、回调），刷新 session 后据此重新发起请求
 */
public class RequestParams {

    private String method;
    private String url;
    private boolean isShowLoading;
    private Map<String, Object> params;
    private InnerCallback<?> callback;

    /**
     * Copies fields by reference: the params map and the callback object are shared with the
     * builder, not copied.
     */
    private RequestParams(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.isShowLoading = builder.isShowLoading;
        this.params = builder.params;
        this.callback = builder.callback;
    }

    /**
     * Each setter returns this for chaining. Fields that are never set stay null, or false for the
     * loading flag. Every build() call creates a new RequestParams from the builder's current
     * values.
     */
    public static final class Builder {
        private String method;
        private String url;
        private boolean isShowLoading;
        private Map<String, Object> params;
        private InnerCallback<?> callback;

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder isShowLoading(boolean isShowLoading) {
            this.isShowLoading = isShowLoading;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        /**
         * The wildcard type lets callbacks for any result type be stored in the same field.
         */
        public Builder callback(InnerCallback<?> callback) {
            this.callback = callback;
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }
}
