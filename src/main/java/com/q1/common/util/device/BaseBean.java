/*
 * Serializable base for beans that keep their values in a JSONObject and turn missing text into
 * "unknown".
 */
package com.q1.common.util.device;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseBean implements Serializable {
    protected JSONObject jsonObject = new JSONObject();

    protected BaseBean() {
    }

    protected JSONObject toJSONObject() {
        return jsonObject;
    }

    protected String isEmpty(String text) {
        return TextUtils.isEmpty(text) ? "unknown" : text;
    }

    /**
     * Only null maps to "unknown" here; an empty CharSequence returns "", unlike the String
     * overload, which Java picks whenever the argument is a String.
     */
    protected String isEmpty(CharSequence text) {
        return text != null ? text.toString() : "unknown";
    }
}
