/*
 * Blocking HTTP client contract. The five request methods share one shape: url, params and headers
 * go in and an HttpResponse comes out, and they differ in verb and in how params are encoded.
 * download writes a response body to a file path and upload sends a local file, both with an
 * optional progress listener.
 */
package com.q1.common.net.httpconnection;

import com.q1.common.net.httpconnection.callback.DownloadListener;
import com.q1.common.net.httpconnection.callback.UploadListener;
import com.q1.common.net.httpconnection.entity.DownloadResponse;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.common.net.httpconnection.entity.UploadResponse;

import java.util.Map;

/**
 * 同步 HTTP 客户端，在调用线程上执行请求
 */
public interface IHttpClient {

    HttpResponse get(String url, Map<String, Object> params, Map<String, Object> headers);

    HttpResponse post(String url, Map<String, Object> params, Map<String, Object> headers);

    HttpResponse postJson(String url, Map<String, Object> params, Map<String, Object> headers);

    HttpResponse patch(String url, Map<String, Object> params, Map<String, Object> headers);

    HttpResponse patchJson(String url, Map<String, Object> params, Map<String, Object> headers);

    DownloadResponse download(String url, Map<String, Object> headers, String saveFilePath, DownloadListener listener);

    UploadResponse upload(String url, String filePath, Map<String, Object> params, Map<String, Object> headers, UploadListener listener);
}
