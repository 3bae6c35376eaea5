/*
 * Configures and runs one OkHttpRequest on the shared client from OkHttpUtils. Fluent setters
 * collect timeouts, a retry count, listeners, a parser and an optional RequestConfig. Each call()
 * builds a fresh Request and tags it with an OkRequestTag so the interceptors can read the
 * listeners and config. Results come back through a raw Callback, through a ResponseCallback fed
 * by the parser, or from a blocking execute.
 */
package com.q1.common.net.okhttp.request;

import android.text.TextUtils;

import com.q1.common.error.ErrorMessage;
import com.q1.common.error.Q1BaseError;
import com.q1.common.lib.okhttp3.Call;
import com.q1.common.lib.okhttp3.Callback;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.lib.okhttp3.ResponseBody;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.okhttp.body.ProgressListener;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.parser.ParserImp;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RequestCall {
    private OkHttpRequest okHttpRequest;
    /**
     * Defaults are three retries and the timeouts currently set on the shared client, all in
     * milliseconds.
     */
    private int maxRetry = 3;
    private int readTimeOut = OkHttpUtils.getInstance().getOkHttpClient().readTimeoutMillis();
    private int writeTimeOut = OkHttpUtils.getInstance().getOkHttpClient().writeTimeoutMillis();
    private int connTimeOut = OkHttpUtils.getInstance().getOkHttpClient().connectTimeoutMillis();
    private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    private ProgressListener upLoadListener;
    private ProgressListener downloadListener;

    /**
     * When set, it goes into the tag as it is, and this class's timeout, retry, unit and listener
     * setters are ignored.
     */
    private RequestConfig config;

    /**
     * Must be set through setAdapter before execute with a ResponseCallback, because the success
     * path calls it.
     */
    protected ParserImp parserAdapter;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    private Request generateRequest() {
        Request request = okHttpRequest.generateRequest();
        // Any tag set on the OkHttpRequest is replaced. The tag's own upload and download
        // listeners come from the OkHttpRequest, while listeners set on this call only go into the
        // built config.
        return request.newBuilder()
                .tag(new OkRequestTag(okHttpRequest.upLoadListener, okHttpRequest.downloadListener,
                        config != null ? config : RequestConfig.RequestConfigBuilder
                                .builderRequestConfig()
                                .timeUnit(timeUnit)
                                .readTimeOut(readTimeOut)
                                .writeTimeOut(writeTimeOut)
                                .connTimeOut(connTimeOut)
                                .maxRetry(maxRetry)
                                .upLoadListener(upLoadListener)
                                .downloadListener(downloadListener).build()))
                .build();
    }

    public <T> RequestCall setAdapter(ParserImp<T> parserAdapter) {
        this.parserAdapter = parserAdapter;
        return this;
    }

    public RequestCall setRequestConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public RequestCall maxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    public RequestCall readTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(int writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(int connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall timeUnit(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        return this;
    }

    public RequestCall upLoadListener(ProgressListener upLoadListener) {
        this.upLoadListener = upLoadListener;
        return this;
    }

    public RequestCall downloadListener(ProgressListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    /**
     * Each call generates a new Request and a new Call, so every execute starts a separate network
     * call.
     */
    public Call call() {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest());
    }

    public RequestCall execute(Callback callback) {
        call().enqueue(callback);
        return this;
    }

    public <T> RequestCall execute(ResponseCallback<T> callback) {
        call().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A null exception skips the failure dispatch and only finishes. Otherwise the
                // failure uses code -10000, and an exception with an empty message is swapped for
                // a Q1BaseError.
                if (e != null) {
                    String message = e.getMessage();
                    CommLogUtils.e(Q1Tag.Q1_HTTP, "onFailure message = " + message);
                    if (!TextUtils.isEmpty(message)) {
                        CallbackHelper.dispatchFailure(callback, -10000, e);
                    } else {
                        CallbackHelper.dispatchFailure(callback, -10000, new Q1BaseError("request onFailure", ErrorMessage.NET_ERROR));
                    }
                }
                CallbackHelper.dispatchFinish(callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final ResponseBody responseBody = response.body();
                // Only status 200 with a body counts as success. Other 2xx codes take the failure
                // path, with the HTTP status as the code and the body text as the exception
                // message.
                if (response.code() == 200 && responseBody != null) {
                    byte[] bytes = responseBody.bytes();
                    T parse = (T) parserAdapter.parse(bytes);
                    CallbackHelper.dispatchSuccess(callback, parse);
                } else {
                    String bodyString = "";
                    if (responseBody != null) {
                        bodyString = responseBody.string();
                    }
                    CallbackHelper.dispatchFailure(callback, response.code(), new Exception(bodyString));
                }
                // Finish is dispatched after either success or failure, as it is in onFailure.
                CallbackHelper.dispatchFinish(callback);
            }
        });
        return this;
    }

    /**
     * Blocks the calling thread. An IOException is printed and becomes a null return, so callers
     * must check for null and close any Response they get.
     */
    public Response synchronizeExecute() {
        try {
            return call().execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
