/*
 * Wraps a RequestBody to report progress. Content type and length come from the wrapped body, and
 * writeTo passes its bytes through a counting ForwardingSink that calls the listener after each
 * write.
 */
package com.q1.common.net.okhttp.body;

import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.lib.okio.Buffer;
import com.q1.common.lib.okio.BufferedSink;
import com.q1.common.lib.okio.ForwardingSink;
import com.q1.common.lib.okio.Okio;

import java.io.IOException;

/**
 * 上传请求体：包装原请求体，写出时回调 (已写字节数, 总长度)
 */
public class UploadRequestBody extends RequestBody {
    private final RequestBody requestBody;
    private final ProgressListener listener;

    public UploadRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once, before writing; it may be -1 when the wrapped body does not
        // know it.
        final long contentLength = contentLength();
        BufferedSink bufferedSink = Okio.buffer(new ForwardingSink(sink) {
            private long bytesWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                listener.onProgress(bytesWritten, contentLength);
            }
        });
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the last buffered bytes through the counting sink, so the final progress
        // call happens before writeTo returns.
        bufferedSink.flush();
    }
}
