/*
 * Collects the URL, tag, headers, id, parameters and listeners, and passes them with an optional
 * Gson to PatchJsonRequest when build is called.
 */
package com.q1.common.net.okhttp.builder;

import com.google.gson.Gson;
import com.q1.common.net.okhttp.request.PatchJsonRequest;
import com.q1.common.net.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class PatchJsonBuilder extends OkHttpRequestBuilder<PatchJsonBuilder> implements BuilderParams {
    private Gson gson;

    @Override
    public PatchJsonBuilder params(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    @Override
    public PatchJsonBuilder addParams(String key, String val) {
        // params keeps the caller's map by reference, so a later addParams writes into that map.
        // Without one, addParams starts an insertion-ordered LinkedHashMap.
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public PatchJsonBuilder setGson(Gson gson) {
        this.gson = gson;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PatchJsonRequest(url, tag, params, headers, id, upLoadListener, downloadListener, gson).build();
    }
}
