/*
 * Base for HTTP requests, holding the URL, tag, params, headers, id and progress listeners. At
 * construction it seeds a shared Request.Builder with the URL, tag and headers. Subclasses supply
 * the body and the HTTP method. generateRequest runs buildRequestBody, then wrapRequestBody, then
 * buildRequest, and build hands this object to a RequestCall.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import com.q1.common.lib.okhttp3.Headers;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.util.CommLogUtils;

import java.util.Map;

public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, Object> headers;
    protected Map<String, Object> params;
    protected int id;
    protected Request.Builder builder = new Request.Builder();

    protected ProgressListener upLoadListener;
    protected ProgressListener downloadListener;

    public OkHttpRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers, int id, ProgressListener upLoadListener, ProgressListener downloadListener) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        this.upLoadListener = upLoadListener;
        this.downloadListener = downloadListener;
        // The check comes after the fields are assigned, so a null URL throws Q1BaseError before
        // the builder is touched.
        if (url == null) {
            throw new Q1BaseError("url cannot be found.", ErrorMessage.NET_ERROR);
        }
        initBuilder();
    }

    /**
     * Runs inside the base constructor, before subclass field initializers and constructor bodies,
     * so an override of appendHeaders cannot rely on subclass state.
     */
    private void initBuilder() {
        builder.url(url).tag(tag);
        appendHeaders();
    }

    protected abstract RequestBody buildRequestBody();

    /**
     * Hook between body creation and request building; the default returns the body unchanged.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody) {
        return requestBody;
    }

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest() {
        RequestBody requestBody = buildRequestBody();
        RequestBody wrappedRequestBody = wrapRequestBody(requestBody);
        Request request = buildRequest(wrappedRequestBody);
        return request;
    }

    protected void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        // Null or empty headers leave the builder's headers untouched. Each value is converted
        // with String.valueOf, so a null value becomes the text null, and an entry the header
        // builder rejects is logged and skipped.
        if (headers == null || headers.isEmpty()) return;
        for (String key : headers.keySet()) {
            try {
                headerBuilder.add(key, String.valueOf(headers.get(key)));
            } catch (Exception e) {
                CommLogUtils.e(Q1Tag.Q1_HTTP, "appendHeaders exception msg = " + e.getMessage());
            }
        }
        builder.headers(headerBuilder.build());
    }

    public int getId() {
        return id;
    }

    public ProgressListener getUpLoadListener() {
        return upLoadListener;
    }

    public ProgressListener getDownloadListener() {
        return downloadListener;
    }
}
