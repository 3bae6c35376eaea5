/*
 * Implements the blocking client on HttpURLConnection. The four request verbs encode params as a
 * query string, as HttpHelper form text or as Gson JSON, then pass everything to request. request
 * opens a configured connection through open, writes any body and reads status and text through
 * readResponse. download and upload follow the same open, write and read pattern but stream
 * through copy for progress. Each public method catches exceptions into code -1 plus error text
 * and disconnects in finally.
 */
package com.q1.common.net.httpconnection.impl;

import com.google.gson.Gson;
import com.q1.common.net.HttpHelper;
import com.q1.common.net.httpconnection.IHttpClient;
import com.q1.common.net.httpconnection.callback.DownloadListener;
import com.q1.common.net.httpconnection.callback.UploadListener;
import com.q1.common.net.httpconnection.entity.DownloadResponse;
import com.q1.common.net.httpconnection.entity.HttpResponse;
import com.q1.common.net.httpconnection.entity.UploadResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.IntConsumer;

/**
 * HttpURLConnection 实现的同步客户端。请求参数由 {@link HttpHelper} 拼接：get 拼在 url 后，
 * post 作为表单内容，postJson/patchJson 以 JSON 发送。
 */
public class HttpConnectionImpl implements IHttpClient {

    /**
     * Both timeouts are 10 seconds and are applied to every connection in open; a timeout surfaces
     * as code -1 with the exception text.
     */
    private static final int CONNECT_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;
    private static final String FORM = "application/x-www-form-urlencoded; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String BOUNDARY = "----Q1FormBoundary7MA4YWxkTrZu0gW";

    @Override
    public HttpResponse get(String url, Map<String, Object> params, Map<String, Object> headers) {
        // Params go into the query string here and are passed on only so the response records
        // them; the null body means nothing is written.
        String completeUrl = HttpHelper.getInstance().getCompleteUrlByMap(url, params);
        return request("GET", completeUrl, params, headers, null, null);
    }

    @Override
    public HttpResponse post(String url, Map<String, Object> params, Map<String, Object> headers) {
        return request("POST", url, params, headers, HttpHelper.getInstance().wrapperParams(params), FORM);
    }

    @Override
    public HttpResponse postJson(String url, Map<String, Object> params, Map<String, Object> headers) {
        // A new Gson serializes the whole params map as the JSON body.
        return request("POST", url, params, headers, new Gson().toJson(params), JSON);
    }

    @Override
    public HttpResponse patch(String url, Map<String, Object> params, Map<String, Object> headers) {
        return request("PATCH", url, params, headers, HttpHelper.getInstance().wrapperParams(params), FORM);
    }

    @Override
    public HttpResponse patchJson(String url, Map<String, Object> params, Map<String, Object> headers) {
        return request("PATCH", url, params, headers, new Gson().toJson(params), JSON);
    }

