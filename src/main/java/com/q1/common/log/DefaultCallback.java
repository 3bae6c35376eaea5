/*
 * A Callback whose five level methods all do nothing, so a subclass need override only the levels
 * it cares about.
 */
package com.q1.common.log;

public class DefaultCallback implements Callback {

    @Override
    public void v(String tag, String content) {

    }

    @Override
    public void i(String tag, String content) {

    }

    @Override
    public void d(String tag, String content) {

    }

    @Override
    public void w(String tag, String content) {

    }

    @Override
    public void e(String tag, String content) {

    }
}
