/*
 * Receives each log message's tag and text through the method that matches its level.
 */
package com.q1.mender.log;

public interface Callback {

    void v(String tag, String log);

    void i(String tag, String log);

    void d(String tag, String log);

    void w(String tag, String log);

    void e(String tag, String log);
}
