package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.PostJsonRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * POST 请求构建器，params 以 JSON 发送
 */
public class PostJsonBuilder extends OkHttpRequestBuilder<PostJsonBuilder> implements BuilderParams {

    @Override
    public PostJsonBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostJsonBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostJsonRequest(url, tag, params, headers, id, upLoadListener, downloadListener, null).build();
    }
}
