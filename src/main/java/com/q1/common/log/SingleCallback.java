/*
 * Funnels the five per-level Callback methods into one abstract formatMsg. Each passes the tag, a
 * one-letter level name (V, I, D, W or E) and the unchanged content, so a subclass handles every
 * level in one place.
 */
package com.q1.common.log;

public abstract class SingleCallback implements Callback {
    @Override
    public void v(String tag, String content) {
        formatMsg(tag, "V", content);
    }

    @Override
    public void i(String tag, String content) {
        formatMsg(tag, "I", content);
    }

    @Override
    public void d(String tag, String content) {
        formatMsg(tag, "D", content);
    }

    @Override
    public void w(String tag, String content) {
        formatMsg(tag, "W", content);
    }

    @Override
    public void e(String tag, String content) {
        formatMsg(tag, "E", content);
    }

    public abstract void formatMsg(String tag, String levelName, String content);
}
