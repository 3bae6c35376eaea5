/*
 * Basic byte source: read takes a target Buffer and a byte count, returning a long.
 */
package com.q1.common.lib.okio;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
    void close() throws IOException;

    long read(Buffer sink, long byteCount) throws IOException;

    Timeout timeout();
}
