/*
 * Hands every collected builder field to a new PatchRequest and returns the RequestCall that its
 * build produces.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.PatchRequest;
import com.q1.common.net.okhttp.request.RequestCall;

/**
 * PATCH 请求构建器，params 以表单发送
 */
public class PatchBuilder extends OkHttpRequestBuilder<PatchBuilder> implements BuilderParams {

    @Override
    public RequestCall build() {
        return new PatchRequest(url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }
}
