/*
 * Basic byte sink: write takes a Buffer and a byte count, and the sink can be flushed, closed and
 * timed.
 */
package com.q1.common.lib.okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

public interface Sink extends Closeable, Flushable {
    void close() throws IOException;

    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer source, long byteCount) throws IOException;
}
