/*
 * POST request whose body is the params map serialized to JSON, using the given Gson or a new
 * default one.
 */
package com.q1.common.net.okhttp.request;

import com.google.gson.Gson;
import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

public class PostJsonRequest extends OkHttpRequest {

    private static MediaType MEDIA_TYPE_PLAIN = MediaType.parse("application/json");
    private String content = "";
    private MediaType mediaType;

    public PostJsonRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                           int id, ProgressListener upLoadListener, ProgressListener downloadListener, Gson gson) {
        super(url, tag, params, headers, id, upLoadListener, downloadListener);
        if (gson == null) {
            gson = new Gson();
        }
        if (params != null) {
            // Null params leave content as the empty string, so an empty application/json body is
            // sent.
            content = gson.toJson(params);
        }
        if(content == null){
            throw new Q1BaseError("the content can not be null !",ErrorMessage.NET_ERROR);
        }
        // The field has no initializer, so this always assigns the JSON media type.
        if (mediaType == null) {
            mediaType = MEDIA_TYPE_PLAIN;
        }
    }

    @Override
    protected RequestBody buildRequestBody() {
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // Sends through the base builder, which already holds the URL, tag and headers.
        return builder.post(requestBody).build();
    }
}
