/*
 * Wraps a response body so that each read from its source reports the bytes read so far and the
 * total length to a ProgressListener.
 */
package com.q1.common.net.okhttp.body;

import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.ResponseBody;
import com.q1.common.lib.okio.Buffer;
import com.q1.common.lib.okio.BufferedSource;
import com.q1.common.lib.okio.ForwardingSource;
import com.q1.common.lib.okio.Okio;

import java.io.IOException;

/**
 * 下载请求返回
 */

public class DownloadResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressListener listener;

    public DownloadResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Each call builds a new counting source, so counts restart at zero. For a 1000-byte body
        // read as 600 then 400, the listener sees 600/1000, 1000/1000, then 1000/1000 again at end
        // of stream.
        return Okio.buffer(new ForwardingSource(responseBody.source()) {
            private long allBytesRead = 0;
            private long totalLength = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // The total is fetched on the first read. An unknown length of -1 is kept, but a
                // length of 0 is fetched again on each read.
                if (totalLength == 0) {
                    totalLength = contentLength();//长度未知时为 -1
                }
                long bytesRead = super.read(sink, byteCount);
                allBytesRead += (bytesRead != -1) ? bytesRead : 0;
                listener.onProgress(totalLength, allBytesRead);
                return bytesRead;
            }
        });
    }
}
