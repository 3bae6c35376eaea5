/*
 * Runs one asynchronous HTTP request through OkHttpUtils and reports its progress to a
 * ResponseCallback through CallbackHelper. execute turns the method string into a Call, dispatches
 * start and enqueues the call. OkHttp's callback then dispatches either success with the parsed
 * body or failure with a code, followed by finish. The parser is fetched from HttpHelper when the
 * response arrives, so changing it there also affects calls already in flight.
 */
package com.q1.common.net.okhttp;

import android.text.TextUtils;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import com.q1.common.lib.okhttp3.Call;
import com.q1.common.lib.okhttp3.Callback;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.lib.okhttp3.ResponseBody;
import com.q1.common.net.HttpHelper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.IExecute;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.httpconnection.parser.IHttpParser;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

/**
 * okhttp 请求执行器
 */
@Deprecated
public class OkHttpExecute implements IExecute {
    @Override
    public <T> void execute(String method, String url, Map<String, Object> params, Map<String, Object> headers, final ResponseCallback<T> callback) {
        // An unknown or null method yields no Call, so the throw below happens on the caller's
        // thread before start is dispatched.
        Call call = getRequest(method, url, params, headers);
        if (call != null) {
            CallbackHelper.dispatchStart(callback);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Transport failures use code -10000, and an empty exception message is
                    // swapped for a generic one so the callback still gets text. When e is null,
                    // only finish is dispatched.
                    if (e != null) {
                        String message = e.getMessage();
                        if (!TextUtils.isEmpty(message)) {
                            CallbackHelper.dispatchFailure(callback, -10000, e);
                        } else {
                            CallbackHelper.dispatchFailure(callback, -10000, new Exception("request onFailure"));
                        }
                    }
                    CallbackHelper.dispatchFinish(callback);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, goes to the failure callback as its code, with the body text as the
                    // message.
                    if (response.code() == 200) {
                        String result = response.body().string();
                        IHttpParser iHttpParser = HttpHelper.getInstance().getParser();
                        T t;
                        // A parse failure reports code -1 and dispatches finish itself, then
                        // returns early so neither success nor a second finish is sent.
                        try {
                            t = iHttpParser.parse(result, callback);
                        } catch (RuntimeException e) {
                            CallbackHelper.dispatchFailure(callback, -1, e);
                            CallbackHelper.dispatchFinish(callback);
                            return;
                        }
                        CallbackHelper.dispatchSuccess(callback, t);
                    } else {
                        ResponseBody body = response.body();
                        // The message stays empty when the error response has no body.
                        String error = "";
                        if (body != null) {
                            error = body.string();
                        }
                        CallbackHelper.dispatchFailure(callback, response.code(), new Exception(error));
                    }
                    CallbackHelper.dispatchFinish(callback);
                }
            });
        } else {
            throw new Q1BaseError("call cannot be found, please check method string is null.", ErrorMessage.NET_ERROR);
        }

    }

    /**
     * Matches the method case-sensitively against five names; for example "GET" or "put" falls
     * through to null.
     */
    private Call getRequest(String method, String url, Map<String, Object> params, Map<String, Object> headers) {
        //get
        if ("get".equals(method)) {
            return   OkHttpUtils
                    .get()
                    .url(url)
                    .params(params)
                    .headers(headers)
                    .build()
                    .call();
        }//post
        else if ("post".equals(method)) {
            return OkHttpUtils
                    .post()
                    .url(url)
                    .params(params)
                    .headers(headers)
                    .build()
                    .call();
        }//postJson
        else if ("postJson".equals(method)) {
            return OkHttpUtils
                    .postJson()
                    .url(url)
                    .params(params)
                    .headers(headers)
                    .build()
                    .call();
        }//patch
        else if ("patch".equals(method)) {
            return OkHttpUtils
                    .patch()
                    .url(url)
                    .params(params)
                    .headers(headers)
                    .build()
                    .call();
        }//patchJson
        else if ("patchJson".equals(method)) {
            return OkHttpUtils
                    .patchJson()
                    .url(url)
                    .params(params)
                    .headers(headers)
                    .build()
                    .call();
        }
        return null;
    }


}
