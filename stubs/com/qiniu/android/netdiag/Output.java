package com.qiniu.android.netdiag;

/**
 * Stand-in for qiniu netdiag (com.qiniu.android.netdiag, not served): receives the progress lines
 * of a diagnosis.
 */
public interface Output {
    void write(String line);
}
