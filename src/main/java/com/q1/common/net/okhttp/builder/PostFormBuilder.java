/*
 * Hands every collected builder field to a new PostFormRequest and returns the RequestCall that
 * its build produces.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.PostFormRequest;
import com.q1.common.net.okhttp.request.RequestCall;

/**
 * POST 请求构建器，params 以表单发送
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements BuilderParams {

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }
}
