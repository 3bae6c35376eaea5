/*
 * Sends a fixed text as a POST body. Nulls are replaced once, in the constructor, so
 * buildRequestBody always has a content and a media type to work with.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.net.okhttp.body.ProgressListener;

import java.util.Map;

/**
 * POST with a given text as the body, under the given media type (text/plain when none is given).
 */
public class PostStringRequest extends OkHttpRequest {
    /**
     * Media type used whenever the caller passes none.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private final String content;
    private final MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                             int id, ProgressListener upLoadListener, ProgressListener downloadListener,
                             String content, MediaType mediaType) {
        super(url, tag, params, headers, id, upLoadListener, downloadListener);
        // A null content becomes an empty body rather than an error.
        this.content = content == null ? "" : content;
        this.mediaType = mediaType == null ? MEDIA_TYPE_PLAIN : mediaType;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // params are handed only to the superclass; they are not written into this body.
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }
}