    private HttpResponse request(String method, String url, Map<String, Object> params, Map<String, Object> headers,
                                 String body, String contentType) {
        HttpResponse response = new HttpResponse();
        response.setUrl(url);
        response.setParams(params);
        HttpURLConnection connection = null;
        try {
            connection = open(url, headers);
            connection.setRequestMethod(method);
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // setDoOutput must come before getOutputStream, and fixed-length mode sends a
                // Content-Length instead of chunking. The length is in UTF-8 bytes, not
                // characters, so a body of "中a" counts 4, not 2.
                connection.setDoOutput(true);
                // This is set after open, so this Content-Type replaces a caller header of the
                // same name.
                connection.setRequestProperty("Content-Type", contentType);
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            readResponse(connection, response);
        } catch (Exception e) {
            // Any exception, including one while reading the body after the status was stored,
            // leaves code -1 and the exception text, and body may then stay null.
            response.setCode(-1);
            response.setError(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    @Override
    public DownloadResponse download(String url, Map<String, Object> headers, String saveFilePath, DownloadListener listener) {
        DownloadResponse response = new DownloadResponse();
        response.setUrl(url);
        HttpURLConnection connection = null;
        try {
            connection = open(url, headers);
            connection.setRequestMethod("GET");
            // getResponseCode sends the request. Only 200 counts as success, so any other status,
            // even another 2xx, returns before the file is touched.
            int code = connection.getResponseCode();
            response.setCode(code);
            if (code != HttpURLConnection.HTTP_OK) {
                // The error body goes into the message; readString turns a missing error stream
                // into an empty string.
                response.setError("download failed, code = " + code + ", " + readString(connection.getErrorStream()));
                return response;
            }
            // This is -1 when the server sends no length, and copy then reports no progress.
            long total = connection.getContentLengthLong();
            File file = new File(saveFilePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // The mkdirs result is not checked; if the directory still does not exist,
                // FileOutputStream throws and the catch records code -1.
                parent.mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                copy(in, out, total, listener == null ? null : listener::onProgressUpdate);
            }
        } catch (Exception e) {
            // This overwrites the 200 already stored when the copy fails partway.
            response.setCode(-1);
            response.setError(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * multipart/form-data：每个参数一个字段，文件放在 "file" 字段中。
     */
    @Override
    public UploadResponse upload(String url, String filePath, Map<String, Object> params, Map<String, Object> headers, UploadListener listener) {
        // The whole multipart prefix is built in memory first, so the exact body length can be
        // declared before anything is sent.
        UploadResponse response = new UploadResponse();
        response.setUrl(url);
        response.setParams(params);
        HttpURLConnection connection = null;
        try {
            File file = new File(filePath);
            StringBuilder head = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // Each param becomes a text part; StringBuilder.append(Object) writes a null
                    // value as the text null.
                    head.append("--").append(BOUNDARY).append("\r\n")
                            .append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
                            .append(entry.getValue()).append("\r\n");
                }
            }
            // The file part comes last, named file and carrying the file's name, so its bytes can
            // be streamed straight after this header.
            head.append("--").append(BOUNDARY).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n")
                    .append("Content-Type: application/octet-stream\r\n\r\n");
            byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
            byte[] tailBytes = ("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);
            // A missing file reports length 0 here, but opening the FileInputStream then throws,
            // which gives code -1.
            long fileLength = file.length();

            connection = open(url, headers);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // The declared length must equal the bytes written. For a 200-byte head, a 1,000-byte
            // file and a 40-byte tail it is 1,240.
            connection.setFixedLengthStreamingMode(headBytes.length + fileLength + tailBytes.length);
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
                out.write(headBytes);
                // Progress covers only the file bytes; the head and tail writes are not counted.
                copy(in, out, fileLength, listener == null ? null : listener::onProgressUpload);
                out.write(tailBytes);
            }
            readResponse(connection, response);
        } catch (Exception e) {
            response.setCode(-1);
            response.setError(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * Copies in to out. Progress is only known when total is positive; each whole percent is
     * reported once.
     */
    private void copy(InputStream in, OutputStream out, long total, IntConsumer progressListener) throws IOException {
        // Worked example: with a 20,000-byte total and full 8,192-byte reads, done reaches 8,192,
        // 16,384 and 20,000. That gives 40, 81 and 100, so reported percentages can jump.
        byte[] buffer = new byte[8192];
        long done = 0;
        // Starting at -1 means the first chunk is always reported, even when it computes to 0.
        int lastProgress = -1;
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            done += read;
            if (total > 0 && progressListener != null) {
                // done is a long, so the multiplication by 100 does not overflow for large files.
                int progress = (int) (done * 100 / total);
                if (progress != lastProgress) {
                    lastProgress = progress;
                    progressListener.accept(progress);
                }
            }
        }
    }

    private HttpURLConnection open(String url, Map<String, Object> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIME_OUT);
        connection.setReadTimeout(READ_TIME_OUT);
        connection.setUseCaches(false);
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                // Header values are converted with String.valueOf, so null becomes "null", and a
                // repeated key replaces the earlier value.
                connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return connection;
    }

    /**
     * Reads the error stream for status 400 and above, the response stream otherwise.
     */
    private void readResponse(HttpURLConnection connection, HttpResponse response) throws IOException {
        // getResponseCode sends the request if it has not gone out yet, as with a GET that has no
        // body.
        int code = connection.getResponseCode();
        response.setCode(code);
        // For codes of 400 and above getErrorStream may be null, and readString maps that to an
        // empty body.
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        response.setBody(readString(in));
    }

    private String readString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Bytes are decoded as UTF-8 whatever charset the response declares.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
