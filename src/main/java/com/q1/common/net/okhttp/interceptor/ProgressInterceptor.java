/*
 * Wraps request and response bodies so upload and download progress reach listeners carried on the
 * request's tag. A request whose tag is an OkRequestTag gets an UploadRequestBody when an upload
 * listener is set. It is then sent down the chain, and the response gets a DownloadResponseBody
 * when a download listener is set. Each progress callback is logged and forwarded. Requests with
 * any other tag, or none, pass through untouched.
 */
package com.q1.common.net.okhttp.interceptor;

import com.q1.common.lib.okhttp3.Interceptor;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.net.okhttp.body.DownloadResponseBody;
import com.q1.common.net.okhttp.body.UploadRequestBody;
import com.q1.common.net.okhttp.request.OkRequestTag;
import com.q1.common.util.CommLogUtils;

import java.io.IOException;

public class ProgressInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        Object originalRequestTag = request.tag();
        if (originalRequestTag instanceof OkRequestTag) {
            OkRequestTag requestTag = ((OkRequestTag) originalRequestTag);
            Request newRequest = request;
            if (requestTag.getUpLoadListener() != null) {
                // The HTTP method is kept as it is, so only the body changes. The listener is read
                // from the tag on every callback rather than captured once.
                newRequest = chain.request().newBuilder()
                        .method(request.method(), new UploadRequestBody(request.body(), (bytesWritten, contentLength) -> {
                            CommLogUtils.i(Q1Tag.Q1_OTHER, ProgressInterceptor.class.getSimpleName() + " UploadRequestBody  bytesWritten:" + bytesWritten + "  contentLength:" + contentLength);
                            requestTag.getUpLoadListener().onProgress(bytesWritten, contentLength);
                        }))
                        .build();
            }
            Response response = chain.proceed(newRequest);
            if (requestTag.getDownloadListener() != null) {
                response = response.newBuilder().body(new DownloadResponseBody(response.body(), (bytesWritten, contentLength) -> {
                    CommLogUtils.i(Q1Tag.Q1_OTHER, ProgressInterceptor.class.getSimpleName() + " DownloadeResponseBody  bytesWritten:" + bytesWritten + "  contentLength:" + contentLength);
                    requestTag.getDownloadListener().onProgress(bytesWritten, contentLength);
                })).build();
            }
            return response;
        }
        return chain.proceed(request);
    }
}
