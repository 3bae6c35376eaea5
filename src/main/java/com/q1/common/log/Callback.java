/*
 * Takes a log message's tag and text, with one method for each level from verbose to error.
 */
package com.q1.common.log;

public interface Callback {

    void v(String tag, String content);

    void i(String tag, String content);

    void d(String tag, String content);

    void w(String tag, String content);

    void e(String tag, String content);
}
