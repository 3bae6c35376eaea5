package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.PostFormRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST 请求构建器，params 以表单发送
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements BuilderParams {

    @Override
    public PostFormBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }
}
