package com.q1.common.util;

import android.text.TextUtils;

import com.q1.common.lib.okhttp3.OkHttpClient;
import com.q1.common.net.HttpHelper;
import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.callback.StringResponseCallback;
import com.q1.common.net.httpconnection.IHttpClient;
import com.q1.common.net.httpconnection.callback.DownloadCallback;
import com.q1.common.net.httpconnection.callback.DownloadListener;
import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.net.httpconnection.callback.UploadListener;
import com.q1.common.net.httpconnection.entity.DownloadResponse;
import com.q1.common.net.httpconnection.entity.UploadResponse;
import com.q1.common.net.httpconnection.helper.CallbackHelper;
import com.q1.common.net.httpconnection.parser.IHttpParser;
import com.q1.common.thread.bolts.Continuation;
import com.q1.common.thread.bolts.Task;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * HTTP 工具类
 */
public class HttpUtils {

    /**
     *  HTTP GET 请求
     * @param url URL
     * @param param 请求参数
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void get(String url, Map<String, Object> param, ResponseCallback<T> callback) {
        get(url, param, null, callback);
    }

    /**
     * HTTP GET 请求
     * @param url URL
     * @param param 请求参数
     * @param headers 请求头
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void get(String url, Map<String, Object> param, Map<String, Object> headers, ResponseCallback<T> callback) {
        // Every public request overload ends in request with one of the method names get, post,
        // postJson, patch or patchJson.
        request("get", url, param, headers, callback);
    }

    /**
     *  HTTP POST 请求
     * @param url URL
     * @param param 请求参数
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void post(String url, Map<String, Object> param, ResponseCallback<T> callback) {
        post(url, param, null, callback);
    }

    /**
     * HTTP POST 请求
     * @param url URL
     * @param param 请求参数
     * @param headers 请求头
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void post(String url, Map<String, Object> param, Map<String, Object> headers, ResponseCallback<T> callback) {
        request("post", url, param, headers, callback);
    }

    /**
     * HTTP POST 请求, 请求内容为 JSON
     * @param url URL
     * @param param 请求参数
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void postJson(String url, Map<String, Object> param, ResponseCallback<T> callback) {
        postJson(url, param, null, callback);
    }

    /**
     * HTTP POST 请求, 请求内容为 JSON
     * @param url URL
     * @param param 请求参数
     * @param headers 请求头
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void postJson(String url, Map<String, Object> param, Map<String, Object> headers, ResponseCallback<T> callback) {
        request("postJson", url, param, headers, callback);
    }

    /**
     * HTTP patch 请求
     * @param url URL
     * @param param 请求参数
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void patch(String url, Map<String, Object> param, ResponseCallback<T> callback) {
        patch(url, param, null, callback);
    }

    /**
     * HTTP patch 请求
     * @param url URL
     * @param param 请求参数
     * @param headers 请求头
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void patch(String url, Map<String, Object> param, Map<String, Object> headers, ResponseCallback<T> callback) {
        request("patch", url, param, headers, callback);
    }

    /**
     * HTTP patch 请求，请求内容为 JSON
     * @param url URL
     * @param param 请求参数
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void patchJson(String url, Map<String, Object> param, ResponseCallback<T> callback) {
        patchJson(url, param, null, callback);
    }

    /**
     * HTTP patch 请求，请求内容为 JSON
     * @param url URL
     * @param param 请求参数
     * @param headers 请求头
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void patchJson(String url, Map<String, Object> param, Map<String, Object> headers, ResponseCallback<T> callback) {
        request("patchJson", url, param, headers, callback);
    }


    /**
     *  下载文件
     * @param url URL
     * @param saveFilePath 保存文件的路径
     * @param callback 回调
     */
    public static void download(String url, String saveFilePath, final DownloadCallback callback) {
        download(url, null, saveFilePath, callback);
    }

