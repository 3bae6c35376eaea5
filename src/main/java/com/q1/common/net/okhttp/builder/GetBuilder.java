/*
 * Hands every collected builder field to a new GetRequest and returns the RequestCall that its
 * build produces.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.GetRequest;
import com.q1.common.net.okhttp.request.RequestCall;

/**
 * GET 请求构建器，params 拼在 url 后
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements BuilderParams {

    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }
}
