/*
 * Logs each HTTP exchange that passes through an OkHttp chain: URL, method, media type, request
 * body, response message, response body text and elapsed time. intercept fills one NetLogParam
 * builder through logBody and logForResponse. It writes the record to CommLogUtils as a block
 * prefixed by tag, and on success also hands a built copy to an optional NetLogCallback. Bodies
 * for AppStartLog and ActionLog URLs are decrypted with a host-derived AES key when the report API
 * version is 2. An IOException from the chain is logged at error level and rethrown.
 */
package com.q1.common.net.okhttp.interceptor;

import android.text.TextUtils;

import com.q1.common.evade.encrypt.AesCbc;
import com.q1.common.lib.okhttp3.Headers;
import com.q1.common.lib.okhttp3.Interceptor;
import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.lib.okhttp3.ResponseBody;
import com.q1.common.lib.okio.Buffer;
import com.q1.common.lib.okio.BufferedSource;
import com.q1.common.lib.okio.GzipSource;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.NetUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class LoggerInterceptor implements Interceptor {
    /**
     * When false, the response body is never read, and only the message and timing are recorded.
     */
    private final boolean showResponse;
    private final String tag;

    /**
     * tag prefixes each log block; the other constructors default it to an empty string and
     * showResponse to true.
     */
    public LoggerInterceptor(String tag, boolean showResponse) {
        this.showResponse = showResponse;
        this.tag = tag;
    }

    public LoggerInterceptor() {
        this("", true);
    }

    public LoggerInterceptor(String tag) {
        this(tag, true);
    }

    /**
     * A snapshot of one exchange for the log and the callback. toString omits startTime and
     * endTime, so the logged text shows only tookMs.
     */
    public static final class NetLogParam {
        /**
         * 请求接口地址
         */
        private String url;
        /**
         * 请求媒体类型
         */
        private String mediaType;
        /**
         * 请求方式
         */
        private String method;
        /**
         * 请求参数
         */
        private String requestParam;
        /**
         * 响应内容
         */
        private String respResult;
        /**
         * 响应消息
         */
        private String respMsg;
        /**
         * 响应码
         */
        private int respCode;
        /**
         * 请求开始时间
         */
        private long startTime;
        /**
         * 请求结束时间
         */
        private long endTime;
        /**
         * 请求耗时 单位 毫秒
         */
        private long tookMs;
        /**
         * 异常消息
         */
        private String errorMsg;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMediaType() {
            return mediaType;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getRequestParam() {
            return requestParam;
        }

        public void setRequestParam(String requestParam) {
            this.requestParam = requestParam;
        }

        public String getRespResult() {
            return respResult;
        }

        public void setRespResult(String respResult) {
            this.respResult = respResult;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public void setRespMsg(String respMsg) {
            this.respMsg = respMsg;
        }

        public int getRespCode() {
            return respCode;
        }

        public void setRespCode(int respCode) {
            this.respCode = respCode;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getTookMs() {
            return tookMs;
        }

        public void setTookMs(long tookMs) {
            this.tookMs = tookMs;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        @Override
        public String toString() {
            return "NetLogParam{" +
                    "\nurl='" + url + '\'' +
                    "\n, mediaType='" + mediaType + '\'' +
                    "\n, method='" + method + '\'' +
                    "\n, requestParam=" + requestParam +
                    "\n, respResult='" + respResult + '\'' +
                    "\n, respMsg='" + respMsg + '\'' +
                    "\n, respCode=" + respCode +
                    "\n, tookMs=" + tookMs +
                    "\n, errorMsg='" + errorMsg + '\'' +
                    "\n}";
        }

        /**
         * intercept fills one builder step by step and may build it twice, once for the log line
         * and once for the callback. Each build copies the current fields into a new NetLogParam.
         */
        public static final class NetLogParamBuilder {
            private String url;
            private String mediaType;
            private String method;
            private String requestParam;
            private String respResult;
            private String respMsg;
            private int respCode;
            private long startTime;
            private long endTime;
            private long tookMs;
            private String errorMsg;

            private NetLogParamBuilder() {
            }

            public static NetLogParamBuilder aNetLogParam() {
                return new NetLogParamBuilder();
            }

            public NetLogParamBuilder url(String url) {
                this.url = url;
                return this;
            }

            public NetLogParamBuilder mediaType(String mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public NetLogParamBuilder method(String method) {
                this.method = method;
                return this;
            }

            public NetLogParamBuilder requestParam(String requestParam) {
                this.requestParam = requestParam;
                return this;
            }

            public NetLogParamBuilder respResult(String respResult) {
                this.respResult = respResult;
                return this;
            }

            public NetLogParamBuilder respMsg(String respMsg) {
                this.respMsg = respMsg;
                return this;
            }

            public NetLogParamBuilder respCode(int respCode) {
                this.respCode = respCode;
                return this;
            }

            public NetLogParamBuilder startTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            public NetLogParamBuilder endTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public NetLogParamBuilder tookMs(long tookMs) {
                this.tookMs = tookMs;
                return this;
            }

            public NetLogParamBuilder errorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            public NetLogParam build() {
                NetLogParam netLogParam = new NetLogParam();
                netLogParam.startTime = this.startTime;
                netLogParam.endTime = this.endTime;
                netLogParam.tookMs = this.tookMs;
                netLogParam.mediaType = this.mediaType;
                netLogParam.errorMsg = this.errorMsg;
                netLogParam.respMsg = this.respMsg;
                netLogParam.method = this.method;
                netLogParam.respResult = this.respResult;
                netLogParam.url = this.url;
                netLogParam.respCode = this.respCode;
                netLogParam.requestParam = this.requestParam;
                return netLogParam;
            }
        }
    }

    /**
     * Optional; while it is null no record is delivered. It is invoked only for exchanges that
     * returned a response.
     */
    private NetLogCallback callback;

    public LoggerInterceptor setCallback(NetLogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Receives the record after the debug log is written, on the thread running intercept;
     * exchanges that throw are not reported here.
     */
    public interface NetLogCallback {
        void onLog(NetLogParam netLogParam);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        IOException error = null;
        NetLogParam.NetLogParamBuilder paramBuilder = NetLogParam.NetLogParamBuilder.aNetLogParam();
        // The start time is taken before proceed, so tookMs covers the network call plus the
        // request-body logging that runs before the end time is taken.
        long startMs = System.currentTimeMillis();
        paramBuilder.startTime(startMs);

        try {
            // An IOException from proceed skips all logging in this block and jumps to the error
            // path, where the request is logged instead.
            response = chain.proceed(request);
            request = chain.request();
            // 请求前log，参数拼接
            logBody(request, paramBuilder);

            // 请求结果
            logForResponse(response.headers(), response, startMs, paramBuilder);

            CommLogUtils.d(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------\n"
                    + paramBuilder.build().toString()
                    + "\n-------------------------------------------------------------------------");
        } catch (IOException e) {
            error = e;
        }
        // On success the built record goes to the callback, and the same response object is
        // returned to the caller.
        if (error == null) {
            if (null != callback) {
                callback.onLog(paramBuilder.build());
            }
            return response;
        }
        // 请求前log，参数拼接
        logBody(request, paramBuilder);
        // 请求结果
        logForResponse(request.headers(), null, startMs, paramBuilder);
        // By this point logBody and logForResponse have recorded the request and only the end
        // time, because the response is null. The exception message is added before the
        // error-level log and the rethrow, so callers still see the failure.
        paramBuilder.errorMsg(error.getMessage());
        CommLogUtils.e(Q1Tag.Q1_HTTP, tag + "------------------------------------------------------------------------\n"
                + paramBuilder.build().toString()
                + "\n-------------------------------------------------------------------------");
        error.printStackTrace();
        throw error;
    }

    /**
     * Records the URL and method, and, when there is a body, its media type and its text decoded
     * in the content type's charset or UTF-8. The body is written into a separate Buffer so its
     * text can be read. IO and null-pointer errors are only printed, and the fields set before the
     * error stay in the record.
     */
    private void logBody(Request request, NetLogParam.NetLogParamBuilder paramBuilder) {
        Buffer requestBuffer = new Buffer();
        try {
            RequestBody requestBody = request.body();

            paramBuilder.url(request.url().toString());
            if (requestBody != null) {
                requestBody.writeTo(requestBuffer);
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                    paramBuilder.mediaType(contentType.toString());
                }
                String requestBodyStr = requestBuffer.readString(charset);
                // Request bodies of the two report endpoints are logged in decrypted form through
                // logForReport.
                paramBuilder.requestParam(logForReport(request, requestBodyStr));
            }
            paramBuilder.method(request.method());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Default charset used when a body has no content type or the type names no charset.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * 返回参数输出
     *
     * @param headers
     * @param response
     */
    private Response logForResponse(Headers headers, Response response, long startMs, NetLogParam.NetLogParamBuilder paramBuilder) {

        // The end time and tookMs are set first, so both are recorded even for the null response
        // on the failure path, which returns right after.
        try {
            long endMs = System.currentTimeMillis();
            long tookMs = (endMs - startMs);
            paramBuilder.endTime(endMs);
            paramBuilder.tookMs(tookMs);

            if (null == response) {
                return null;
            }
            //获取请求内容
            ResponseBody responseBody = response.body();
            // An empty status message is skipped, which leaves respMsg null in the log.
            if (!TextUtils.isEmpty(response.message())) {
                paramBuilder.respMsg(response.message());
            }
            if (showResponse) {
                // A null source is logged as placeholder text instead of a body.
                BufferedSource source = responseBody.source();
                if (source == null) {
                    String resp = "HTTP (responseBody.source() is null)";
                    paramBuilder.respResult(logForReport(response.request(), resp));
                    return response;
                }
                // Requesting Long.MAX_VALUE loads the whole body into the source's buffer without
                // consuming it, so code downstream still reads the full body; the log reads only
                // clones of that buffer.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();
                // The gzip check uses the headers passed in, which on success are the response
                // headers. The compressed bytes are inflated from a clone into a new buffer, so
                // the original buffer that the caller reads stays compressed.
                if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                    //因仅能输出out stream stream所以需要备份一个
                    try (GzipSource gzippedResponseBody = new GzipSource(buffer.clone())) {
                        buffer = new Buffer();
                        buffer.writeAll(gzippedResponseBody);
                    }
                }
                // Binary bodies are logged by size only. After inflation the size is the
                // uncompressed count, so a 200-byte gzip body that inflates to 900 bytes is logged
                // as 900.
                if (!isPlaintext(buffer)) {
                    String resp = "HTTP (binary " + buffer.size() + "-byte body omitted)";
                    paramBuilder.respResult(logForReport(response.request(), resp));
                    return response;
                }
                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                // Reads a clone so the buffered body is not drained.
                String resp = buffer.clone().readString(charset);

                paramBuilder.respResult(logForReport(response.request(), resp));
            }
        } catch (Exception e) {
            // Any failure while logging is stored in errorMsg instead of being thrown, so the
            // response still reaches the caller.
            paramBuilder.errorMsg("logForResponse print error msg = "+e.getMessage());
        }
        return response;
    }

    /**
     * 上报接口的加密数据解密后输出
     */
    private String logForReport(Request request, String encryptString) {
        // Empty input returns an empty string, and a URL without a readable host leaves the text
        // unchanged.
        if (TextUtils.isEmpty(encryptString)) {
            return "";
        }
        String url = request.url().toString();
        if (TextUtils.isEmpty(url)) {
            return encryptString;
        }
        // Decryption applies only to URLs containing AppStartLog or ActionLog while the report
        // config's API version is 2. The config is read only when a URL matches, because && stops
        // early.
        if ((url.contains("AppStartLog") || url.contains("ActionLog"))&&ReportRepository.getInstance().getConfig().getApiVersion()==2) {
            //仅解密 AppStartLog 和 ActionLog，密钥和 iv 由 host 生成

            String host = NetUtils.getHost(url);
            if (TextUtils.isEmpty(host)) {
                return encryptString;
            }
            // The key is the host, cut or padded by AesCbc.addZeroForNum to 32 characters, and the
            // iv is taken from it at 16. A 40-character host gives its first 32 characters as the
            // key and its first 16 as the iv.
            if (host.length() > 32) {
                host = host.substring(0, 32);
            } else {
                host = AesCbc.addZeroForNum(host, 32);
            }
            String iv = host;
            if (iv.length() > 16) {
                iv = iv.substring(0, 16);
            } else {
                iv = AesCbc.addZeroForNum(iv, 16);
            }
            String decodeString = AesCbc.decryptAES(encryptString, host, iv);
            // If decryption yields nothing, the original text is logged rather than an empty one.
            if (!TextUtils.isEmpty(decodeString)) {
                encryptString = decodeString;
            }
        }
        return encryptString;
    }

    /**
     * Returns true if the body in question probably contains human readable text. Uses a small sample
     * of code points to detect unicode control characters commonly used in binary file signatures.
     */
    private static boolean isPlaintext(Buffer buffer) {
        // Samples up to the first 64 bytes and checks at most 16 code points; any ISO control
        // character other than whitespace marks the body as binary. An empty buffer or a text like
        // {"a":1} returns true, and a tab or newline passes as whitespace.
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            // copyTo leaves the source buffer intact, so the body being logged is not affected.
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
