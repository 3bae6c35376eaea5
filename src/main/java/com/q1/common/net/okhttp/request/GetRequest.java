/*
 * Builds a GET request with no body. The request's query string is rebuilt from params through
 * HttpUrl, so names and values are percent-encoded.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.lib.okhttp3.HttpUrl;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

/**
 * GET with params appended to the url as encoded query parameters.
 */
public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                      int id, ProgressListener upLoadListener, ProgressListener downloadListener) {
        super(url, tag, params, headers, id, upLoadListener, downloadListener);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // The requestBody argument is ignored; the url set here already has params appended as
        // query parameters.
        return builder.url(appendParams(url, params)).get().build();
    }

    private String appendParams(String url, Map<String, Object> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        // An unparsable url, or a null or empty map, returns the url unchanged. Params given with
        // a malformed url are therefore dropped.
        if (httpUrl == null || params == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null".
            urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return urlBuilder.build().toString();
    }
}
