package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.GetRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * GET 请求构建器，params 拼在 url 后
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements BuilderParams {

    @Override
    public GetBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        return new GetRequest(url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }
}
