/*
 * Builds a POST request whose params go out as JSON by passing every inherited setting, plus a
 * null final argument, to PostJsonRequest.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.PostJsonRequest;
import com.q1.common.net.okhttp.request.RequestCall;

/**
 * POST 请求构建器，params 以 JSON 发送
 */
public class PostJsonBuilder extends OkHttpRequestBuilder<PostJsonBuilder> implements BuilderParams {

    @Override
    public RequestCall build() {
        return new PostJsonRequest(url, tag, params, headers, id, upLoadListener, downloadListener, null).build();
    }
}
