/*
 * Collects a text body and its media type next to the inherited request settings, then build
 * passes all of them to PostStringRequest. PostStringRequest replaces a null content with an empty
 * body and a null media type with text/plain.
 */
package com.q1.common.net.okhttp.builder;

import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.net.okhttp.request.PostStringRequest;
import com.q1.common.net.okhttp.request.RequestCall;

/**
 * POST 文本内容的请求构建器
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostStringRequest(url, tag, params, headers, id, upLoadListener, downloadListener, content, mediaType).build();
    }
}
