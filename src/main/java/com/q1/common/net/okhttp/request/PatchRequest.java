/*
 * PATCH request that sends the params as a form-encoded body.
 */
package com.q1.common.net.okhttp.request;

import com.q1.common.lib.okhttp3.FormBody;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.util.CommLogUtils;

import java.util.Map;

public class PatchRequest extends OkHttpRequest{


    public PatchRequest(String url, Object tag, Map<String, Object> params, Map<String, Object> headers,
                        int id, ProgressListener upLoadListener, ProgressListener downloadListener) {
        super(url, tag, params, headers, id, upLoadListener, downloadListener);
    }

    @Override
    protected RequestBody buildRequestBody() {
        // This local form builder shadows the inherited Request.Builder field, which buildRequest
        // uses instead.
        FormBody.Builder builder = new FormBody.Builder();
        // Null or empty params yield an empty form body.
        if (params == null || params.isEmpty()) {
            return builder.build();
        }
        for (String key : params.keySet()) {
            try {
                // Values are converted with String.valueOf, so a null becomes the text null. A
                // pair the form builder rejects is logged and dropped, while the rest are still
                // sent.
                builder.add(key, String.valueOf(params.get(key)));
            } catch (Exception e) {
                CommLogUtils.e(Q1Tag.Q1_HTTP, "append FormBody exception msg = " + e.getMessage());
            }
        }
        return builder.build();
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.patch(requestBody).build();
    }
}
