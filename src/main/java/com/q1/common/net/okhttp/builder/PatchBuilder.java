package com.q1.common.net.okhttp.builder;

import com.q1.common.net.okhttp.request.PatchRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * PATCH 请求构建器，params 以表单发送
 */
public class PatchBuilder extends OkHttpRequestBuilder<PatchBuilder> implements BuilderParams {

    @Override
    public PatchBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public PatchBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        return new PatchRequest(url, tag, params, headers, id, upLoadListener, downloadListener).build();
    }
}
