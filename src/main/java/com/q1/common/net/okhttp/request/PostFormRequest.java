/*
 * Builds a POST request from a FormBody made from params; a null map skips the loop.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.lib.okhttp3.FormBody;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.util.CommLogUtils;

import java.util.Map;

/**
 * POST with params sent as a form-encoded body; no params give an empty form.
 */
public class PostFormRequest extends OkHttpRequest {

    public PostFormRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                           int id, ProgressListener upLoadListener, ProgressListener downloadListener) {
        super(url, tag, params, headers, id, upLoadListener, downloadListener);
    }

    @Override
    protected RequestBody buildRequestBody() {
        FormBody.Builder formBuilder = new FormBody.Builder();
        if (params != null) {
            // Each value is fetched again by key, and a null value becomes the text "null".
            for (String key : params.keySet()) {
                try {
                    formBuilder.add(key, String.valueOf(params.get(key)));
                } catch (Exception e) {
                    // A failure adding one entry is logged and skipped, so the remaining entries
                    // still go into the form.
                    CommLogUtils.e(Q1Tag.Q1_HTTP, "append FormBody exception msg = " + e.getMessage());
                }
            }
        }
        return formBuilder.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // Only the method and body are set in this class; the url is not set here.
        return builder.post(requestBody).build();
    }
}