    /**
     * 下载文件
     * @param url URL
     * @param headers 请求头
     * @param saveFilePath 保存文件的路径
     * @param callback 回调
     */
    public static void download(final String url, final Map<String, Object> headers, final String saveFilePath, final DownloadCallback callback) {
        // The client is fetched once, before the task is scheduled, and is then used from the
        // background thread.
        final IHttpClient httpClient = HttpHelper.getInstance().getHttpClient();

        // Progress is reported on the worker thread doing the download. Each update is reposted so
        // the callback only ever runs on the UI thread.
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

        // The transfer runs on the background executor. Any exception thrown here faults the task,
        // and the continuation below turns that into onFailure.
        Task.call(new Callable<DownloadResponse>() {
            @Override
            public DownloadResponse call() throws Exception {
                final DownloadResponse downloadResponse = httpClient.download(url, headers, saveFilePath, listener);

                CommLogUtils.logHttpResp(downloadResponse);

                // Only status 200 counts as success. Any other code, including other 2xx codes,
                // fails with the response's error text as the message.
                if (downloadResponse.getCode() != 200) {
                    throw new Exception(downloadResponse.getError());
                }

                return downloadResponse;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<DownloadResponse, Void>() {
            @Override
            public Void then(Task<DownloadResponse> task) throws Exception {
                // This runs on the UI thread for both outcomes, so each download gets exactly one
                // of onFailure or onSuccess.
                if (task.isFaulted()) {
                    callback.onFailure(task.getError());
                } else {
                    callback.onSuccess();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * 上传文件
     * @param url URL
     * @param filePath 要上传的文件路径
     * @param params 请求的参数
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    public static <T> void upload(String url, String filePath, Map<String, Object> params, UploadCallback<T> callback) {
        upload(url, filePath, null, params, callback);
    }

    /**
     * 上传文件
     * @param url URL
     * @param filePath 要上传的文件路径
     * @param headers 请求头
     * @param params 请求的参数
     * @param callback 回调
     * @param <T>  返回的实体类型
     */
    public static <T> void upload(final String url,
                                  final String filePath,
                                  final Map<String, Object> headers,
                                  final Map<String, Object> params,
                                  final UploadCallback<T> callback) {

        final IHttpClient httpClient = HttpHelper.getInstance().getHttpClient();

        // As with download, upload progress is reposted to the UI thread before it reaches the
        // callback.
        final UploadListener listener = new UploadListener() {
            @Override
            public void onProgressUpload(final int progress) {
                Task.call(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        callback.onProgressUpload(progress);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        };
        final Exception dispatchedFailure = new Exception("");
        Task.call(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The client takes params before headers, the reverse of this method's parameter
                // order.
                final UploadResponse uploadResponse = httpClient.upload(url, filePath, params, headers, listener);

                CommLogUtils.logHttpResp(uploadResponse);

                // A non-200 result takes one of two paths. With no error text, the failure is
                // dispatched right here, on the background thread, with the real status code and
                // the body as the message. A marker exception then faults the task, and the final
                // step skips that marker, so the callback sees this failure once.
                // With an error text, the failure is dispatched later with code -1.
                if (uploadResponse.getCode() != 200) {
                    if (uploadResponse.getError() == null) {
                        CallbackHelper.dispatchFailure(callback, uploadResponse.getCode(), new Exception(uploadResponse.getBody()));
                        throw dispatchedFailure;
                    } else {
                        throw new Exception(uploadResponse.getError());
                    }
                }

                return uploadResponse.getBody();
            }
        }, Task.BACKGROUND_EXECUTOR).onSuccess(new Continuation<String, T>() {
            // This runs only if the upload task did not fault. A fault skips parsing and goes
            // straight to continueWith.
            @Override
            public T then(Task<String> task) throws Exception {
                String result = task.getResult();
                // A string callback gets the raw body as is. The cast is unchecked, so T must be
                // String for such callbacks.
                if (callback instanceof StringResponseCallback) {
                    return (T) result;
                }

                // Other callbacks get the body parsed by the shared parser. A parse exception
                // faults the task and lands in the failure branch below.
                IHttpParser parser = HttpHelper.getInstance().getParser();
                return parser.parse(result, callback);
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation<T, Void>() {
            @Override
            public Void then(Task<T> task) throws Exception {
                if (task.isFaulted()) {
                    final Exception error = task.getError();
                    error.printStackTrace();
                    final String message = error.getMessage();
                    // The marker failure is not dispatched. This prevents the status-code
                    // failure above from being reported twice. Every other exception, with or
                    // without a message, reaches the callback.
                    if (error != dispatchedFailure) {
                        CallbackHelper.dispatchFailure(callback, -1, error);
                    }
                } else {
                    CallbackHelper.dispatchSuccess(callback, task.getResult());
                }
                // Finish is dispatched after either branch, including a suppressed failure, so
                // every completed upload ends with it.
                CallbackHelper.dispatchFinish(callback);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     *  请求
     * @param method 请求的方法 get/post/patch/postJson/patchJson
     * @param url URL
     * @param params 请求参数
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    private static <T> void request(String method, String url, Map<String, Object> params, ResponseCallback<T> callback) {
        // This overload sends no headers.
        request(method, url, params, null, callback);
    }

    /**
     * 请求
     * @param method 方法
     * @param url URL
     * @param params 请求参数
     * @param headers 请求头
     * @param callback 回调
     * @param <T> 返回的实体类型
     */
    private static <T> void request(String method, String url, Map<String, Object> params, Map<String, Object> headers, ResponseCallback<T> callback) {
        // Threading, parsing and callback delivery for these requests are all left to the shared
        // HttpHelper.
        HttpHelper.getInstance().execute(method, url, params, headers, callback);
    }

    /**
     * 切换为 okhttp 请求
     */
    public static void switchOkHttp() {
        HttpHelper.getInstance().setOkHttpExecute();
    }

    /**
     * 设置 OkHttp 的客户端
     * @param okHttpClient OkHttp 的客户端
     */
    public static void initOkHttpClient(OkHttpClient okHttpClient) {
        OkHttpUtils.initClient(okHttpClient);
    }
}
