/*
 * Runs HTTP requests and downloads on the shared HttpHelper client as Bolts task chains, keeping
 * network work on the background executor and callbacks on the UI thread. A request passes four
 * stages: dispatch start on the UI thread, make the call and check the status in the background,
 * turn the body into T in the background, then dispatch success or failure plus finish on the UI
 * thread. The public verb methods differ only in the method string handed to HttpHelper, and their
 * short overloads pass null headers. Downloads use a shorter chain and forward progress to the UI
 * thread.
 */
package com.q1.mender.utils;

import android.text.TextUtils;
import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.q1.common.net.httpconnection.IHttpClient;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.net.httpconnection.callback.DownloadListener;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.callback.StringResponseCallback;
import com.q1.common.net.httpconnection.entity.DownloadResponse;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.HttpHelper;
import com.q1.common.net.httpconnection.parser.IHttpParser;

import java.util.Map;
import java.util.concurrent.Callable;

public class HttpUtils {

    /**
     * Compared by reference in the final stage, so this exact shared object must be the one
     * thrown.
     */
    private static final Exception FAILURE_DISPATCHED = new Exception("");

    public static <T> void get(final String url, final Map<String , Object> params, final ResponseCallback<T> callback) {
        get(url, params, null, callback);
    }

    public static <T> void get(final String url, final Map<String , Object> params, final Map<String , Object> headers, final ResponseCallback<T> callback) {
        request("get", url, params, headers, callback);
    }

    public static <T> void post(final String url, final Map<String , Object> params, final ResponseCallback<T> callback) {
        post(url, params, null, callback);
    }

    public static <T> void post(final String url, final Map<String , Object> params, final Map<String , Object> headers, final ResponseCallback<T> callback) {
        request("post", url, params, headers, callback);
    }

    public static <T> void postJson(final String url, final Map<String , Object> params, final ResponseCallback<T> callback) {
        postJson(url, params, null, callback);
    }

    public static <T> void postJson(final String url, final Map<String , Object> params, final Map<String , Object> headers, final ResponseCallback<T> callback) {
        request("postJson", url, params, headers, callback);
    }

    public static <T> void patch(final String url, final Map<String , Object> params, final ResponseCallback<T> callback) {
        patch(url, params, null, callback);
    }

    public static <T> void patch(final String url, final Map<String , Object> params, final Map<String , Object> headers, final ResponseCallback<T> callback) {
        request("patch", url, params, headers, callback);
    }

    public static <T> void patchJson(final String url, final Map<String , Object> params, final ResponseCallback<T> callback) {
        patchJson(url, params, null, callback);
    }

    public static <T> void patchJson(final String url, final Map<String , Object> params, final Map<String , Object> headers, final ResponseCallback<T> callback) {
        request("patchJson", url, params, headers, callback);
    }

    public static void download(final String url, final String savePath, final DownloadCallback callback) {
        download(url, null, savePath, callback);
    }

    public static void download(final String url, final Map<String, Object> headers, final String savePath, final DownloadCallback callback) {
        final IHttpClient httpClient = HttpHelper.getInstance().getHttpClient();
        // Each progress value is posted as its own UI-thread task, so the callback sees updates on
        // the main thread whatever thread the client reports from.
        final DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgressUpdate(final int progress) {
                Task.call(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        callback.onProgressUpdate(progress);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        };
        Task.call(new Callable<DownloadResponse>() {
            @Override
            public DownloadResponse call() throws Exception {
                DownloadResponse response = httpClient.download(url, headers, savePath, listener);
                CommLogUtils.logHttpResp(response);
                // Any status other than 200 becomes a fault carrying the response's error text,
                // which the next stage passes to onFailure.
                if (response.getCode() != 200) {
                    throw new Exception(response.getError());
                }
                return response;
            }
        }, Task.BACKGROUND_EXECUTOR)
        .continueWith(new Continuation<DownloadResponse, Void>() {
            @Override
            public Void then(Task<DownloadResponse> task) throws Exception {
                if (task.isFaulted()) {
                    callback.onFailure(task.getError());
                } else {
                    callback.onSuccess();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private static <T> void request(final String method, final String url, final Map<String , Object> params, final ResponseCallback<T> callback) {
        request(method, url, params, null, callback);
    }

    private static <T> void request(final String method, final String url, final Map<String , Object> params, final Map<String, Object> headers, final ResponseCallback<T> callback) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Runs first, on the UI thread, so the callback sees start before any network work
                // begins.
                CallbackHelper.dispatchStart(callback);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR)
        .continueWith(new Continuation<Void, String>() {
            @Override
            public String then(Task<Void> task) throws Exception {
                HttpResponse httpResponse = HttpHelper.getInstance().request(url, params, headers, method);
                CommLogUtils.logHttpResp(httpResponse);

                // Only 200 counts as success, so 201 or 204, for example, take the failure path.
                if (httpResponse.getCode() == 200) {
                    Log.d("Mender", "httpResponse.getBody: " + httpResponse.getBody());
                    return httpResponse.getBody();
                } else {
                    // With no transport error, the status code and body are reported here, so the
                    // callback gets the real code rather than -1. For example, a 404 with body
                    // "not found" dispatches code 404 and then throws the marker.
                    if (httpResponse.getError() == null) {
                        // failure already dispatched; this marker keeps the final stage from dispatching it again
                        CallbackHelper.dispatchFailure(callback, httpResponse.getCode(), new Exception(httpResponse.getBody()));
                        throw FAILURE_DISPATCHED;
                    }
                    // A transport error is rethrown as a new exception carrying its text, and the
                    // final stage reports it.
                    throw new Exception(httpResponse.getError());
                }
            }
        }, Task.BACKGROUND_EXECUTOR)
        .onSuccess(new Continuation<String, T>() {
            @Override
            public T then(Task<String> task) throws Exception {
                String result = task.getResult();
                // A StringResponseCallback receives the raw body without parsing. The unchecked
                // cast relies on T being String for that callback.
                if (callback instanceof StringResponseCallback) {
                    return (T)result;
                }
                // Other callbacks get the body converted by the globally configured parser, which
                // also receives the callback. An exception while parsing faults this stage.
                IHttpParser parser = HttpHelper.getInstance().getParser();
                T data = parser.parse(result, callback);
                return data;
            }
        }, Task.BACKGROUND_EXECUTOR)
         .continueWith(new Continuation<T, Void>() {
            @Override
            public Void then(Task<T> task) throws Exception {
                // Everything reaching this branch is reported with code -1, whether it came from
                // transport or parsing. Only the marker for an already dispatched failure
                // suppresses the dispatch.
                if (task.isFaulted()) {
                    Exception error = task.getError();
                    error.printStackTrace();
                    String message = error.getMessage();
                    if (error != FAILURE_DISPATCHED) {
                        CallbackHelper.dispatchFailure(callback, -1, error);
                    }
                } else {
                    CallbackHelper.dispatchSuccess(callback, task.getResult());
                }
                // Runs after every outcome, including a failure dispatched earlier with the
                // marker, so finish is sent once per request.
                CallbackHelper.dispatchFinish(callback);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
